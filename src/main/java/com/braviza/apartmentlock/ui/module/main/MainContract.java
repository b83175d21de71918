/*
 * Contract for the main screen: the model fetches an account's devices and reports first boot, the
 * presenter receives the list, and the view shows the list or an empty page.
 */
package com.braviza.apartmentlock.ui.module.main;

import com.braviza.apartmentlock.entity.lock.Lock;
import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

import java.util.List;

public interface MainContract {
    interface IMainModel {
        void getDeviceList(String account);

        void appFirstBoot(String deviceMac, int versionCode);
    }

    interface IMainView extends BaseView {
        void showNullPage();

        void showDeviceList(List<Lock> deviceList);
    }

    interface IMainPresenter extends IBasePresenter {
        void onGetDeviceListSuccess(List<Lock> deviceList);
    }
}
