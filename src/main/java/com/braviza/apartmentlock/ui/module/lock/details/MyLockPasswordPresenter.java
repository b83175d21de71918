/*
 * Turns the fragment's add, delete and rename actions into model requests and passes the results
 * back to the view. All ids come once from the LockPassword given at construction, plus the
 * signed-in account from UserManager, so later changes to that object are not seen. Each action
 * first shows a loading indicator, then calls the model. Each success callback tells the view
 * which dialog to show and then runs the base onRequestSuccess.
 */
package com.braviza.apartmentlock.ui.module.lock.details;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.LockPassword;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;

public class MyLockPasswordPresenter extends BasePresenter<MyLockPasswordContract
        .IMyLockPasswordView>
        implements MyLockPasswordContract.IMyLockPasswordPresenter {

    private MyLockPasswordModel myLockPasswordModel;
    private String passwordId;
    private String lockId;
    private String userId;
    /**
     * Label at construction time; the rename request sends it as the old label.
     */
    private String label;
    /**
     * The password owner's id; the rename request uses it, while add and delete send the signed-in
     * account.
     */
    private String lockUserId;

    MyLockPasswordPresenter(MyLockPasswordContract.IMyLockPasswordView view,
                            LockPassword lockPassword) {
        super(view);
        this.myLockPasswordModel = new MyLockPasswordModel(this);
        this.passwordId = lockPassword.getId();
        this.lockId = lockPassword.getLockId();
        Logger.d(lockId);
        this.userId = UserManager.getInstance().getAccount();
        this.label = lockPassword.getLabel();
        this.lockUserId = lockPassword.getUserId();
    }

    void addPassword(String label, String password) {
        getView().showLoading(R.string.wait);
        myLockPasswordModel.addLockPassword(lockId, userId, label, password);
    }

    void deletePassword() {
        getView().showLoading(R.string.wait);
        // The password's id is sent as the key id to delete.
        myLockPasswordModel.deleteLockPassword(lockId, userId, passwordId);
    }

    void updatePassword(String newLabel) {
        getView().showLoading(R.string.wait);
        myLockPasswordModel.updateLockLabel(lockId, lockUserId, label, newLabel);
    }

    @Override
    public void onAddPasswordSuccess() {
        getView().onAddPasswordSuccess();
        onRequestSuccess();
    }

    @Override
    public void onDeletePasswordSuccess() {
        getView().onDeletePasswordSuccess();
        onRequestSuccess();
    }

    @Override
    public void onUpdatePasswordSuccess() {
        getView().onUpdateLabelSuccess();
        onRequestSuccess();
    }
}
