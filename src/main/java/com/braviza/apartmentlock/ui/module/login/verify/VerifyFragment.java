/*
 * Collects a phone number and a received verification code, with the region code shown beside the
 * phone. Two watchers enable the verify button only when both fields hold text. Asking for a code
 * validates the phone and then defers to the subclass's handleGetCaptcha. A sent code starts the
 * code field's countdown, which onDestroy stops. Pressing verify validates both fields and asks
 * the presenter to check the code, and success is passed to the subclass's onHandleCaptchaSuccess.
 */
package com.braviza.apartmentlock.ui.module.login.verify;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.login.zone.CountryCodeFragment;
import com.braviza.apartmentlock.utils.Utils;
import com.braviza.apartmentlock.view.CaptchaView;
import com.braviza.apartmentlock.view.PhoneView;

/**
 * 功能：验证码
 */

public abstract class VerifyFragment extends BaseImmersiveFragment implements CaptchaView.OnClickGetCaptchaListener
        , VerifyContract.IVerifyView {

    @BindView(R.id.et_input_phone)
    protected PhoneView et_input_phone;
    @BindView(R.id.et_input_captcha)
    protected CaptchaView et_input_captcha;
    @BindView(R.id.btn_verify)
    protected Button btn_verify;
    @BindView(R.id.ll_agreement)
    protected LinearLayout ll_agreement;
    @BindView(R.id.ll_forget_verify)
    protected LinearLayout ll_forget_verify;
    @BindView(R.id.view_phone)
    protected View view_phone;
    @BindView(R.id.tv_phone_zone)
    protected TextView tv_phone_zone;

    protected VerifyPresenter verifyPresenter;
    /**
     * 60 * 1000 = 60000, given to startCountdown together with a step of 1000.
     */
    private static final int DOWN_COUNT_TIME = 60 * 1000;

    protected BaseImmersiveActivity baseImmersiveActivity;

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_forget, container, false);
    }

    @Override
    protected void initUI() {
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();

        et_input_phone.setNextView(et_input_captcha.getEditText());

        // Only dims the button; clickability is set by the watchers on the first edit.
        btn_verify.setAlpha(0.5f);
    }

    @Override
    protected void initData() {
        // Registers this fragment for the code field's get-code clicks, which arrive in
        // onGetCaptcha.
        et_input_captcha.setonClickGetCaptchaListener(this);
        verifyPresenter = new VerifyPresenter(this);
        et_input_phone.getEditText().addTextChangedListener(phoneTextWatcher);
        et_input_captcha.getEditText().addTextChangedListener(captchaTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar and zone label are updated only while the host activity is present and not
        // finishing.
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            setToolbarVisibility(true);
            baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
            tv_phone_zone.setText(ApartmentLockApplication.getZone());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the zone label when the fragment is shown again after being hidden, since
        // hiding and showing a fragment does not trigger onResume.
        if (!hidden) {
            tv_phone_zone.setText(ApartmentLockApplication.getZone());
        }
    }

    @Override
    @NonNull
    public String getFragmentName() {
        return VerifyFragment.class.getSimpleName();
    }

    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both watchers apply the same rule to the current field contents. For example, a
            // typed phone with an empty code keeps the button dimmed and unclickable.
            if (!TextUtils.isEmpty(getPhoneNum()) && !TextUtils.isEmpty(getCaptcha())) {
                btn_verify.setClickable(true);
                btn_verify.setAlpha(1f);
            } else {
                btn_verify.setClickable(false);
                btn_verify.setAlpha(0.5f);
            }

            // Only this watcher handles the phone field's clear control.
            if (TextUtils.isEmpty(getPhoneNum())) {
                et_input_phone.showClearEdit(false);
            } else {
                et_input_phone.showClearEdit(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    TextWatcher captchaTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(getPhoneNum()) && !TextUtils.isEmpty(getCaptcha())) {
                btn_verify.setClickable(true);
                btn_verify.setAlpha(1f);
            } else {
                btn_verify.setClickable(false);
                btn_verify.setAlpha(0.5f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @OnClick({R.id.btn_verify, R.id.ll_phone_zone})
    public void onVerifyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                // Sends the phone and code to the presenter only after every check in
                // verityPhoneAndCaptcha passes.
                if (verityPhoneAndCaptcha()) {
                    verifyPresenter.verifyVerify(getPhoneNum(), getCaptcha());
                }
                break;
            case R.id.ll_phone_zone:
                // Adds a CountryCodeFragment through readyGoAdd, in the container given by the
                // activity's getFragmentId.
                readyGoAdd(baseImmersiveActivity.getFragmentId(), this, new CountryCodeFragment());
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetCaptcha() {
        if (verifyPhone()) {
            handleGetCaptcha();
        }
    }

    /**
     * Subclass hook that issues the code request once the phone is non-empty.
     */
    protected abstract void handleGetCaptcha();

    @Override
    public void onGetVerifySuccess() {
        // Toasts that a code was sent, then starts the field's countdown with DOWN_COUNT_TIME and
        // a step of 1000.
        showShortToast(R.string.send_captcha);
        et_input_captcha.startCountdown(DOWN_COUNT_TIME, 1000);
    }

    @Override
    public void onVerifySuccess() {
        onHandleCaptchaSuccess();
    }

    @Override
    public void onApiRequestFail(int code) {
        // Code 0 is handled here: the loading indicator is dismissed, the code logged and a
        // captcha failure toast shown. Any other code goes to the base handling.
        if (code == 0) {
            dismissLoading();
            Logger.d("onApiRequestFail:" + code);
            showShortToast(R.string.captcha_fail);
        } else {
            super.onApiRequestFail(code);
        }
    }

    /**
     * Subclass hook run when the presenter reports the code as verified.
     */
    protected abstract void onHandleCaptchaSuccess();

    protected boolean verifyPhone() {
        if (TextUtils.isEmpty(getPhoneNum())) {
            showShortToast(R.string.phone_num_empty);
            return false;
        }
        return true;
    }

    /**
     * Checks in order: phone non-empty, code non-empty, then code format via
     * Utils.checkVerifyCode; the first failure shows a toast and returns false.
     */
    protected boolean verityPhoneAndCaptcha() {

        if (!verifyPhone())
            return false;

        if (TextUtils.isEmpty(getCaptcha())) {
            showShortToast(R.string.captcha_empty);
            return false;
        }

        if (!Utils.checkVerifyCode(getCaptcha())) {
            showShortToast(R.string.captcha_error);
            return false;
        }
        return true;
    }

    /**
     * fragment摧毁后，停止计时
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        et_input_captcha.stopCountdown();
    }

    @Override
    public void onFinish() {
        //can listen here the end of countDownTime
    }

    /**
     * Both getters read straight from the custom views, so the watchers and checks see the current
     * input.
     */
    public String getPhoneNum() {
        return et_input_phone.getPhone();
    }

    public String getCaptcha() {
        return et_input_captcha.getCaptcha();
    }
}
