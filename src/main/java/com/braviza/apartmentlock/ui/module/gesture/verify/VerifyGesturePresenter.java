/*
 * Prepares a gesture check and hands it to VerifyGestureModel. The pattern is AES-encrypted with
 * the AESUtils key, a device id is chosen, and a loading indicator appears before the request
 * starts; the model later reports back through onRequestSuccess or onRequestFail.
 */
package com.braviza.apartmentlock.ui.module.gesture.verify;

import android.text.TextUtils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.utils.AESUtils;

/**
 * description: 验证手势密码
 */
public class VerifyGesturePresenter extends BasePresenter<VerifyGestureContract.IVerifyGestureView> implements VerifyGestureContract.IVerifyGesturePresenter {

    private VerifyGestureContract.IVerifyGestureModel model;

    public VerifyGesturePresenter(VerifyGestureContract.IVerifyGestureView view) {
        super(view);
        // The model holds this presenter, so its callbacks reach this view.
        model = new VerifyGestureModel(this);
    }

    /**
     * 验证手势密码
     * @param uid
     * @param gesturePwd
     */
    public void onVerifyGesture(int uid, String gesturePwd) {
        gesturePwd = AESUtils.encryptStringWithoutVectors(gesturePwd, AESUtils.key.getBytes());
        String deviceId;
        // Prefers the device id stored for the user, and falls back to the application-level id
        // when that one is null or empty.
        if (!TextUtils.isEmpty(UserManager.getInstance().getDeviceID())) {
            deviceId = UserManager.getInstance().getDeviceID();
        } else {
            deviceId = ApartmentLockApplication.getDeviceID();
        }
        getView().showLoading(R.string.verify_identity);
        model.onVerifyGesture(uid, gesturePwd, deviceId);
    }
}
