/*
 * Sends the gesture check to the server through UserApi and reports the outcome to the presenter:
 * success calls onRequestSuccess and an error code goes to onRequestFail. Both callbacks do
 * nothing once the presenter is gone.
 */
package com.braviza.apartmentlock.ui.module.gesture.verify;

import android.text.TextUtils;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.ui.base.model.BaseModel;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

/**
 * description: 验证手势密码Model
 */
public class VerifyGestureModel extends BaseModel<VerifyGesturePresenter> implements VerifyGestureContract.IVerifyGestureModel {

    /**
     * Package-private; VerifyGesturePresenter creates it, passing itself.
     */
    VerifyGestureModel(VerifyGesturePresenter presenter) {
        super(presenter);
    }

    @Override
    public void onVerifyGesture(int uid, String gesturePwd, String deviceId) {
        UserApi.getInstance().verifyGesture(uid, gesturePwd, deviceId)
                .enqueue(new ApiCallBack() {
                    @Override
                    protected void saveResult(String result) {
                        if (isPresenterExisted()) {
                            // On success, a non-empty application device id is sent with
                            // updateDeviceId before the presenter is told.
                            if (!TextUtils.isEmpty(ApartmentLockApplication.getDeviceID())) {
                                UserApi.getInstance().updateDeviceId(ApartmentLockApplication.getDeviceID());
                            }
                            getPresenter().onRequestSuccess();
                        }
                    }

                    @Override
                    protected void errorCode(int errorCode) {
                        if (isPresenterExisted()) {
                            getPresenter().onRequestFail(errorCode);
                        }
                    }
                });
    }
}
