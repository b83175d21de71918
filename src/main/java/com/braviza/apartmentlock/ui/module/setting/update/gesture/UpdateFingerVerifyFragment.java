/*
 * First step of changing the gesture password: the user redraws the current gesture, and
 * VerifyGesturePresenter checks it on the server for the logged-in user's uid. A drawing shorter
 * than four characters is rejected locally. Otherwise the gesture is kept so that, on success, it
 * can go as oldGesture together with the account phone to a newly added
 * UpdateFingerSettingFragment. A failed check shows an error on the pattern. The forget link opens
 * UpdateFingerForgetVerifyFragment instead.
 */
package com.braviza.apartmentlock.ui.module.setting.update.gesture;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.gesture.GestureFragment;
import com.braviza.apartmentlock.ui.module.gesture.verify.VerifyGestureContract;
import com.braviza.apartmentlock.ui.module.gesture.verify.VerifyGesturePresenter;

public class UpdateFingerVerifyFragment extends GestureFragment implements VerifyGestureContract.IVerifyGestureView {

    /**
     * Created in initData, so onDrawComplete relies on initData having run before the first
     * gesture is drawn.
     */
    private VerifyGesturePresenter verifyGesturePresenter;

    /**
     * 该参数用于验证手势密码成功后使用
     * 因为需要将旧手势密码记录下来
     */
    private String verifyGesture = null;

    @Override
    protected void initUI() {
        super.initUI();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.update_finger_pwd));
            baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
        }
        ll_gesture.setBackgroundResource(android.R.color.white);
        tv_finger_hint.setText(getString(R.string.verify_old_finger_pwd_hint));
        rl_forget_finger.setVisibility(View.VISIBLE);
        tv_forget_finger.setTextColor(getResources().getColor(R.color.color_5487ED));
        tv_re_login.setVisibility(View.GONE);
        view_verify_dividing.setVisibility(View.GONE);
        gv_finger.setUnSelectRoundColor(getResources().getColor(R.color.color_64C7C7CD));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing())
            baseImmersiveActivity.setToolbarTitle(getString(R.string.update_finger_pwd));
        // Logs an analytics page-view event each time the screen resumes, including a return from
        // another activity.
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_setting_chggesture_pg_pv");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
                baseImmersiveActivity.setToolbarTitle(getString(R.string.update_finger_pwd));
                baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
                // Besides repeating the initUI styling, this hides any error tip left from a
                // failed attempt before the user went on to a pushed fragment and came back.
                tv_finger_error_tips.setVisibility(View.INVISIBLE);
                ll_gesture.setBackgroundResource(android.R.color.white);
                tv_finger_hint.setText(getString(R.string.verify_old_finger_pwd_hint));
                rl_forget_finger.setVisibility(View.VISIBLE);
                tv_forget_finger.setTextColor(getResources().getColor(R.color.color_5487ED));
                tv_re_login.setVisibility(View.GONE);
                view_verify_dividing.setVisibility(View.GONE);
                gv_finger.setUnSelectRoundColor(getResources().getColor(R.color.color_64C7C7CD));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        verifyGesturePresenter = new VerifyGesturePresenter(this);
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return UpdateFingerVerifyFragment.class.getSimpleName();
    }

    @OnClick(R.id.tv_forget_finger)
    public void onUpdateFingerVerifyClick(View view) {
        if (view.getId() == R.id.tv_forget_finger)
            readyGoAdd(baseImmersiveActivity.getFragmentId(), this, new UpdateFingerForgetVerifyFragment());
    }

    @Override
    public void onDrawComplete(String gesture) {
        // For example, a three-character gesture such as "123" shows input_at_least_four and sends
        // no request.
        if (gesture.length() < 4)
            onGestureDrawError(getString(R.string.input_at_least_four));
        else {
            // Stored before the request because onApiRequestSuccess does not receive the gesture,
            // yet it has to pass the gesture on as oldGesture.
            verifyGesture = gesture;

            verifyGesturePresenter.onVerifyGesture(UserManager.getInstance().getUid(), gesture);
        }
    }

    @Override
    public void onApiRequestSuccess() {
        super.onApiRequestSuccess();
        showShortToast(R.string.verify_finger_pwd_success);
        // Clears the drawn pattern so the screen is blank if the user comes back to it after the
        // next fragment.
        gv_finger.reset();
        UpdateFingerSettingFragment updateFingerSettingFragment = new UpdateFingerSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("oldGesture", verifyGesture);
        bundle.putString("phoneNumber", UserManager.getInstance().getAccount());
        updateFingerSettingFragment.setArguments(bundle);
        readyGoAdd(baseImmersiveActivity.getFragmentId(), this, updateFingerSettingFragment);
    }

    @Override
    public void onApiRequestFail(int errorCode) {
        super.onApiRequestFail(errorCode);
        // The server rejection is shown through the same onGestureDrawError path as the local
        // length check.
        onGestureDrawError(getString(R.string.finger_pwd_error));
    }
}
