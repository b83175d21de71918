/*
 * Declares the three roles of the order-revoke feature. The presenter and view interfaces add
 * nothing beyond their base types, and only the model declares onWarrantyRevoke.
 */
package com.braviza.apartmentlock.ui.module.warranty.list.order;

import com.braviza.apartmentlock.entity.warranty.WarrantyInfo;
import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

public interface WarrantyRevokeContract {
    interface IWarrantyRevokePresenter extends IBasePresenter {

    }


    interface IWarrantyRevokeModel {
        void onWarrantyRevoke(WarrantyInfo warrantyInfo);
    }

    interface IWarrantyRevokeView extends BaseView {

    }
}
