/*
 * Groups the contracts for the new repair-order screen: the model starts the create, address and
 * tenant requests, the presenter passes the address and tenant results on, and the view shows them
 * on screen.
 */
package com.braviza.apartmentlock.ui.module.warranty.create;

import com.braviza.apartmentlock.entity.warranty.WarrantyAddressInfo;
import com.braviza.apartmentlock.entity.warranty.WriteWarrantyInfo;
import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

import java.util.List;

/**
 * 新增保修单
 */
public interface CreateWarrantyContract {
    /**
     * Each method only starts a request and returns at once; results come back later through the
     * presenter's callbacks.
     */
    interface ICreateWarrantyModel {
        void onCreateWarranty(WriteWarrantyInfo writeWarrantyInfo);

        void onAddress();
        
        void getTenantInfo();
    }

    interface ICreateWarrantyView extends BaseView {
        void onGetAddressSuccess(List<WarrantyAddressInfo> list);

        void onGetTenantInfoSuccess(String tenantName,String tenantPhone);
    }

    interface ICreateWarrantyPresenter extends IBasePresenter {
        void onGetAddressSuccess(List<WarrantyAddressInfo> list);

        void onGetTenantInfoSuccess(String tenantName,String tenantPhone);
    }
}
