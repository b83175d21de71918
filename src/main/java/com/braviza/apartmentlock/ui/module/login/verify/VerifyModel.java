/*
 * Wraps the two verification-code requests of the login flow: asking the server to send a code,
 * and checking a code the user entered. Both go through the same UserApi.verifyCode call, told
 * apart by the action string. Each asynchronous result is passed back to the owning presenter only
 * if that presenter still exists, because a response can arrive after the screen is gone.
 */
package com.braviza.apartmentlock.ui.module.login.verify;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.ui.base.model.BaseModel;

public class VerifyModel extends BaseModel<VerifyPresenter> implements VerifyContract.IVerifyModel {

    VerifyModel(VerifyPresenter presenter) {
        super(presenter);
    }

    @Override
    public void getVerify(String phone, String zone, int templateID) {
        // Send mode: there is no code yet, so null is passed, and the caller's templateID is
        // forwarded.
        UserApi.getInstance().verifyCode(phone, "get", zone, null, templateID).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String strData) {
                if (isPresenterExisted())
                    getPresenter().onGetVerifySuccess();
            }

            @Override
            protected void errorCode(int errorCode) {
                if (isPresenterExisted())
                    getPresenter().onRequestFail(errorCode);
            }
        });
    }

    @Override
    public void verifyVerifyCode(String phone, String zone, String code) {
        // Check mode: the entered code is sent, and -1 is passed for the template id, which only
        // the send request supplies.
        UserApi.getInstance().verifyCode(phone, "verify", zone, code, -1).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String strData) {
                if (isPresenterExisted())
                    getPresenter().onVerifySuccess();
            }

            @Override
            protected void errorCode(int errorCode) {
                if (isPresenterExisted())
                    getPresenter().onRequestFail(errorCode);
            }
        });
    }
}
