/*
 * Prepares a registration request: it encrypts both the account password and the gesture password
 * with AESUtils and its shared key, chooses a device ID, shows a loading message, and hands
 * everything to RegisterModel, which reports back through this presenter's request callbacks.
 */
package com.braviza.apartmentlock.ui.module.login.register;

import android.text.TextUtils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.utils.AESUtils;

/**
 * 注册Presenter
 */
class RegisterPresenter extends BasePresenter<RegisterContract.IRegisterView> implements RegisterContract.IRegisterPresenter {
    private RegisterContract.IRegisterModel model;

    RegisterPresenter(RegisterContract.IRegisterView view) {
        super(view);
        // The model keeps this presenter so that its asynchronous callbacks can reach the view.
        model = new RegisterModel(this);
    }

    void onRegister(String phoneNum, String userPwd, String gesturePwd) {
        String encryptPwd = AESUtils.encryptStringWithoutVectors(userPwd, AESUtils.key.getBytes());
        String encryptGesturePwd = AESUtils.encryptStringWithoutVectors(gesturePwd, AESUtils.key.getBytes());
        String deviceID;
        // Prefers the device ID held by UserManager and falls back to the application's when that
        // value is null or empty.
        if (!TextUtils.isEmpty(UserManager.getInstance().getDeviceID())) {
            deviceID = UserManager.getInstance().getDeviceID();
        } else {
            deviceID = ApartmentLockApplication.getDeviceID();
        }
        getView().showLoading(R.string.registering);
        model.onRegister(phoneNum, encryptPwd, encryptGesturePwd, deviceID);
    }
}
