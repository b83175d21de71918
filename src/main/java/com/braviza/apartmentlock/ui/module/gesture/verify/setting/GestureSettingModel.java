/*
 * Sends a gesture update for a user through UserApi asynchronously and reports the result back to
 * its presenter.
 */
package com.braviza.apartmentlock.ui.module.gesture.verify.setting;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.ui.base.model.BaseModel;

/**
 * 提交手势设置相关请求model
 */
public class GestureSettingModel extends BaseModel<GestureSettingPresenter> implements GestureSettingContract.IGestureSettingModel {

    GestureSettingModel(GestureSettingPresenter gestureSettingPresenter) {
        super(gestureSettingPresenter);
    }

    @Override
    public void onGestureSetting(int uid, String gesture) {
        // enqueue returns at once; exactly one of the callbacks below runs later with the outcome.
        UserApi.getInstance().updateGesture(uid, gesture).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String result) {
                // A presenter that is no longer attached receives nothing, so a response arriving
                // after teardown is dropped; the error path follows the same rule.
                if (isPresenterExisted()) {
                    getPresenter().onRequestSuccess();
                }
            }

            @Override
            protected void errorCode(int code) {
                if (isPresenterExisted()) {
                    getPresenter().onRequestFail(code);
                }
            }
        });
    }
}
