/*
 * Drives the login screen: a phone field, a password field and a login button, plus links to
 * forgot-password, registration, country-code and agreement screens, each added into the
 * R.id.fragment_login container through the hosting LoginActivity. initUI fills the fields from
 * UserManager's saved account and password, and initData creates both presenters and attaches text
 * watchers that keep the button's alpha, its clickability and the clear icons in step with the
 * fields. A tap that passes verifyLogin sends phone and password to LoginPresenter, and its
 * success callback opens MainActivity. Each resume refreshes the zone, requests an update check
 * and may show the agreement dialog.
 */
package com.braviza.apartmentlock.ui.module.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.download.DownloadPresenter;
import com.braviza.apartmentlock.ui.module.download.UpdateSoftwareContract;
import com.braviza.apartmentlock.ui.module.download.UpdateSoftwarePresenter;
import com.braviza.apartmentlock.ui.module.login.forgot.ForgetPwdVerifyFragment;
import com.braviza.apartmentlock.ui.module.login.register.RegisterVerifyFragment;
import com.braviza.apartmentlock.ui.module.login.register.UserAgreementFragment;
import com.braviza.apartmentlock.ui.module.login.zone.CountryCodeFragment;
import com.braviza.apartmentlock.ui.module.main.MainActivity;
import com.braviza.apartmentlock.utils.AESUtils;
import com.braviza.apartmentlock.view.PasswordView;
import com.braviza.apartmentlock.view.PhoneView;

public class LoginFragment extends BaseImmersiveFragment implements LoginContract.ILoginView,
        PhoneView.OnClearInputListener,UpdateSoftwareContract.IUpdateSoftwareView {

    @BindView(R.id.et_input_phone)
    PhoneView et_login_phone;
    @BindView(R.id.et_login_pwd)
    PasswordView et_login_pwd;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.iv_clear_pwd)
    ImageView iv_clear_pwd;
    @BindView(R.id.tv_phone_zone)
    TextView tv_phone_zone;

    private LoginPresenter loginPresenter;
    /**
     * Set by the cast in initUI and null before that, which is why onResume and onHiddenChanged
     * check it before use.
     */
    private LoginActivity loginActivity;
    private UpdateSoftwarePresenter updateSoftwarePresenter;

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    protected void initUI() {
        // The cast assumes this fragment is only ever hosted by LoginActivity; any other host
        // throws ClassCastException here.
        loginActivity = (LoginActivity) getActivity();
        setToolbarVisibility(false);
        et_login_phone.setNextView(et_login_pwd.getEditText());
        et_login_phone.setPhone(UserManager.getInstance().getAccount());
        // LoginModel saves the password that LoginPresenter has already encrypted, so the stored
        // value goes through decryptString before it is shown.
        et_login_pwd.setPassword(AESUtils.decryptString(UserManager.getInstance().getPassword()));
        // Only the alpha is dimmed here; clickability is first changed by a text watcher, and
        // verifyLogin still blocks an empty submission.
        if (TextUtils.isEmpty(et_login_phone.getPhone()) || TextUtils.isEmpty(et_login_pwd.getPassword()))
            btn_login.setAlpha(0.5f);
        if (!TextUtils.isEmpty(et_login_phone.getPhone())) {
            et_login_phone.showClearEdit(true);
        }
        if (!TextUtils.isEmpty(et_login_pwd.getPassword())) {
            iv_clear_pwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        loginPresenter = new LoginPresenter(this);
        et_login_phone.getEditText().addTextChangedListener(phoneTextWatcher);
        et_login_pwd.getEditText().addTextChangedListener(passwordTextWatcher);
        et_login_phone.setOnClearInputListener(this);
        // The update presenter reports back through showUpdateSoftwareDialog, since this fragment
        // is also its view.
        updateSoftwarePresenter = new UpdateSoftwarePresenter(this);
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return LoginFragment.class.getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again and the activity is not closing, so no
        // dialog is attached to a finishing activity.
        if (!hidden && loginActivity != null && !loginActivity.isFinishing()) {
            setToolbarVisibility(false);
            // The zone is re-read from application-wide state every time, so a value changed while
            // this fragment was hidden shows up at once.
            tv_phone_zone.setText(ApartmentLockApplication.getZone());
            // The dialog keeps reappearing on every resume or reshow until clickDown clears this
            // flag.
            if (UserManager.getInstance().getIsShowAgreement()){
                showAgreementDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginActivity != null && !loginActivity.isFinishing()) {
            setToolbarVisibility(false);
            tv_phone_zone.setText(ApartmentLockApplication.getZone());
            // The update check is repeated on every resume, not just once when the fragment is
            // created.
            updateSoftwarePresenter.updateSoftware();
            if (UserManager.getInstance().getIsShowAgreement()){
                showAgreementDialog();
            }
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_forget, R.id.tv_register, R.id.ll_phone_zone, R.id.iv_clear_pwd,R.id.tv_user_agreement})
    public void onLoginClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // verifyLogin shows its own toast on failure, so no request is sent and nothing
                // more is done here.
                if (verifyLogin())
                    loginPresenter.onLogin(getPhoneNum(), getPassword());
                break;
            case R.id.tv_forget:
                // Each navigation case adds a new fragment into the same container and passes this
                // fragment along as the one being left.
                loginActivity.readyGoAdd(R.id.fragment_login, this, new ForgetPwdVerifyFragment(), ForgetPwdVerifyFragment.class.getSimpleName());
                break;
            case R.id.tv_register:
                loginActivity.readyGoAdd(R.id.fragment_login, this, new RegisterVerifyFragment(), RegisterVerifyFragment.class.getSimpleName());
                break;
            case R.id.ll_phone_zone:
                loginActivity.readyGoAdd(R.id.fragment_login, this, new CountryCodeFragment(), CountryCodeFragment.class.getSimpleName());
                break;
            case R.id.iv_clear_pwd:
                // Clearing the text fires passwordTextWatcher, which then hides this icon and dims
                // the button.
                et_login_pwd.setPassword(null);
                break;
            case R.id.tv_user_agreement:
                loginActivity.readyGoAdd(R.id.fragment_login, this, new UserAgreementFragment(),UserAgreementFragment.class.getSimpleName());
            default:
                break;
        }
    }

    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are read through getPhoneNum and getPassword instead of s, because the
            // button depends on phone and password together.
            if (!TextUtils.isEmpty(getPhoneNum()) && !TextUtils.isEmpty(getPassword())) {
                btn_login.setClickable(true);
                btn_login.setAlpha(1.0f);
            } else {
                btn_login.setClickable(false);
                btn_login.setAlpha(0.5f);
            }
            // The phone field's clear icon follows only the phone text: it is shown for any
            // non-empty value, for example a single digit.
            if (TextUtils.isEmpty(getPhoneNum())) {
                et_login_phone.showClearEdit(false);
            } else {
                et_login_phone.showClearEdit(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same button rule as the phone watcher, so whichever field is edited last, the button
            // reflects both fields.
            if (!TextUtils.isEmpty(getPhoneNum()) && !TextUtils.isEmpty(getPassword())) {
                btn_login.setClickable(true);
                btn_login.setAlpha(1.0f);
            } else {
                btn_login.setClickable(false);
                btn_login.setAlpha(0.5f);
            }
            if (!TextUtils.isEmpty(getPassword())) {
                iv_clear_pwd.setVisibility(View.VISIBLE);
            } else {
                iv_clear_pwd.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void showAgreementDialog() {
        ConfirmDialog.showAgreementDialog(loginActivity, false, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void clickTop() {
                // Declining the agreement closes the whole login activity.
                loginActivity.finish();
            }

            @Override
            public void clickDown() {
                // Accepting clears the flag, so onResume and onHiddenChanged stop showing this
                // dialog.
                UserManager.getInstance().setIsShowAgreement(false);
            }
        }, new ConfirmDialog.OnAgreementListener() {
            @Override
            public void clickServiceAgreement() {
                // The service agreement opens UserAgreementFragment with no arguments, while the
                // privacy policy below opens the same class with isUserAgreement set to false.
                loginActivity.readyGoAdd(R.id.fragment_login,LoginFragment.this,new UserAgreementFragment(),UserAgreementFragment.class.getSimpleName());
            }

            @Override
            public void clickPrivacyPolicy() {
                UserAgreementFragment userAgreementFragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUserAgreement",false);
                userAgreementFragment.setArguments(bundle);
                loginActivity.readyGoAdd(R.id.fragment_login,LoginFragment.this,userAgreementFragment,UserAgreementFragment.class.getSimpleName());

            }
        });
    }

    @Override
    public void onApiRequestSuccess() {
        showShortToast(R.string.login_success);
        // Starts MainActivity, then finishes LoginActivity so that back does not return to login,
        // and only then calls the base handler.
        loginActivity.readyGo(MainActivity.class);
        loginActivity.finish();
        super.onApiRequestSuccess();
    }

    @Override
    public void showUpdateSoftwareDialog(boolean isNeedUpdate,final int versionCode,String versionName,String content,final String downloadUrl,boolean isForceUpdate) {
        // When no update is needed, no dialog is shown.
        if (isNeedUpdate) {
            ConfirmDialog.showUpdateDialog(loginActivity, versionName, content, isForceUpdate, new ConfirmDialog.OnUpdateListener() {

                @Override
                public void onUpdate() {
                    // Checks the shared DownloadPresenter first so a second tap never starts
                    // another download while one is running; the toast appears only when a
                    // download actually starts.
                    if (!DownloadPresenter.getInstance().isDownload()) {
                        DownloadPresenter.getInstance().startDownLoad(loginActivity, downloadUrl, versionCode);
                        showShortToast(R.string.downloading);
                    }
                }

                @Override
                public void onNoUpdate() {

                }
            });
        }
    }

    /**
     * 登录请求验证
     */
    protected boolean verifyLogin() {
        // The phone is checked before the password, so at most one toast appears, and it names the
        // first empty field.
        if (TextUtils.isEmpty(getPhoneNum())) {
            showShortToast(R.string.phone_num_empty);
            return false;
        }
        if (TextUtils.isEmpty(getPassword())) {
            showShortToast(R.string.pwd_empty);
            return false;
        }
        return true;
    }

    public String getPhoneNum() {
        // Both getters read the custom views on each call; the watchers and verifyLogin depend on
        // these live values.
        return et_login_phone.getPhone();
    }

    public String getPassword() {
        return et_login_pwd.getPassword();
    }

    @Override
    public void onClear() {

    }

    // 销毁view释放内存
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes listeners held by the phone view once the fragment is destroyed.
        et_login_phone.clearListener();
    }
}
