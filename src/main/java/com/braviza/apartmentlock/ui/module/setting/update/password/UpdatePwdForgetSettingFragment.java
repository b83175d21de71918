/*
 * Final step of changing the password from settings. It reuses the inherited new-password form,
 * restyles it for the settings look and adds one check before the parent's own validation. The
 * phone number comes from the "phone" argument set by the captcha step. When the fragment is
 * opened straight from the old-password check, no arguments are given, so getPhone() returns null
 * on that route. The toolbar is reset through the hosting SettingActivity whenever this fragment
 * becomes visible again.
 */
package com.braviza.apartmentlock.ui.module.setting.update.password;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.login.forgot.ForgetPwdSettingFragment;
import com.braviza.apartmentlock.ui.module.setting.SettingActivity;
import com.braviza.apartmentlock.utils.AESUtils;

public class UpdatePwdForgetSettingFragment extends ForgetPwdSettingFragment {

    private SettingActivity settingActivity;

    private String phone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read once on attach; without a bundle, phone keeps its null default.
        Bundle bundle = getArguments();
        if(bundle != null) {
            phone = bundle.getString("phone");
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The cast expects a SettingActivity host; any other activity type makes it throw
        // ClassCastException here.
        settingActivity = (SettingActivity) getActivity();
        ll_forget_setting.setBackgroundResource(android.R.color.white);
        et_pwd_first.showUnderline();
        et_pwd_again.showUnderline();
        btn_set.setBackgroundResource(R.drawable.bg_button_color_5487ed);
    }


    @Override
    @NonNull
    public String getFragmentName() {
        return UpdatePwdForgetSettingFragment.class.getSimpleName();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // The host is checked for null and for finishing before its toolbar is touched.
            if(this.settingActivity != null && !this.settingActivity.isFinishing()) {
                settingActivity.setToolbarLeftIcon(R.drawable.ic_back);
                settingActivity.setToolbarTitle(getString(R.string.update_set_pwd));
            }
        }

    }

    @Override
    protected String getPhone() {
        return phone;
    }


    /**
     * This rejects a new password equal to the current one. The stored value is decrypted and
     * compared with the first entry. The parent's validation runs only when nothing is stored or
     * the two differ.
     */
    @Override
    protected boolean verify() {
        String pwd = UserManager.getInstance().getPassword();
        if (!TextUtils.isEmpty(pwd)) {
            if (getPwdFirst().equals(AESUtils.decryptString(pwd))) {
                showShortToast(R.string.update_pwd_repeat);
                return false;
            }
        }
        return super.verify();
    }

}
