/*
 * Hosts the settings screen: it registers R.id.fragment_setting as the container and loads a
 * SettingFragment, whose items add further fragments into the same container. Toolbar-left clicks
 * and first back presses go to the visible fragment only when it reports FeedbackFragment's name,
 * which lets that fragment decide how to go back. Any other fragment, or none, gets the ordinary
 * back handling.
 */
package com.braviza.apartmentlock.ui.module.setting;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.setting.feedback.FeedbackFragment;
import com.braviza.apartmentlock.utils.FragmentUtil;

public class SettingActivity extends BaseImmersiveActivity {

    @Override
    protected void initUI() {
        super.initUI();
        initData();
    }

    private void initData() {
        // The id must be set before loadDefaultFragment, and SettingFragment later reads it
        // through getFragmentId to place its child screens.
        setFragmentId(R.id.fragment_setting);
        loadDefaultFragment(getFragmentId(), new SettingFragment());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @NonNull
    @Override
    protected String getActivityName() {
        return SettingActivity.class.getSimpleName();
    }

    @Override
    protected void onClickToolbarLeft(View view) {
        BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        if (fragment == null) {
            onBackPressed();
        } else {
            // Only the feedback fragment gets the click; a null visible fragment or any other
            // fragment leads to onBackPressed.
            if (FeedbackFragment.class.getSimpleName().equals(fragment.getFragmentName())) {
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
        // Only the first key-down of a press is examined. It is consumed (true) when the feedback
        // fragment handled it; otherwise the superclass handles it, including when no fragment is
        // visible.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
            if (fragment == null) {
                return super.onKeyDown(keyCode, event);
            } else {
                if (FeedbackFragment.class.getSimpleName().equals(fragment.getFragmentName())) {
                    fragment.onClickToolbarLeft();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }


}
