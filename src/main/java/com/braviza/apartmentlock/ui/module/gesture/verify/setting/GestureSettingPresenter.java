/*
 * Encrypts the drawn gesture with AESUtils, shows a waiting indicator on the view, then hands the
 * encrypted value and the user id to the model it owns.
 */
package com.braviza.apartmentlock.ui.module.gesture.verify.setting;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;
import com.braviza.apartmentlock.utils.AESUtils;

class GestureSettingPresenter extends BasePresenter<GestureSettingContract.IGestureSettingView> implements GestureSettingContract.IGestureSettingPresenter {

    private GestureSettingContract.IGestureSettingModel model;

    GestureSettingPresenter(GestureSettingContract.IGestureSettingView view) {
        super(view);
        model = new GestureSettingModel(this);
    }

    void onGestureSetting(int uid, String gesture) {
        // Only the encrypted form reaches the model and the network; the plain gesture is not
        // passed on.
        String encryptGesture = AESUtils.encryptStringWithoutVectors(gesture, AESUtils.key.getBytes());
        getView().showLoading(R.string.wait);
        model.onGestureSetting(uid, encryptGesture);
    }


}
