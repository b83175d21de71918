/*
 * Reuses the forgot-password phone and captcha flow for a forgotten gesture. The phone field is
 * prefilled with the logged-in account, and a captcha is requested only if the entered number
 * equals that account. A confirmed captcha opens UpdateFingerSettingFragment with the number. The
 * toolbar title is set again in initUI, onResume and onHiddenChanged because the activity toolbar
 * is shared with other screens.
 */
package com.braviza.apartmentlock.ui.module.gesture.verify.forgot;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.login.forgot.ForgetPwdVerifyFragment;
import com.braviza.apartmentlock.ui.module.setting.update.gesture.UpdateFingerSettingFragment;

/**
 * description: 忘记手势密碼
 */
public class ForgetGestureVerifyFragment extends ForgetPwdVerifyFragment {

    @Override
    protected void initUI() {
        super.initUI();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.forget_finger_pwd_title));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //手机号码默认填写为当前账号
        et_input_phone.setPhone(UserManager.getInstance().getAccount());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.forget_finger_pwd_title));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
                baseImmersiveActivity.setToolbarTitle(getString(R.string.forget_finger_pwd_title));
                // The back arrow is put back because a fragment shown over this one, such as the
                // identity check, may have cleared it.
                baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
            }
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return ForgetGestureVerifyFragment.class.getSimpleName();
    }

    @Override
    protected void handleGetCaptcha() {
        String phone = UserManager.getInstance().getAccount();
        // Needs a non-empty account equal to the entered number; an empty account or any other
        // number shows the account-mismatch toast and sends no captcha request.
        if (!TextUtils.isEmpty(phone) && phone.equals(getPhoneNum())) {
            super.handleGetCaptcha();
        } else {
            showShortToast(R.string.account_diff);
        }
    }

    @Override
    protected void onHandleCaptchaSuccess() {
        // The verified number is passed as the phoneNumber argument, and the new screen is added
        // over this one in the activity's container.
        UpdateFingerSettingFragment fragment = new UpdateFingerSettingFragment();
        Bundle data = new Bundle();
        data.putString("phoneNumber", getPhoneNum());
        fragment.setArguments(data);
        readyGoAdd(baseImmersiveActivity.getFragmentId(), this, fragment);
    }
}
