/*
 * Hosts the lock list screen: it loads MyLockFragment into R.id.fragment_my_lock with the
 * launching intent's extras as arguments, and passes toolbar clicks to whichever fragment is
 * visible.
 */
package com.braviza.apartmentlock.ui.module.lock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.utils.FragmentUtil;

/**
 * 我的门锁
 */
public class MyLockActivity extends BaseImmersiveActivity {

    @NonNull
    @Override
    protected String getActivityName() {
        return MyLockActivity.class.getSimpleName();
    }

    @Override
    protected void initUI() {
        super.initUI();

        Bundle bundle = getIntent().getExtras();

        setFragmentId(R.id.fragment_my_lock);
        MyLockFragment myLockFragment = new MyLockFragment();
        // The extras carry the "lock_list" entry that MyLockFragment reads in onAttach; a null
        // bundle leaves the fragment without a list, so it shows its empty view.
        myLockFragment.setArguments(bundle);
        loadDefaultFragment(getFragmentId(), myLockFragment);
    }

    @Override
    protected void onClickToolbarLeft(View v) {
        // The cast assumes every visible fragment here is a BaseImmersiveFragment; with none
        // visible the click is ignored.
        BaseImmersiveFragment baseImmersiveFragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        if (baseImmersiveFragment != null)
            baseImmersiveFragment.onClickToolbarLeft();
    }

    @Override
    protected void onClickToolbarRight(View v) {
        BaseImmersiveFragment baseImmersiveFragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        if (baseImmersiveFragment != null)
            baseImmersiveFragment.onClickToolbarRight(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lock;
    }
}
