/*
 * Hosts the repair-order screens in one fragment container, starting with WarrantyFragment, and
 * routes toolbar clicks and the back key to whichever fragment is visible. The four form fragments
 * (repair item, appointment, address, create) take over both the left toolbar button and the back
 * key and decide themselves how to step back. Every other screen falls back to normal back
 * handling. Only the two list screens receive right toolbar clicks. A WriteWarrantyInfo held here
 * is shared by the fragments through its getter and setter.
 */
package com.braviza.apartmentlock.ui.module.warranty;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.warranty.WriteWarrantyInfo;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.warranty.create.CreateWarrantyFragment;
import com.braviza.apartmentlock.ui.module.warranty.create.address.WriteAddressFragment;
import com.braviza.apartmentlock.ui.module.warranty.create.appoint.WriteAppointFragment;
import com.braviza.apartmentlock.ui.module.warranty.create.repair.WriteRepairGoodFragment;
import com.braviza.apartmentlock.ui.module.warranty.list.order.WarrantyOrderFragment;
import com.braviza.apartmentlock.utils.FragmentUtil;

public  class WarrantyActivity extends BaseImmersiveActivity {

    /**
     * Shared across fragments; it stays null until some fragment calls setWriteWarrantyInfo.
     */
    private WriteWarrantyInfo writeWarrantyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warranty;
    }

    @Override
    protected void initUI() {
        super.initUI();

        initData();

    }

    /** 功能描述：初始化数据*/
    private void initData()
    {
        // The container id must be set before loadDefaultFragment, which reads it back through
        // getFragmentId(). Fragments later use the same id to add screens into this container.
        setFragmentId(R.id.fragment_warranty);
        loadDefaultFragment(getFragmentId(), new WarrantyFragment());

    }

    @Override
    @NonNull
    protected String getActivityName() {
        return WarrantyActivity.class.getSimpleName();
    }

    @Override
    protected void onClickToolbarLeft(View view)
    {
        // The cast assumes every visible fragment extends BaseImmersiveFragment. The name list
        // below must match the one in onKeyDown so that the toolbar arrow and the back key behave
        // the same.
        BaseImmersiveFragment baseImmersiveFragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        if (baseImmersiveFragment == null)
        {
            // With no visible fragment this acts like an ordinary back press.
            onBackPressed();
        }
        else if (WriteRepairGoodFragment.class.getSimpleName().equals(baseImmersiveFragment.getFragmentName())
                || WriteAppointFragment.class.getSimpleName().equals(baseImmersiveFragment.getFragmentName())
                || WriteAddressFragment.class.getSimpleName().equals(baseImmersiveFragment.getFragmentName())
                || CreateWarrantyFragment.class.getSimpleName().equals(baseImmersiveFragment.getFragmentName()))
        {
            // Form screens handle their own step back instead of the activity popping them.
            baseImmersiveFragment.onClickToolbarLeft();
        }
        else
        {
            onBackPressed();
        }
    }

    @Override
    protected void onClickToolbarRight(View view)
    {
        BaseImmersiveFragment baseImmersiveFragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        if (baseImmersiveFragment != null)
        {
            // Right toolbar clicks on any other screen, or with no visible fragment, are ignored.
            if (WarrantyOrderFragment.class.getSimpleName().equals(baseImmersiveFragment.getFragmentName())
                    || WarrantyFragment.class.getSimpleName().equals(baseImmersiveFragment.getFragmentName()))
            {
                baseImmersiveFragment.onClickToolbarRight(view);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键交给正在填写报修信息的页面处理
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            BaseImmersiveFragment baseImmersiveFragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
            if (baseImmersiveFragment != null)
            {
                if (WriteRepairGoodFragment.class.getSimpleName().equals(baseImmersiveFragment.getFragmentName())
                        || WriteAppointFragment.class.getSimpleName().equals(baseImmersiveFragment.getFragmentName())
                || WriteAddressFragment.class.getSimpleName().equals(baseImmersiveFragment.getFragmentName())
                        || CreateWarrantyFragment.class.getSimpleName().equals(baseImmersiveFragment.getFragmentName()))
                {
                    baseImmersiveFragment.onClickToolbarLeft();
                    // Returning true consumes the key, so the activity's own back handling does
                    // not also run.
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public WriteWarrantyInfo getWriteWarrantyInfo() {
        return writeWarrantyInfo;
    }

    public void setWriteWarrantyInfo(WriteWarrantyInfo writeWarrantyInfo) {
        this.writeWarrantyInfo = writeWarrantyInfo;
    }
}
