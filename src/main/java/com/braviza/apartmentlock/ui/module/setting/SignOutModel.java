/*
 * Sends the sign-out request asynchronously through UserApi and notifies the presenter, if one
 * still exists, when a result or an error code comes back. Both outcomes handled here lead to the
 * same presenter callback, so a failed request ends the same way as a successful one.
 */
package com.braviza.apartmentlock.ui.module.setting;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.ui.base.model.BaseModel;

public class SignOutModel extends BaseModel<SignOutPresenter> implements SignOutContract.ISignOutModel{

    SignOutModel(SignOutPresenter presenter) {
        super(presenter);
    }
    @Override
    public void onSignOut() {
        UserApi.getInstance().signOut().enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String result) {
                // The presenter may be gone by the time the response arrives; in that case the
                // callback is skipped.
                if (isPresenterExisted()){
                    getPresenter().signOutCallback();
                }

            }

            @Override
            protected void errorCode(int code) {
                if (isPresenterExisted()){
                    getPresenter().signOutCallback();
                }

            }
        });
    }
}
