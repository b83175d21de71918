/*
 * Sets up the screen for setting a gesture password on top of GestureFragment. It replaces the
 * inherited hint text and shows the four-point minimum as a note in grey rather than as an error.
 */
package com.braviza.apartmentlock.ui.module.gesture.setting;

import android.support.annotation.NonNull;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.gesture.GestureFragment;

/**
 * description: 设置手势密码
 */
public class SetGestureFragment extends GestureFragment {


    @Override
    protected void initUI() {
        // The base setup runs first, so the text and color set below override whatever it put in
        // these inherited views.
        super.initUI();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
        }
        tv_finger_hint.setText(getString(R.string.for_safe_set_finger_pwd_again_hint));
        tv_finger_error_tips.setTextColor(getResources().getColor(R.color.color_666666));
        tv_finger_error_tips.setText(getString(R.string.at_least_four));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onDrawComplete(String currentPassword) {

    }

    @NonNull
    @Override
    public String getFragmentName() {
        return SetGestureFragment.class.getSimpleName();
    }
}
