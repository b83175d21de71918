/*
 * Sits between the verification view and VerifyModel. Each request shows a loading state, reads
 * the selected dialling zone from the application and hands it to the model without its plus sign.
 * Success callbacks from the model clear the loading state and notify the view, and both steps are
 * skipped when the view is gone.
 */
package com.braviza.apartmentlock.ui.module.login.verify;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

public class VerifyPresenter extends BasePresenter<VerifyContract.IVerifyView> implements VerifyContract.IVerifyPresenter {
    private VerifyContract.IVerifyModel model;

    VerifyPresenter(VerifyContract.IVerifyView view) {
        super(view);
        model = new VerifyModel(this);
    }

    public void getVerifyCode(String phone, int type) {
        getView().showLoading(R.string.wait);
        String zone = ApartmentLockApplication.getZone();
        // The stored zone may carry a leading plus, so "+86" becomes "86" before it is sent.
        zone = zone.replace("+", "");
        model.getVerify(phone, zone, type);
    }

    void verifyVerify(String phone, String code) {
        getView().showLoading(R.string.wait);
        String zone = ApartmentLockApplication.getZone();
        zone = zone.replace("+", "");
        model.verifyVerifyCode(phone, zone, code);
    }

    @Override
    public void onGetVerifySuccess() {
        if (isViewExisted()) {
            getView().dismissLoading();
            getView().onGetVerifySuccess();
        }
    }

    @Override
    public void onVerifySuccess() {
        if (isViewExisted()) {
            getView().dismissLoading();
            getView().onVerifySuccess();
        }
    }
}
