/*
 * Drives two-step gesture entry for subclasses that supply the previous gesture, a phone number
 * and a success action. The first draw of at least four characters is held in firstGesture unless
 * it equals the old gesture. The second draw must match it, and any short or differing second draw
 * clears it so entry restarts. A matching pair goes to the presenter when the supplied phone is
 * the logged-in account; otherwise the user is sent to login. The request outcome is handled in
 * onApiRequestSuccess or onApiRequestFail.
 */
package com.braviza.apartmentlock.ui.module.gesture.verify.setting;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.gesture.GestureFragment;
import com.braviza.apartmentlock.ui.module.login.LoginActivity;
import com.braviza.apartmentlock.view.GestureView;

/**
 * 复用手势设置相关逻辑
 */

public abstract class GestureSettingFragment extends GestureFragment
        implements GestureSettingContract.IGestureSettingView, GestureView.OnGestureListener {

    /**
     * Null or empty while waiting for the first draw; holds the first accepted gesture until it is
     * confirmed or rejected.
     */
    private String firstGesture = null;
    private GestureSettingPresenter gestureSettingPresenter;

    @Override
    protected void initUI() {
        super.initUI();
        tv_finger_hint.setText(R.string.set_new_finger_pwd_again_hint);
        tv_finger_error_tips.setTextColor(getResources().getColor(R.color.color_666666));
        tv_finger_error_tips.setText(getString(R.string.at_least_four));
    }

    @Override
    protected void initData() {
        super.initData();
        // Each fragment instance builds its own presenter, which in turn builds its own model.
        gestureSettingPresenter = new GestureSettingPresenter(this);
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return GestureSettingFragment.class.getSimpleName();
    }

    @Override
    public void onDrawComplete(String gesture) {
        // A draw shorter than four characters, e.g. length 3, is rejected on the first step; on
        // the second step it also counts as a mismatch and restarts entry.
        if (gesture.length() < 4) {
            if (TextUtils.isEmpty(firstGesture)) {
                onGestureDrawError(getString(R.string.input_at_least_four));
            } else {
                firstGesture = null;
                onGestureDrawError(getString(R.string.finger_pwd_no_same));
                dealWithError();
            }
        } else {
            if (!TextUtils.isEmpty(firstGesture)) {
                if (firstGesture.equals(gesture)) {
                    onGestureSetting();
                } else {
                    onGestureDrawError(getString(R.string.finger_pwd_no_same));
                    firstGesture = null;
                    dealWithError();
                }
            } else {
                String oldGesture = getOldGesture();
                // Only the first step checks against the old gesture; a null or empty old gesture
                // skips this check.
                if (!TextUtils.isEmpty(oldGesture) && oldGesture.equals(gesture)) {
                    onGestureDrawError(getString(R.string.update_finger_pwd_repeat));
                } else {
                    firstGesture = gesture;
                    tv_finger_hint.setText(getString(R.string.please_set_finger_pwd_again_hint));
                    tv_finger_error_tips.setVisibility(View.INVISIBLE);
                    // The accepted first pattern stays on screen for one second before the view
                    // clears for the confirming draw.
                    handler.postDelayed(() -> gv_finger.reset(), 1000);
                }
            }
        }
    }

    protected abstract String getOldGesture();

    /**
     * 手势设置请求
     */
    private void onGestureSetting() {
        tv_finger_error_tips.setTextColor(getResources().getColor(R.color.color_666666));
        tv_finger_error_tips.setText(getString(R.string.set_pwd_success));
        // getUserPhone must return non-null, since equals is called on it. The request sends
        // firstGesture, which here equals the confirming draw.
        if (getUserPhone().equals(UserManager.getInstance().getAccount())) {
            gestureSettingPresenter.onGestureSetting(UserManager.getInstance().getUid(), firstGesture);
        } else {
            showShortToast(R.string.set_pwd_success);
            baseImmersiveActivity.readyGoThenKill(LoginActivity.class);
        }
    }

    @Override
    public void onApiRequestSuccess() {
        super.onApiRequestSuccess();
        onSetGestureSuccess();
    }

    protected abstract void onSetGestureSuccess();

    protected abstract String getUserPhone();

    @Override
    public void onApiRequestFail(int errorCode) {
        super.onApiRequestFail(errorCode);
        onGestureDrawError(getString(R.string.finger_pwd_error));
    }
}
