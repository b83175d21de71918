/*
 * Loads the signed-in account's locks through MainModel, caches the returned list and tells the
 * view to show either the list or an empty page. The cache backs getListLock and
 * getLatestOpenLockInfo, so both reflect only the most recent successful load. getDeviceList shows
 * a loading indicator before the request, and the success and failure handlers run the base class
 * handling after updating the view. appFirstBoot sends the device MAC and version code only while
 * the first-boot flag is set.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.content.Context;
import android.text.TextUtils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.Lock;
import com.braviza.apartmentlock.entity.lock.OpenLockInfo;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;
import com.braviza.apartmentlock.utils.DateUtils;
import com.braviza.apartmentlock.utils.Utils;

import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.IMainView> implements MainContract.IMainPresenter {

    private MainModel mainModel;
    private List<Lock> listLock;

    MainPresenter(MainContract.IMainView view) {
        super(view);
        mainModel = new MainModel(this);
    }

    void getDeviceList() {
        getView().showLoading(R.string.loading);
        String account = UserManager.getInstance().getAccount();
        mainModel.getDeviceList(account);
    }

    @Override
    public void onGetDeviceListSuccess(List<Lock> listLock) {
        // Cached even when null or empty, so getListLock returns exactly what the last successful
        // load produced.
        this.listLock = listLock;
        if (listLock == null || listLock.isEmpty()) {
            getView().showNullPage();
        } else {
            getView().showDeviceList(listLock);
        }
        // Base success handling runs only after the view has been switched to the list or the
        // empty page.
        super.onRequestSuccess();
    }

    @Override
    public void onRequestFail(int errCode) {
        getView().showNullPage();
        super.onRequestFail(errCode);
    }

    List<Lock> getListLock() {
        return listLock;
    }

    /**
     * Needs a cached non-null list from a successful load, since the loop reads listLock directly.
     * Locks without open info or with a blank time are skipped; times are parsed with the
     * "yyyy-MM-dd HH:mm" pattern. Only a strictly greater timestamp replaces the current pick, so
     * with two equal times the earlier lock in the list wins. Null is returned when no lock
     * qualifies.
     */
    OpenLockInfo getLatestOpenLockInfo() {
        //获取最新开门信息
        OpenLockInfo openLockInfoLatest = null;
        // Starting at 0 means an entry is chosen only if its parsed timestamp is above 0.
        long latestTimeStamp = 0;
        for (Lock lock : listLock) {
            if (lock.getOpenLockInfo() == null)
                continue;
            OpenLockInfo innerOpenLockInfo = lock.getOpenLockInfo();
            String strTime = innerOpenLockInfo.getTime();
            if (TextUtils.isEmpty(strTime))
                continue;
            long timeStamp = DateUtils.dateToStamp(strTime, "yyyy-MM-dd HH:mm");
            if (timeStamp > latestTimeStamp) {
                latestTimeStamp = timeStamp;
                openLockInfoLatest = innerOpenLockInfo;
            }
        }
        return openLockInfoLatest;
    }

    public void appFirstBoot(Context context) {
        // Nothing is sent unless the first-boot flag is still set and a MAC is available; in that
        // case the flag is left as it is.
        if (UserManager.getInstance().getIsFirst() &&
                !TextUtils.isEmpty(Utils.getDeviceMac())) {
            mainModel.appFirstBoot(Utils.getDeviceMac(), Utils.getVersionCode(context));
        }
    }
}
