/*
 * First registration step: it takes the phone number and captcha and requests a code of type 1.
 * After a successful check it adds RegisterSettingPwdFragment with the phone under "userPhone".
 * Tapping the agreement text adds a UserAgreementFragment without arguments, which therefore shows
 * the service agreement. The title and button label are reapplied whenever this fragment is shown
 * again.
 */
package com.braviza.apartmentlock.ui.module.login.register;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.login.verify.VerifyFragment;

/**
 * 注册--输入手机号和验证码
 */
public class RegisterVerifyFragment extends VerifyFragment {
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;

    @Override
    protected void initUI() {
        super.initUI();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.register));
            btn_verify.setText(getString(R.string.next));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Restores this step's title and label after a screen added on top has changed the shared
        // toolbar.
        if (!hidden && baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.register));
            btn_verify.setText(getString(R.string.next));
        }
    }

    /**
     * Wired to tv_user_agreement by the binding class; any other id is ignored.
     */
    @OnClick(R.id.tv_user_agreement)
    public void onRegisterVerifyClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                // No arguments are set, so UserAgreementFragment keeps isUserAgreement at its
                // default of true.
                readyGoAdd(R.id.fragment_login, this, new UserAgreementFragment());
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return RegisterVerifyFragment.class.getSimpleName();
    }

    @Override
    protected void handleGetCaptcha() {
        // Passes 1 here, where the forgot-password flow passes 2.
        verifyPresenter.getVerifyCode(getPhoneNum(), 1);
    }

    @Override
    protected void onHandleCaptchaSuccess() {
        RegisterSettingPwdFragment fragment = new RegisterSettingPwdFragment();
        Bundle bundle = new Bundle();
        // "userPhone" is the key RegisterSettingPwdFragment reads when it builds the arguments for
        // the gesture screen.
        bundle.putString("userPhone", getPhoneNum());
        fragment.setArguments(bundle);
        readyGoAdd(R.id.fragment_login, this, fragment);
    }
}
