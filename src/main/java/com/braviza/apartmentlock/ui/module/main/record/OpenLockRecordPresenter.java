/*
 * Drives loading of lock-opening records for the locks given at construction and shapes each
 * result page for the view. The four request methods build a room-id-to-lock-id map from the locks
 * that have lock info, optionally limited to one address and a start time. Each then shows a
 * loading indicator and asks OpenLockRecordModel for page 1 or for the page after currentPage.
 * getOpenLockRecordListSuccess, called back by the model, records the returned page, groups its
 * records under header keys and either replaces or extends the view's list.
 */
package com.braviza.apartmentlock.ui.module.main.record;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.Lock;
import com.braviza.apartmentlock.entity.lock.OpenLockInfo;
import com.braviza.apartmentlock.entity.lock.OpenLockInfoHead;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;
import com.braviza.apartmentlock.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenLockRecordPresenter extends BasePresenter<OpenLockRecordContract.IOpenLockRecordView> implements OpenLockRecordContract.IOpenLockRecordPresenter {
    private List<Lock> listLock;
    private OpenLockRecordModel openLockRecordModel;
    /**
     * Last page delivered; set by getOpenLockRecordListSuccess and reset to 1 when a fresh
     * first-page load starts.
     */
    private int currentPage = 1;

    OpenLockRecordPresenter(OpenLockRecordContract.IOpenLockRecordView view, List<Lock> listLock) {
        super(view);
        this.listLock = listLock;
        this.openLockRecordModel = new OpenLockRecordModel(this);
    }

    @SuppressLint("UseSparseArrays")
    void getOpenLockRecordList() {
        // Starting over resets the page so that the next load-more asks for page 2.
        currentPage = 1;

        Map<Integer, Integer> listLock = new HashMap<>();
        for (Lock lock : this.listLock) {
            // Locks without lock info are skipped; a second lock with the same room id overwrites
            // the first in the map.
            if (lock.getLockInfo() != null)
                listLock.put(lock.getRoomId(), lock.getLockInfo().getId());
        }
        getView().showLoading(R.string.loading);
        openLockRecordModel.getOpenLockRecordList(listLock, currentPage, null);
    }

    @SuppressLint("UseSparseArrays")
    void getMoreOpenLockRecordList() {
        Map<Integer, Integer> listLock = new HashMap<>();
        for (Lock lock : this.listLock) {
            if (lock.getLockInfo() != null)
                listLock.put(lock.getRoomId(), lock.getLockInfo().getId());
        }
        getView().showLoading(R.string.loading);
        // currentPage itself is left unchanged here and advances only when the page arrives, so
        // after a failure the next call asks for the same page again.
        openLockRecordModel.getOpenLockRecordList(listLock, currentPage + 1, null);
    }

    @SuppressLint("UseSparseArrays")
    void getOpenLockRecordList(String lockAddress, String startTime) {
        currentPage = 1;

        Map<Integer, Integer> listLock = new HashMap<>();
        for (Lock lock : this.listLock) {
            if (lock.getLockInfo() != null) {
                // An empty address means all locks; otherwise only locks whose address equals it
                // are requested.
                if (!TextUtils.isEmpty(lockAddress)) {
                    if (lock.getAddress().equals(lockAddress)) {
                        listLock.put(lock.getRoomId(), lock.getLockInfo().getId());
                    }
                } else {
                    listLock.put(lock.getRoomId(), lock.getLockInfo().getId());
                }
            }
        }
        getView().showLoading(R.string.loading);
        openLockRecordModel.getOpenLockRecordList(listLock, currentPage, startTime);
    }

    @SuppressLint("UseSparseArrays")
    void getMoreOpenLockRecordList(String lockAddress, String startTime) {
        Map<Integer, Integer> listLock = new HashMap<>();
        for (Lock lock : this.listLock) {
            if (lock.getLockInfo() != null) {
                if (!TextUtils.isEmpty(lockAddress)) {
                    if (lock.getAddress().equals(lockAddress)) {
                        listLock.put(lock.getRoomId(), lock.getLockInfo().getId());
                    }
                } else {
                    listLock.put(lock.getRoomId(), lock.getLockInfo().getId());
                }
            }
        }
        getView().showLoading(R.string.loading);
        // Like the unfiltered load-more, this requests the page after currentPage without changing
        // currentPage.
        openLockRecordModel.getOpenLockRecordList(listLock, currentPage + 1, startTime);

    }

    @Override
    public void getOpenLockRecordListSuccess(int total, int currentPage, List<OpenLockInfo> list) {
        // Stored from the page number the model passes back with the result.
        this.currentPage = currentPage;

        Map<OpenLockInfoHead, List<OpenLockInfo>> mapRecord = new HashMap<>();
        for (OpenLockInfo infoList : list) {
            String time = infoList.getTime();
            // Each record's minute-precision time is reduced to its day for the header text, while
            // the full time goes into the key's time that the adapter sorts by.
            String date = DateUtils.stampToString(DateUtils.dateToStamp(time, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd");

            OpenLockInfoHead head = new OpenLockInfoHead();
            head.setData(date);
            head.setTime(time);
            head.setAddress(infoList.getAddress());

            // Records are grouped by head key, and a new head is built for each record, so whether
            // two records share a list depends on OpenLockInfoHead's equality. An empty map skips
            // the lookup.
            List<OpenLockInfo> listRecord = null;
            if (mapRecord.isEmpty()) {
                listRecord = new ArrayList<>();
            } else {
                if (mapRecord.containsKey(head)) {
                    listRecord = mapRecord.get(head);
                }

                if (listRecord == null) {
                    listRecord = new ArrayList<>();
                }
            }

            listRecord.add(infoList);
            mapRecord.put(head, listRecord);
        }

        // Page 1 replaces the view's list; any later page is merged into it.
        if (currentPage == 1) {
            getView().showOpenLockRecordList(total, mapRecord);
        } else {
            getView().addOpenLockRecordList(total, mapRecord);
        }
        // Reported to the base class only after the view has been given the data.
        super.onRequestSuccess();
    }
}
