/*
 * Sends the add, delete and label-rename requests for a lock password through the LockApi
 * singleton and reports each outcome to the presenter. Each call only enqueues its request and
 * returns at once. The result arrives later through ApiCallBack: saveResult on success, whose
 * message is not used, or errorCode with the failure code. Only the add request's failure path
 * checks that the presenter still exists before forwarding.
 */
package com.braviza.apartmentlock.ui.module.lock.details;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.LockApi;
import com.braviza.apartmentlock.ui.base.model.BaseModel;

public class MyLockPasswordModel extends BaseModel<MyLockPasswordContract.IMyLockPasswordPresenter> implements MyLockPasswordContract.IMyLockPasswordModel {

    MyLockPasswordModel(MyLockPasswordContract.IMyLockPasswordPresenter iMyLockPasswordPresenter) {
        super(iMyLockPasswordPresenter);
    }

    @Override
    public void addLockPassword(String lockId, String userId, String label, String password) {
        // Label and password go out as given; their format is checked in the fragment.
        LockApi.getInstance().addLockPassword(lockId, userId, label, password).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String msg) {
                getPresenter().onAddPasswordSuccess();
            }

            @Override
            protected void errorCode(int code) {
                if (isPresenterExisted()) {
                    getPresenter().onRequestFail(code);
                }
            }
        });
    }

    @Override
    public void deleteLockPassword(String lockId, String userId, String keyId) {
        LockApi.getInstance().deleteLockPassword(lockId, userId, keyId).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String msg) {
                getPresenter().onDeletePasswordSuccess();
            }

            @Override
            protected void errorCode(int code) {
                getPresenter().onRequestFail(code);
            }
        });
    }

    @Override
    public void updateLockLabel(String lockId, String userId, String oldLabel, String newLabel) {
        // The rename is identified by the old label together with the lock and user ids, not by a
        // password id.
        LockApi.getInstance().updateLockPassword(lockId, userId, oldLabel, newLabel).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String msg) {
                getPresenter().onUpdatePasswordSuccess();
            }

            @Override
            protected void errorCode(int code) {
                getPresenter().onRequestFail(code);
            }
        });
    }
}
