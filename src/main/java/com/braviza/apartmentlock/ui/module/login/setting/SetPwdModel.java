/*
 * Sends the password update request and reports the result to the presenter. On success it stores
 * the password it was given, already encrypted by the presenter, in UserManager, then notifies the
 * presenter. On an error code it forwards the code. Both callbacks do nothing once the presenter
 * is gone.
 */
package com.braviza.apartmentlock.ui.module.login.setting;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.model.BaseModel;

/**
 * 功能：设置密码实现
 */
public class SetPwdModel extends BaseModel<SetPwdPresenter> implements
        SetPwdContract.ISetPwdModel {

    SetPwdModel(SetPwdPresenter presenter) {
        super(presenter);
    }

    @Override
    public void updatePassword(final String phone, final String pwd) {
        // Uses the userLogin endpoint with the literal "update" as its third argument.
        UserApi.getInstance().userLogin(phone, pwd, "update").enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String data) {
                if (isPresenterExisted()) {
                    UserManager.getInstance().setPassword(pwd);
                    getPresenter().onRequestSuccess();
                }
            }

            @Override
            protected void errorCode(int code) {
                if (isPresenterExisted()) {
                    getPresenter().onRequestFail(code);
                }
            }
        });
    }
}
