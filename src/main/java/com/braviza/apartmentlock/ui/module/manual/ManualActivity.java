/*
 * Hosts the manual screen: after the base setup it registers R.id.fragment_manual as the fragment
 * container and loads a ManualFragment into it. Back key presses and toolbar-left clicks go first
 * to the visible fragment when it reports ManualFragment's name, so the fragment can step back
 * within the web page before the screen closes; any other case falls through to the normal back
 * handling. The fragment shows or hides the toolbar cross through showLeftCross.
 */
package com.braviza.apartmentlock.ui.module.manual;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.utils.FragmentUtil;

public class ManualActivity extends BaseImmersiveActivity {
    @BindView(R.id.iv_toolbar_left_cross)
    ImageView iv_toolbar_left_cross;

    @Override
    protected void initUI() {
        super.initUI();
        // initData must run after super.initUI so the container id is set before
        // loadDefaultFragment reads it through getFragmentId.
        initData();
    }

    private void initData() {
        setFragmentId(R.id.fragment_manual);
        loadDefaultFragment(getFragmentId(), new ManualFragment());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual;
    }

    @NonNull
    @Override
    protected String getActivityName() {
        return ManualActivity.class.getSimpleName();
    }

    @OnClick({R.id.iv_toolbar_left_cross})
    public void onManualClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_left_cross:
                // The cross closes the whole screen through onBackPressed and skips the fragment's
                // in-page back step that onClickToolbarLeft uses.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onClickToolbarLeft(View view) {
        // Only a ManualFragment receives the click; a null visible fragment or any other fragment
        // leads straight to onBackPressed.
        BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        if (fragment == null) {
            onBackPressed();
        } else {
            if (ManualFragment.class.getSimpleName().equals(fragment.getFragmentName())) {
                fragment.onClickToolbarLeft();
            }else {
               onBackPressed();
            }
        }
    }

    @Override
    protected void onClickToolbarRight(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // A repeat count of 0 limits handling to the first key-down of a press, so holding back
        // does not fire the fragment's back step again and again. A press the fragment handles
        // returns true to consume the event; every other case goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
            if (fragment == null) {
                return super.onKeyDown(keyCode, event);
            } else {
                if (ManualFragment.class.getSimpleName().equals(fragment.getFragmentName())) {
                    fragment.onClickToolbarLeft();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden cross also gives up its space in the
     * toolbar.
     */
    public void showLeftCross(boolean visible) {
        if (visible) {
            iv_toolbar_left_cross.setVisibility(View.VISIBLE);
        } else {
            iv_toolbar_left_cross.setVisibility(View.GONE);
        }
    }

}
