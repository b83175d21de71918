/*
 * Drives the captcha step of the forgot-password flow. It requests a code of type 2 for the
 * entered phone, and after a successful check it stops the countdown and adds a
 * ForgetPwdSettingFragment that receives the phone under "phone". The toolbar title and button
 * label are set when the UI is first built and again each time the fragment is shown.
 */
package com.braviza.apartmentlock.ui.module.login.forgot;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.login.verify.VerifyFragment;

/**
 * 忘记密码-验证码
 */
public class ForgetPwdVerifyFragment extends VerifyFragment {
    @Override
    protected void initUI() {
        super.initUI();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.verify_identity));
            btn_verify.setText(getString(R.string.ok));
        }
    }

    /**
     * Reapplies the title and label when this screen is shown again, because the settings screen
     * added on top sets its own toolbar title.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.verify_identity));
            btn_verify.setText(getString(R.string.ok));
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return ForgetPwdVerifyFragment.class.getSimpleName();
    }

    @Override
    protected void handleGetCaptcha() {
        // Passes 2 here, while RegisterVerifyFragment passes 1, so the two flows request codes of
        // different kinds for the same phone field.
        verifyPresenter.getVerifyCode(getPhoneNum(), 2);
    }

    @Override
    protected void onHandleCaptchaSuccess() {
        // Stops the resend countdown before the next screen is added over this one.
        et_input_captcha.stopCountdown();
        ForgetPwdSettingFragment fragment = new ForgetPwdSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", getPhoneNum());
        fragment.setArguments(bundle);
        // The key "phone" must match the one ForgetPwdSettingFragment.getPhone reads, or that
        // screen gets null.
        readyGoAdd(R.id.fragment_login, this, fragment);
    }
}
