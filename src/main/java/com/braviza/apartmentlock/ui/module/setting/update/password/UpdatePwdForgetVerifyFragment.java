/*
 * First step of the forgot-password route inside settings. The inherited phone-and-captcha form is
 * restyled, prefilled with the signed-in account and limited to that account. handleGetCaptcha
 * lets the parent request a code only when the typed number equals UserManager's account. Once the
 * captcha succeeds, a new UpdatePwdForgetSettingFragment is added to the host's fragment
 * container, with the number passed as its "phone" argument. The toolbar title is set again in
 * initUI, onResume and on unhide, so it shows forget_update whenever this screen is in front.
 */
package com.braviza.apartmentlock.ui.module.setting.update.password;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.login.forgot.ForgetPwdVerifyFragment;

public class UpdatePwdForgetVerifyFragment extends ForgetPwdVerifyFragment {

    @Override
    protected void initUI() {
        super.initUI();
        if(baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.forget_update));
        }
        ll_forget_verify.setBackgroundResource(android.R.color.white);
        et_input_phone.showUnderline();
        et_input_captcha.showUnderline();
        view_phone.setVisibility(View.VISIBLE);
        btn_verify.setBackgroundResource(R.drawable.bg_button_color_5487ed);
    }
    @Override
    protected void initData() {
        super.initData();
        //已在setting界面，获取当前用户的手机账号
        et_input_phone.setPhone(UserManager.getInstance().getAccount());
    }

    @Override
    public void onResume() {
        super.onResume();
        if(baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.forget_update));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            if(baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
                baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
                baseImmersiveActivity.setToolbarTitle(getString(R.string.forget_update));
            }
        }
    }

    @Override
    @NonNull
    public String getFragmentName() {
        return UpdatePwdForgetVerifyFragment.class.getSimpleName();
    }

    @Override
    protected void handleGetCaptcha() {
        // If the account is empty, or the typed number is anything other than the account (for
        // example, account A with B typed), the account_diff toast is shown and no code is
        // requested.
        String account = UserManager.getInstance().getAccount();
        if (!TextUtils.isEmpty(account) && account.equals(getPhoneNum())) {
            super.handleGetCaptcha();
        } else {
            showShortToast(R.string.account_diff);
        }
    }

    @Override
    protected void onHandleCaptchaSuccess() {
        // The resend countdown is stopped before the next step is shown.
        et_input_captcha.stopCountdown();
        UpdatePwdForgetSettingFragment updatePwdForgetSettingFragment = new UpdatePwdForgetSettingFragment();
        Bundle bundle = new Bundle();
        // The checked number is passed under "phone", which UpdatePwdForgetSettingFragment reads
        // back in onAttach.
        bundle.putString("phone", getPhoneNum());
        updatePwdForgetSettingFragment.setArguments(bundle);
        // The next step goes into the activity's fragment container id, and this fragment is
        // passed along with it.
        readyGoAdd(baseImmersiveActivity.getFragmentId(), this, updatePwdForgetSettingFragment);
    }

}
