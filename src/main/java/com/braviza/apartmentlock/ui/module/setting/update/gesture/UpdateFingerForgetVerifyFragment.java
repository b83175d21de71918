/*
 * Reuses the forgot-password phone and captcha check as the recovery step for a forgotten gesture
 * password. It restyles the inherited layout and pre-fills the phone field with the logged-in
 * account. It refuses to request a captcha for any other number. Once the captcha passes, it adds
 * an UpdateFingerSettingFragment that carries the phone number so that a new gesture can be set.
 * The toolbar title is set again on resume and whenever the fragment becomes visible, because the
 * other fragments in this flow set their own titles on the same activity.
 */
package com.braviza.apartmentlock.ui.module.setting.update.gesture;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.login.forgot.ForgetPwdVerifyFragment;

public class UpdateFingerForgetVerifyFragment extends ForgetPwdVerifyFragment {

    @Override
    protected void initUI() {
        super.initUI();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing())
            baseImmersiveActivity.setToolbarTitle(getString(R.string.forget_finger_pwd_title));
        ll_forget_verify.setBackgroundResource(android.R.color.white);
        et_input_phone.showUnderline();
        et_input_captcha.showUnderline();
        view_phone.setVisibility(View.VISIBLE);
        btn_verify.setBackgroundResource(R.drawable.bg_button_color_5487ed);
    }

    @Override
    protected void initData() {
        super.initData();
        // The field starts with the logged-in account, which is the only number handleGetCaptcha
        // accepts.
        et_input_phone.setPhone(UserManager.getInstance().getAccount());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing())
            baseImmersiveActivity.setToolbarTitle(getString(R.string.forget_finger_pwd_title));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
                baseImmersiveActivity.setToolbarTitle(getString(R.string.forget_finger_pwd_title));
                baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
            }
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return UpdateFingerForgetVerifyFragment.class.getSimpleName();
    }

    @Override
    protected void handleGetCaptcha() {
        String account = UserManager.getInstance().getAccount();
        // A captcha is requested only when the entered phone equals the logged-in account. For
        // example, with a stored account and an edited phone field, or with an empty account, the
        // user gets the account_diff toast and no request is sent.
        if (TextUtils.isEmpty(account) || !account.equals(getPhoneNum()))
            showShortToast(R.string.account_diff);
        else
            super.handleGetCaptcha();
    }

    @Override
    protected void onHandleCaptchaSuccess() {
        UpdateFingerSettingFragment updateFingerSettingFragment = new UpdateFingerSettingFragment();
        Bundle bundle = new Bundle();
        // Only phoneNumber is passed and no oldGesture, so on this path
        // UpdateFingerSettingFragment's getOldGesture returns null.
        bundle.putString("phoneNumber", getPhoneNum());
        updateFingerSettingFragment.setArguments(bundle);
        readyGoAdd(baseImmersiveActivity.getFragmentId(), this, updateFingerSettingFragment);
    }
}
