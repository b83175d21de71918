/*
 * Shows the gesture-password check screen and drives the check: a drawn pattern of at least four
 * points goes to VerifyGesturePresenter, and the result returns through onApiRequestSuccess or
 * onApiRequestFail. The verify_type argument, read in onAttach, decides whether the screen can be
 * left. In identity mode the back arrow is cleared, Back moves the task to the background, and
 * success pops the fragment. Umeng page timing is started in onResume and ended in onPause under
 * the same page name.
 */
package com.braviza.apartmentlock.ui.module.gesture.verify;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.gesture.GestureFragment;
import com.braviza.apartmentlock.ui.module.gesture.verify.forgot.ForgetGestureVerifyFragment;

/**
 * description: 验证手势密码接口
 */
public class VerifyGestureFragment extends GestureFragment implements VerifyGestureContract.IVerifyGestureView {

    /**
     * Value of verify_type for identity mode; any other value, including 0, gets a back arrow and
     * normal Back handling.
     */
    public static final int VERIFY_TYPE_IDENTITY = 0x01; //验证本人身份

    /**
     * Stays 0 when there are no arguments, because Bundle.getInt returns 0 for a missing key.
     */
    private int verifyType;
    /**
     * Created in initData and used by onDrawComplete, so it must exist before any pattern is
     * drawn.
     */
    private VerifyGesturePresenter verifyGesturePresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle data = getArguments();
        if (data != null) {
            verifyType = data.getInt("verify_type");
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            if (verifyType == VERIFY_TYPE_IDENTITY) {
                baseImmersiveActivity.setToolbarTitle(R.string.input_gesture_password);
                baseImmersiveActivity.setToolbarLeftIcon(0); //设置返回为空，表明不可返回
            } else {
                baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
            }

            // The 20sp title size lasts until onApiRequestSuccess drops it to 15sp.
            baseImmersiveActivity.setToolbarTitleSize(R.dimen.sp_20);
        }
        tv_finger_hint.setText(getString(R.string.draw_finger_pwd));
        tv_finger_error_tips.setVisibility(View.INVISIBLE);
        rl_forget_finger.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Repeats the toolbar and view setup from initUI whenever the fragment is shown again,
        // because a fragment added over it, such as the forgot-gesture screen, changes the shared
        // activity toolbar.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
                if (verifyType == VERIFY_TYPE_IDENTITY) {
                    baseImmersiveActivity.setToolbarTitle(R.string.input_gesture_password);
                    baseImmersiveActivity.setToolbarLeftIcon(0); //设置返回为空，表明不可返回
                } else {
                    baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
                }

                baseImmersiveActivity.setToolbarTitleSize(R.dimen.sp_20);
            }
            tv_finger_hint.setText(getString(R.string.draw_finger_pwd));
            tv_finger_error_tips.setVisibility(View.INVISIBLE);
            rl_forget_finger.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts a page view and starts Umeng timing; onPause ends the same page name so each
        // visit is timed.
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_gesture_pg_pv");
        MobclickAgent.onPageStart("ant_gesture_pg_standing");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ant_gesture_pg_standing");
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return VerifyGestureFragment.class.getSimpleName();
    }

    @Override
    protected void initData() {
        super.initData();
        verifyGesturePresenter = new VerifyGesturePresenter(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the key-up of Back is handled and consumed with true; every other key returns false
        // to the caller.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (verifyType == VERIFY_TYPE_IDENTITY) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // In identity mode the user may not back out of the check, so the whole task
                    // goes to the background instead of the previous screen.
                    getActivity().moveTaskToBack(true);
                }
            } else {
                onBackPressed();
            }
            return true;
        }
        return false;
    }

    @OnClick({R.id.tv_forget_finger, R.id.tv_re_login})
    public void onGestureClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_finger:
                MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_gesture_fgpw_bt_ck");
                // Adds the forgot-gesture screen into the activity's fragment container over this
                // one, which is why onHiddenChanged restores the toolbar on return.
                readyGoAdd(baseImmersiveActivity.getFragmentId(), this, new ForgetGestureVerifyFragment());
                break;
            case R.id.tv_re_login:
                MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_gesture_relogin_bt_ck");
                baseImmersiveActivity.readyGoLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onApiRequestSuccess() {
        super.onApiRequestSuccess();
        // Sets the title size back to 15sp before leaving, undoing the 20sp used on this screen.
        baseImmersiveActivity.setToolbarTitleSize(R.dimen.sp_15);
        showShortToast(R.string.verify_finger_pwd_success);
        onGestureSuccess();
    }

    @Override
    public void onDrawComplete(String currentPassword) {
        // A pattern shorter than four points fails locally with no request: a 3-character result
        // shows the at-least-four message, a 4-character one goes to the presenter.
        if (currentPassword.length() < 4) {
            onGestureDrawError(getString(R.string.input_at_least_four));
        } else {
            // The presenter encrypts the pattern and chooses the device id before the request is
            // sent.
            verifyGesturePresenter.onVerifyGesture(UserManager.getInstance().getUid(), currentPassword);
        }
    }

    /**
     * Only identity mode leaves on success; in other modes the fragment stays, and subclasses can
     * override this step.
     */
    protected void onGestureSuccess() {
        if (verifyType == VERIFY_TYPE_IDENTITY) {
            onBackPressed();
        }
    }

    @Override
    public void onApiRequestFail(int errorCode) {
        super.onApiRequestFail(errorCode);
        // Every error code gives the same wrong-pattern message once the base handling has run.
        onGestureDrawError(getString(R.string.finger_pwd_error));
    }
}
