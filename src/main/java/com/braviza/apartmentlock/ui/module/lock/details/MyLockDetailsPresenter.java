/*
 * Fixes the lock's request parameters at construction and creates the model that reports back to
 * it. Each fetch shows loading and then calls the model with the account read at that moment. The
 * success and failure callbacks dismiss loading before passing results or errors on to the view or
 * base class.
 */
package com.braviza.apartmentlock.ui.module.lock.details;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.LockPassword;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;

import java.util.List;

/**
 * 门锁详情子视图处理
 */
public class MyLockDetailsPresenter extends BasePresenter<MyLockDetailsContract.IMyLockDetailsView> implements MyLockDetailsContract.IMyLockDetailsPresenter {

    private MyLockDetailsModel myLockDetailsModel;
    /**
     * apartmentId, roomId and lockType key the password-list request, and lockId keys the
     * card-count request.
     */
    private int apartmentId, roomId, lockType;
    private String lockId;


    MyLockDetailsPresenter(MyLockDetailsContract.IMyLockDetailsView view, String lockId, int apartmentId, int roomId, int lockType) {
        super(view);
        this.apartmentId = apartmentId;
        this.lockId = lockId;
        this.roomId = roomId;
        this.lockType = lockType;
        myLockDetailsModel = new MyLockDetailsModel(this);
    }

    /**
     * 获取门锁密码列表信息
     */
    void getLockDetails() {
        getView().showLoading(R.string.loading);
        // The account is read on every call, not stored, so each request uses the currently
        // logged-in account.
        String account = UserManager.getInstance().getAccount();
        myLockDetailsModel.getLockDetails(apartmentId, roomId, lockType, account);
    }

    void getLockCardCount() {
        getView().showLoading(R.string.loading);
        String account = UserManager.getInstance().getAccount();
        myLockDetailsModel.getCardCount(lockId, account);
    }

    @Override
    public void getLockDetailsSuccess(List<LockPassword> passwordList) {
        getView().dismissLoading();
        getView().showLockPasswordList(passwordList);
    }

    @Override
    public void showLockCardCount(int cardCount) {
        getView().dismissLoading();
        getView().showLockCardCount(cardCount);
    }

    @Override
    public void onRequestFail(int errorCode) {
        // Loading is dismissed here before the base class handles the error code, so both
        // requests' failures close the indicator.
        getView().dismissLoading();
        super.onRequestFail(errorCode);
    }
}
