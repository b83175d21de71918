/*
 * Declares the three roles of the warranty list screen: the model fetches one page for a service
 * state, the presenter receives the parsed list, and the view receives that list to display it.
 */
package com.braviza.apartmentlock.ui.module.warranty.list;

import com.braviza.apartmentlock.entity.warranty.WarrantyInfo;
import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

import java.util.List;

public interface WarrantyListContract {

    interface IWarrantyListView extends BaseView {

        void onGetWarrantyListSuccess(List<WarrantyInfo> warrantyInfoList);

    }

    interface IWarrantyListPresenter extends IBasePresenter {

        void onGetWarrantyListSuccess(List<WarrantyInfo> warrantyInfoList);
    }

    interface IWarrantyListModel{

        void onWarrantyList(int serviceState, int currPage);
    }
}
