/*
 * Groups the model, view and presenter interfaces for gesture verification. Only the model
 * declares a method, and that method needs a device id, so the presenter must pick one before
 * calling it.
 */
package com.braviza.apartmentlock.ui.module.gesture.verify;

import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

/**
 * description: 验证手势密码MVP接口
 */
public interface VerifyGestureContract {

    interface IVerifyGestureModel {

        /**
         * 验证手势密码
         * @param gesturePwd
         */
        void onVerifyGesture(int uid, String gesturePwd, String deviceId);
    }

    interface IVerifyGestureView extends BaseView {
    }

    interface IVerifyGesturePresenter extends IBasePresenter {
    }
}
