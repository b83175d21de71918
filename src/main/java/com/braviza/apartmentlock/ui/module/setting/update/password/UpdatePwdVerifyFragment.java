/*
 * Entry screen for changing the password from settings: the user types the current password, which
 * is checked against the stored encrypted one before moving on. A text watcher keeps the confirm
 * button and the clear icon matched to whether the field is empty. One click handler covers three
 * views. A correct old password adds UpdatePwdForgetSettingFragment, the forgot link adds
 * UpdatePwdForgetVerifyFragment, and the clear icon empties the field. Both next steps go into
 * SettingActivity's fragment container. This fragment resets the toolbar whenever it is unhidden
 * and logs a page-view event on each resume.
 */
package com.braviza.apartmentlock.ui.module.setting.update.password;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.setting.SettingActivity;
import com.braviza.apartmentlock.utils.AESUtils;
import com.braviza.apartmentlock.view.PasswordView;

public class UpdatePwdVerifyFragment extends BaseImmersiveFragment {


    /**
     * Set in initUI and used afterwards by the toolbar updates and by the click handler, which
     * needs its fragment container id.
     */
    private SettingActivity settingActivity;
    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_update_pwd_verify, container, false);
    }

    @BindView(R.id.et_update_old_pwd)
    PasswordView et_update_old_pwd;

    @BindView(R.id.btn_update_old_pwd)
    Button btn_update_old_pwd;

    @BindView(R.id.iv_clear_old)
    ImageView iv_clear_old;

    @Override
    protected void initUI() {
        settingActivity = (SettingActivity) getActivity();
        if(settingActivity != null && !settingActivity.isFinishing()) {
            settingActivity.setToolbarLeftIcon(R.drawable.ic_back);
            settingActivity.setToolbarTitle(getString(R.string.update_set_pwd));
        }
        et_update_old_pwd.setPasswordDefaultShow(R.string.input_old_pwd, false);
        // The button starts at half opacity because the field is empty; the watcher raises it to
        // full opacity once text is entered.
        btn_update_old_pwd.setAlpha(0.5f);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            if(settingActivity != null && !settingActivity.isFinishing()) {
                settingActivity.setToolbarTitle(getString(R.string.update_set_pwd));
                settingActivity.setToolbarLeftIcon(R.drawable.ic_back);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(settingActivity != null && !settingActivity.isFinishing()) {
            settingActivity.setToolbarTitle(getString(R.string.update_set_pwd));
        }
        // A page-view event is sent to Umeng analytics every time the screen resumes.
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_setting_chgpw_pg_pv");
    }

    /**
     * Each change re-reads the whole password from the view rather than using s, so the button and
     * the clear icon follow the field's current content.
     */
    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With an empty field, the button is unclickable and dimmed to 0.5 alpha. With any
            // text, it is clickable at 1.0.
            if(TextUtils.isEmpty(et_update_old_pwd.getPassword())) {
                btn_update_old_pwd.setClickable(false);
                btn_update_old_pwd.setAlpha(0.5f);
            } else {
                btn_update_old_pwd.setClickable(true);
                btn_update_old_pwd.setAlpha(1.0f);
            }

            // The clear icon is shown only while there is text to clear.
            if(!TextUtils.isEmpty(et_update_old_pwd.getPassword())) {
                iv_clear_old.setVisibility(View.VISIBLE);
            } else {
                iv_clear_old.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void initData() {
        // The watcher is attached to the inner EditText, so the enable and visibility rules apply
        // to edits made after initData.
        et_update_old_pwd.getEditText().addTextChangedListener(passwordTextWatcher);
    }

    @Override
    @NonNull
    public String getFragmentName() {
        return UpdatePwdVerifyFragment.class.getSimpleName();
    }

    @OnClick({R.id.tv_forget_pwd, R.id.btn_update_old_pwd, R.id.iv_clear_old})
    public void onUpdatePwdVerifyClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update_old_pwd:
                // No arguments are set on this route, so the next step's phone stays null.
                if(verifyPwd()) {
                    readyGoAdd(settingActivity.getFragmentId(),this, new UpdatePwdForgetSettingFragment());
                }
                break;
            case R.id.tv_forget_pwd:
                readyGoAdd(settingActivity.getFragmentId(),this, new UpdatePwdForgetVerifyFragment());
                break;
            case R.id.iv_clear_old:
                et_update_old_pwd.setPassword(null);
                break;
        }
    }

    /**
     * Returns true only for a non-empty entry equal to the decrypted stored password. An empty
     * entry shows pwd_empty, and a mismatch shows pwd_error.
     */
    private boolean verifyPwd() {
        if(TextUtils.isEmpty(et_update_old_pwd.getPassword())) {
            showShortToast(R.string.pwd_empty);
            return false;
        }
        String pwd = null;
        // If decryption throws, the stack trace is printed and pwd stays null. The non-empty entry
        // then fails equals below, and pwd_error is shown.
        try {
            pwd = AESUtils.decryptString(UserManager.getInstance().getPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!et_update_old_pwd.getPassword().equals(pwd)) {
            showShortToast(R.string.pwd_error);
            return false;
        }

        return true;
    }
}
