/*
 * Fetches the account's lock list and sends a one-time first-boot report over the network, passing
 * outcomes to the presenter given at construction. Each request is enqueued asynchronously with an
 * ApiCallBack: successful bodies arrive in saveResult and failures in errorCode. Lock-list results
 * reach the presenter only while isPresenterExisted() is true, so a reply that comes back after
 * the presenter is gone is dropped.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.LockApi;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.entity.lock.Lock;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.model.BaseModel;
import com.braviza.apartmentlock.utils.JsonUtils;

import java.util.List;

public class MainModel extends BaseModel<MainContract.IMainPresenter> implements MainContract.IMainModel {

    MainModel(MainContract.IMainPresenter presenter) {
        super(presenter);
    }

    @Override
    public void getDeviceList(String account) {
        LockApi.getInstance().getLockList(account).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String response) {
                // An empty payload leaves listLock null, and MainPresenter treats null the same as
                // an empty list by showing the empty page.
                String data = getData(response);
                List<Lock> listLock = null;
                if (!TextUtils.isEmpty(data)) {
                    listLock = JsonUtils.jsonToClassList(data, Lock.class);
                }
                if (isPresenterExisted()) {
                    getPresenter().onGetDeviceListSuccess(listLock);
                }
            }

            @Override
            protected void errorCode(int errCode) {
                // MainPresenter answers a failed lock-list request by showing the empty page
                // before the base failure handling.
                if (isPresenterExisted()) {
                    getPresenter().onRequestFail(errCode);
                }
            }
        });
    }

    @Override
    public void appFirstBoot(String deviceMac, int versionCode) {
        UserApi.getInstance().appFirstBoot(deviceMac, versionCode).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String response) {
                if (isPresenterExisted()) {
                    Logger.d("appFirstBoot:" + response);
                    // The flag is cleared only on a successful reply while a presenter exists, so
                    // otherwise MainPresenter.appFirstBoot sends the report again on a later call.
                    UserManager.getInstance().setIsFirst(false);
                }
            }

            @Override
            protected void errorCode(int errCode) {
            }
        });
    }
}
