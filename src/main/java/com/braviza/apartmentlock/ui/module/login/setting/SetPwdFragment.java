/*
 * Lets a user type a new password twice and submits it for a phone number. Both fields share one
 * text watcher. It enables the submit button only when both fields hold text, and it shows each
 * field's clear icon while that field has text. On submit, verify checks the entries, then the
 * presenter created in initData gets the phone from the subclass's getPhone, or the signed-in
 * account when that is empty. After a successful request the stored password is cleared and the
 * user is sent to login; subclasses supply only getPhone.
 */
package com.braviza.apartmentlock.ui.module.login.setting;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.utils.Utils;
import com.braviza.apartmentlock.view.PasswordView;

/**
 * 功能：设置密码基类
 */
public abstract class SetPwdFragment extends BaseImmersiveFragment implements SetPwdContract.ISetPwdView {

    @BindView(R.id.et_pwd_first)
    protected PasswordView et_pwd_first;
    @BindView(R.id.et_pwd_again)
    protected PasswordView et_pwd_again;
    @BindView(R.id.btn_set)
    protected Button btn_set;
    @BindView(R.id.ll_forget_setting)
    protected LinearLayout ll_forget_setting;
    @BindView(R.id.iv_clear_first)
    ImageView iv_clear_first;
    @BindView(R.id.iv_clear_again)
    ImageView iv_clear_again;

    private SetPwdPresenter setPwdPresenter;

    /**
     * Host activity cast in initUI; onApiRequestSuccess also uses it to open the login screen.
     */
    protected BaseImmersiveActivity baseImmersiveActivity;

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_set_pwd, container, false);
    }

    @Override
    protected void initUI() {

        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        // Skips the toolbar icon when the fragment has no activity or the activity is finishing.
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
        }

        et_pwd_first.setPasswordDefaultShow(R.string.pwd_format,true);
        et_pwd_first.setNextView(et_pwd_again.getEditText());
        et_pwd_again.setPasswordDefaultShow(R.string.input_pwd_again_hint,false);

        // Submit starts dimmed and unclickable; the watcher restores it once both fields hold
        // text.
        btn_set.setAlpha(0.5f);
        btn_set.setClickable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarVisibility(true);
    }

    @Override
    protected void initData() {
        setPwdPresenter = new SetPwdPresenter(this);
        // Both fields share one watcher because its checks read both fields, not just the edited
        // text.
        et_pwd_first.getEditText().addTextChangedListener(passwordTextWatcher);
        et_pwd_again.getEditText().addTextChangedListener(passwordTextWatcher);
    }

    @Override
    @NonNull
    public String getFragmentName() {
        return SetPwdFragment.class.getSimpleName();
    }

    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both fields on every edit. For example, first "abc" and second empty keeps the
            // button at 0.5 alpha and unclickable, shows the first clear icon and hides the
            // second.
            if (!TextUtils.isEmpty(getPwdFirst()) && !TextUtils.isEmpty(getPwdAgain())) {
                btn_set.setClickable(true);
                btn_set.setAlpha(1f);
            } else {
                btn_set.setClickable(false);
                btn_set.setAlpha(0.5f);
            }
            if (!TextUtils.isEmpty(getPwdFirst())) {
                iv_clear_first.setVisibility(View.VISIBLE);
            } else {
                iv_clear_first.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(getPwdAgain())) {
                iv_clear_again.setVisibility(View.VISIBLE);
            } else {
                iv_clear_again.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @OnClick({R.id.btn_set, R.id.iv_clear_first, R.id.iv_clear_again})
    public void onSetPwdClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set:
                // Nothing is sent unless every check in verify passes; each failing check shows
                // its own toast.
                if (verify()) {

                    String phone = getPhone();
                    // An empty or null phone from the subclass falls back to UserManager's
                    // signed-in account.
                    if (!TextUtils.isEmpty(phone)) {
                        // Only the first entry is sent; verify has already required it to equal
                        // the second.
                        setPwdPresenter.updatePassword(phone, getPwdFirst());
                    } else {
                        setPwdPresenter.updatePassword(UserManager.getInstance().getAccount(), getPwdFirst());
                    }
                }
                break;
            case R.id.iv_clear_first:
                et_pwd_first.setPassword(null);
                break;
            case R.id.iv_clear_again:
                et_pwd_again.setPassword(null);
                break;
            default:
                break;

        }
    }

    /**
     * Success callback of the view: forgets the password held by UserManager, toasts success and
     * hands off to the activity's login navigation.
     */
    @Override
    public void onApiRequestSuccess() {
        super.onApiRequestSuccess();
        UserManager.getInstance().setPassword(null);

        //跳转到登录页
        showShortToast(R.string.set_pwd_success);
        baseImmersiveActivity.readyGoLogin();
    }

    /**
     * Checks in order: first entry empty, second entry empty (same message), first entry format
     * via Utils.checkPassword, then equality; it returns false at the first failure. The format is
     * tested on the first entry only, since the equality check then carries it to the second.
     */
    protected boolean verify() {
        if (TextUtils.isEmpty(getPwdFirst())) {
            showShortToast(R.string.pwd_empty);
            return false;
        }
        if (TextUtils.isEmpty(getPwdAgain())) {
            showShortToast(R.string.pwd_empty);
            return false;
        }

        if (!Utils.checkPassword(getPwdFirst())) {
            showShortToast(R.string.pwd_format_error);
            return false;
        }

        if (!getPwdFirst().equals(getPwdAgain())) {
            showShortToast(R.string.pwd_same_error);
            return false;
        }
        return true;
    }

    public String getPwdFirst() {
        return et_pwd_first.getPassword();
    }

    public String getPwdAgain() {
        return et_pwd_again.getPassword();
    }

    /**
     * Phone number whose password is set; returning empty or null makes onSetPwdClick use
     * UserManager's account instead.
     */
    protected abstract String getPhone();

}
