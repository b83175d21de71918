/*
 * Final registration step. The user draws a gesture twice, and registration starts only when both
 * drawings match and each has length of at least 4. firstGesture holds the first drawing between
 * the two attempts, and onRegister combines it with the phone and password from the arguments.
 * RegisterPresenter sends the request and the result arrives in onApiRequestSuccess or
 * onApiRequestFail.
 */
package com.braviza.apartmentlock.ui.module.login.register;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.gesture.setting.SetGestureFragment;

/**
 * 注册--设置手势密码
 */
public class RegisterSettingGestureFragment extends SetGestureFragment implements RegisterContract.IRegisterView {
    /**
     * First accepted drawing of the pair; null or empty means the next drawing is treated as the
     * first.
     */
    private String firstGesture = null;
    private RegisterPresenter registerPresenter;

    @Override
    protected void initUI() {
        super.initUI();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.register));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        registerPresenter = new RegisterPresenter(this);
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return RegisterSettingGestureFragment.class.getSimpleName();
    }

    /**
     * Example: a first drawing "1234" is stored and the pattern resets after one second; a second
     * "1234" registers. A second "1235", or a second drawing of length 3, clears firstGesture,
     * shows the mismatch error and restarts. A short first drawing only shows the at-least-four
     * error and keeps waiting for a first drawing.
     */
    @Override
    public void onDrawComplete(String currGesture) {
        if (currGesture.length() < 4) {
            if (TextUtils.isEmpty(firstGesture)) {
                onGestureDrawError(getString(R.string.input_at_least_four));
            } else {
                firstGesture = null;
                onGestureDrawError(getString(R.string.finger_pwd_no_same));
                dealWithError();
            }
        } else {
            if (!TextUtils.isEmpty(firstGesture)) {
                if (firstGesture.equals(currGesture)) {
                    onRegister();
                } else {
                    onGestureDrawError(getString(R.string.finger_pwd_no_same));
                    firstGesture = null;
                    dealWithError();
                }
            } else {
                firstGesture = currGesture;
                tv_finger_hint.setText(getString(R.string.please_set_finger_pwd_again_hint));
                tv_finger_error_tips.setVisibility(View.INVISIBLE);
                // The delay leaves the first drawing visible for one second before the pattern
                // view clears.
                handler.postDelayed(() -> gv_finger.reset(), 1000);
            }
        }
    }

    private void onRegister() {
        Bundle bundle = getArguments();
        String userPhone = null;
        String userPwd = null;
        if (bundle != null) {
            userPhone = bundle.getString("userPhone");
            userPwd = bundle.getString("password");
        }
        // Without arguments, phone and password are passed on as null.
        registerPresenter.onRegister(userPhone, userPwd, firstGesture);
    }

    @Override
    public void onApiRequestSuccess() {
        super.onApiRequestSuccess();
        showShortToast(R.string.register_success);
        // After a successful registration the user is sent to the login screen.
        baseImmersiveActivity.readyGoLogin();
    }

    @Override
    public void onApiRequestFail(int errorCode) {
        super.onApiRequestFail(errorCode);
        // A failed request is shown as a gesture error on this screen, whatever the error code.
        onGestureDrawError(getString(R.string.finger_pwd_error));
    }
}
