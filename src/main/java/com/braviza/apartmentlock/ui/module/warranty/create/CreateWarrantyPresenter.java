/*
 * Sits between the create-order fragment and its model: each request method shows a loading dialog
 * and then starts the model call. The two result callbacks pass data to the view and dismiss the
 * dialog, but only while the view still exists. Create success and failures reach the base
 * presenter's onRequestSuccess and onRequestFail instead.
 */
package com.braviza.apartmentlock.ui.module.warranty.create;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.warranty.WarrantyAddressInfo;
import com.braviza.apartmentlock.entity.warranty.WriteWarrantyInfo;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;

import java.util.List;

/**
 * 新增保修单
 */
public class CreateWarrantyPresenter extends BasePresenter<CreateWarrantyContract.ICreateWarrantyView>
        implements CreateWarrantyContract.ICreateWarrantyPresenter {
    private CreateWarrantyContract.ICreateWarrantyModel model;

    public CreateWarrantyPresenter(CreateWarrantyContract.ICreateWarrantyView view) {
        super(view);
        // The model gets this presenter, and its callbacks find it through that reference.
        model = new CreateWarrantyModel(this);
    }

    public void getUserAddress(){
        // The loading dialog is shown before the request starts, and the success callbacks here
        // dismiss it.
        getView().showLoading(R.string.wait);
        model.onAddress();
    }
    
    public void getTenantInfo(){
        getView().showLoading(R.string.wait);
        model.getTenantInfo();
    }

    public void onCreateWarranty(WriteWarrantyInfo writeWarrantyInfo) {
        getView().showLoading(R.string.wait);
        model.onCreateWarranty(writeWarrantyInfo);
    }

    @Override
    public void onGetAddressSuccess(List<WarrantyAddressInfo> houseAddressInfos) {
        // The data goes to the view before the dialog is dismissed. Once the view is gone, both
        // steps are skipped.
        if (isViewExisted()) {
            getView().onGetAddressSuccess(houseAddressInfos);
            getView().dismissLoading();
        }
    }

    @Override
    public void onGetTenantInfoSuccess(String tenantName,String tenantPhone) {
        if (isViewExisted()) {
            getView().onGetTenantInfoSuccess(tenantName,tenantPhone);
            getView().dismissLoading();
        }
    }
}
