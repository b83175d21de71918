/*
 * Reuses the password-setting screen for the forgot-password flow: it retitles the shared toolbar,
 * relabels the confirm button, and supplies the phone number that the verify step passed in under
 * the "phone" argument key.
 */
package com.braviza.apartmentlock.ui.module.login.forgot;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.login.setting.SetPwdFragment;

/**
 * 忘记密码设置Fragment
 */
public class ForgetPwdSettingFragment extends SetPwdFragment {
    @Override
    protected void initUI() {
        super.initUI();
        // Skips the relabeling when the host activity is gone or finishing, so getString and
        // setToolbarTitle only run against a live activity.
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.update_set_pwd));
            btn_set.setText(getString(R.string.ok));
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return ForgetPwdSettingFragment.class.getSimpleName();
    }

    @Override
    protected String getPhone() {
        Bundle bundle = getArguments();
        // Returns null when the fragment was created without arguments.
        return bundle != null ? bundle.getString("phone") : null;
    }
}
