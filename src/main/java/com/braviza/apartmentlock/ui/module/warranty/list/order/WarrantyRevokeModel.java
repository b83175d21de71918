/*
 * Sends the revoke request for one order and reports its outcome to the presenter it was built
 * with. The request is enqueued, and both callbacks first check isPresenterExisted, so results
 * that arrive after the presenter is gone are dropped.
 */
package com.braviza.apartmentlock.ui.module.warranty.list.order;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.WarrantyApi;
import com.braviza.apartmentlock.entity.warranty.WarrantyInfo;
import com.braviza.apartmentlock.ui.base.model.BaseModel;

public class WarrantyRevokeModel extends BaseModel<WarrantyRevokePresenter> implements WarrantyRevokeContract.IWarrantyRevokeModel {
    public WarrantyRevokeModel(WarrantyRevokePresenter presenter) {
        super(presenter);
    }

    @Override
    public void onWarrantyRevoke(WarrantyInfo warrantyInfo) {
        WarrantyApi.getInstance().revocationWorkorder(warrantyInfo).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String data) {
                if (isPresenterExisted()) {
                    // The response body is only logged; success carries no data back.
                    Logger.d(data);
                    getPresenter().onRequestSuccess();
                }
            }

            @Override
            protected void errorCode(int code) {
                if (isPresenterExisted()) {
                    // Error codes are passed on unchanged for the presenter to handle.
                    getPresenter().onRequestFail(code);
                }
            }
        });
    }
}
