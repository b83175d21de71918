/*
 * Defines the three roles of the open-lock record screen. The view replaces or appends record
 * groups keyed by a header; the presenter takes one fetched page of raw records along with the
 * total record count and the page index; the model fetches a page for an id map, a page index and
 * a start time.
 */
package com.braviza.apartmentlock.ui.module.main.record;

import com.braviza.apartmentlock.entity.lock.OpenLockInfo;
import com.braviza.apartmentlock.entity.lock.OpenLockInfoHead;
import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

import java.util.List;
import java.util.Map;

public interface OpenLockRecordContract {
    interface IOpenLockRecordView extends BaseView {
        /**
         * countOfOpenLock is the total number of records; the fragment compares it with the rows
         * already shown to decide whether further pages remain.
         */
        void showOpenLockRecordList(int countOfOpenLock, Map<OpenLockInfoHead,
                List<OpenLockInfo>> mapOpenLockInfo);

        void addOpenLockRecordList(int countOfOpenLock, Map<OpenLockInfoHead,
                List<OpenLockInfo>> openLockInfoList);
    }

    interface IOpenLockRecordPresenter extends IBasePresenter {
        void getOpenLockRecordListSuccess(int countOfOpenLock, int pageIndex,
                                          List<OpenLockInfo> listOpenLockInfo);
    }

    interface IOpenLockRecordModel {
        /**
         * Results are expected to come back through the presenter's getOpenLockRecordListSuccess.
         */
        void getOpenLockRecordList(Map<Integer, Integer> idMap, int pageIndex, String startTime);
    }
}
