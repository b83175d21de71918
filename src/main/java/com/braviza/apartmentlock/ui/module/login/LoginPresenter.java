/*
 * Sits between the login view and LoginModel: each onLogin shows a loading indicator, encrypts the
 * password with AESUtils and passes phone and encrypted password to the model, which reports back
 * through the base presenter.
 */
package com.braviza.apartmentlock.ui.module.login;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;
import com.braviza.apartmentlock.utils.AESUtils;

class LoginPresenter extends BasePresenter<LoginContract.ILoginView> implements LoginContract.ILoginPresenter {

    private LoginContract.ILoginModel model;

    LoginPresenter(LoginContract.ILoginView iLoginView) {
        super(iLoginView);
        model = new LoginModel(this);
    }

    void onLogin(String phoneNum, String pwd) {
        getView().showLoading(R.string.logging);
        // Only the encrypted form leaves the presenter, so LoginModel sends and stores that value.
        pwd = AESUtils.encryptStringWithoutVectors(pwd,AESUtils.key.getBytes());
        model.onLogin(phoneNum, pwd);
    }
}
