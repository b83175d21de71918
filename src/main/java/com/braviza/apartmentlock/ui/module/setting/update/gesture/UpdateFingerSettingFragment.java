/*
 * Final step of changing the gesture password: the user draws a new gesture through the inherited
 * GestureSettingFragment. This class supplies the old gesture and the phone number taken from its
 * arguments. The arguments are read in onAttach, so they must be set before the fragment is added,
 * and a missing key leaves the matching getter returning null. On success it shows a toast and
 * calls readyGoThenKill with LoginActivity.
 */
package com.braviza.apartmentlock.ui.module.setting.update.gesture;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.gesture.verify.setting.GestureSettingFragment;
import com.braviza.apartmentlock.ui.module.login.LoginActivity;

public class UpdateFingerSettingFragment extends GestureSettingFragment {

    /**
     * Set by UpdateFingerVerifyFragment after the old gesture is checked; stays null when this
     * screen is reached through UpdateFingerForgetVerifyFragment, which passes only phoneNumber.
     */
    private String oldGesture = null;
    private String phoneNumber = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (null != bundle) {
            oldGesture = bundle.getString("oldGesture");
            phoneNumber = bundle.getString("phoneNumber");
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.update_finger_pwd));
            baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
        }
        ll_gesture.setBackgroundResource(android.R.color.white);
        // The unselected dots get a lighter colour so that they show against the white background
        // set just above.
        gv_finger.setUnSelectRoundColor(getResources().getColor(R.color.color_64C7C7CD));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.update_finger_pwd));
            baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return UpdateFingerSettingFragment.class.getSimpleName();
    }

    @Override
    protected String getOldGesture() {
        return oldGesture;
    }

    @Override
    protected String getUserPhone() {
        return phoneNumber;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing())
            baseImmersiveActivity.setToolbarTitle(getString(R.string.update_finger_pwd));
    }

    @Override
    protected void onSetGestureSuccess() {
        // The toast is shown before navigating away, so it appears while LoginActivity opens.
        showShortToast(R.string.update_finger_pwd_success);
        baseImmersiveActivity.readyGoThenKill(LoginActivity.class);
    }
}
