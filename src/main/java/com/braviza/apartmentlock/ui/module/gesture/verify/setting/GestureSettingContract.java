/*
 * Declares the MVP roles for setting a gesture password: empty view and presenter markers, and a
 * model that submits a user id with a gesture string.
 */
package com.braviza.apartmentlock.ui.module.gesture.verify.setting;

import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

/**
 * 手势设置MVP接口定义
 */
public interface GestureSettingContract {

    interface IGestureSettingView extends BaseView {

    }

    interface IGestureSettingPresenter extends IBasePresenter {

    }

    interface IGestureSettingModel {
        void onGestureSetting(int uid, String gesture);
    }
}
