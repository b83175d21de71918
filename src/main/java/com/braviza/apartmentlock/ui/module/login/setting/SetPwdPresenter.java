/*
 * Encrypts the new password with AES under AESUtils.key, shows a waiting indicator, then passes
 * the phone and the ciphertext to the model it creates and owns.
 */
package com.braviza.apartmentlock.ui.module.login.setting;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;
import com.braviza.apartmentlock.utils.AESUtils;

/**
 * 功能：设置密码
 */
class SetPwdPresenter extends BasePresenter<SetPwdContract.ISetPwdView> implements SetPwdContract.ISetPwdPresenter {

    private SetPwdContract.ISetPwdModel model;

    SetPwdPresenter(SetPwdContract.ISetPwdView view) {
        super(view);
        model = new SetPwdModel(this);
    }

    void updatePassword(String phone, String pwd) {
        //这是加密密码的步骤
        String finalPwd = AESUtils.encryptStringWithoutVectors(pwd, AESUtils.key.getBytes());
        getView().showLoading(R.string.wait);
        model.updatePassword(phone, finalPwd);
    }
}
