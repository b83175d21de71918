/*
 * Sits between the list view and WarrantyListModel: each request shows a loading indicator before
 * it goes to the model, and a result is passed on only while the view still exists.
 */
package com.braviza.apartmentlock.ui.module.warranty.list;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.warranty.WarrantyInfo;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;

import java.util.List;

public class WarrantyListPresenter extends BasePresenter<WarrantyListContract.IWarrantyListView> implements WarrantyListContract.IWarrantyListPresenter {

    private WarrantyListContract.IWarrantyListModel model;
    public WarrantyListPresenter(WarrantyListContract.IWarrantyListView view) {
        super(view);

        model = new WarrantyListModel(this);
    }

    public void onWarrantyList(int serviceState, int currPage) {
        // getView() is used here without the isViewExisted check that the result path makes.
        getView().showLoading(R.string.wait);
        model.onWarrantyList(serviceState, currPage);
    }

    @Override
    public void onGetWarrantyListSuccess(List<WarrantyInfo> warrantyInfoList) {

        if(isViewExisted()){

            // The view gets onApiRequestSuccess before it gets the list itself.
            getView().onApiRequestSuccess();
            getView().onGetWarrantyListSuccess(warrantyInfoList);
        }

    }
}
