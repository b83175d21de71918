/*
 * Password step of registration. It reuses the password-setting screen, relabels its button to
 * "next", and, when verify() accepts the entry, adds a RegisterSettingGestureFragment. That
 * fragment's arguments carry the phone received from the verify step and the first password
 * entered. The title and label are reapplied whenever this fragment is shown again, because the
 * gesture screen sets its own toolbar title.
 */
package com.braviza.apartmentlock.ui.module.login.register;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.login.setting.SetPwdFragment;

/**
 * 注册--设置密码fragment
 */
public class RegisterSettingPwdFragment extends SetPwdFragment {
    @Override
    protected void initUI() {
        super.initUI();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.set_pwd));
            btn_set.setText(getString(R.string.next));
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return RegisterSettingPwdFragment.class.getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(getString(R.string.set_pwd));
            btn_set.setText(getString(R.string.next));
        }
    }

    /**
     * Registration carries the phone under "userPhone" and forwards it itself, so this reports
     * none to the base screen.
     */
    @Override
    protected String getPhone() {
        return null;
    }

    /**
     * Reached through the ButterKnife binding for btn_set; any other view id falls to the default
     * branch and is ignored.
     */
    @OnClick(R.id.btn_set)
    public void onRegisterSettingClick(View view) {
        switch (view.getId()) {
            case R.id.btn_set:
                if (verify()) {
                    jumpSetGestureFragment();
                }
                break;
            default:
                break;
        }
    }

    protected void jumpSetGestureFragment() {
        Bundle bundle = getArguments();
        String userPhone = null;
        if (bundle != null) {
            userPhone = bundle.getString("userPhone");
        }
        RegisterSettingGestureFragment fragment = new RegisterSettingGestureFragment();
        // A fresh bundle replaces the incoming one, so the gesture screen receives exactly the
        // "userPhone" and "password" keys that its onRegister reads.
        bundle = new Bundle();
        bundle.putString("userPhone", userPhone);
        bundle.putString("password", getPwdFirst());
        fragment.setArguments(bundle);
        readyGoAdd(R.id.fragment_login, this, fragment);
    }
}
