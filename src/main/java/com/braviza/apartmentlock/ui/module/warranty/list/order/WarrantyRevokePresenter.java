/*
 * Starts a revoke for the fragment's order. It shows a loading state on the view, then hands the
 * request to a WarrantyRevokeModel it creates for itself.
 */
package com.braviza.apartmentlock.ui.module.warranty.list.order;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.warranty.WarrantyInfo;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;

public class WarrantyRevokePresenter extends BasePresenter<WarrantyRevokeContract.IWarrantyRevokeView> implements WarrantyRevokeContract.IWarrantyRevokePresenter {
    private WarrantyRevokeContract.IWarrantyRevokeModel model;

    public WarrantyRevokePresenter(WarrantyRevokeContract.IWarrantyRevokeView view) {
        super(view);
        // The model receives this presenter so that its callbacks can report back here.
        model = new WarrantyRevokeModel(this);
    }

    public void onWarrantyRevoke(WarrantyInfo warrantyInfo){
        getView().showLoading(R.string.wait);
        model.onWarrantyRevoke(warrantyInfo);
    }
}
