/*
 * Groups the view, presenter and model roles of the set-password screen; only the model declares a
 * call, updatePassword, which takes a phone and a password.
 */
package com.braviza.apartmentlock.ui.module.login.setting;

import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

/**
 * 功能：设置密码接口
 */
public interface SetPwdContract {

    interface ISetPwdView extends BaseView {
    }

    interface ISetPwdPresenter extends IBasePresenter {

    }

    interface ISetPwdModel {
        void updatePassword(String phone, String password);
    }

}
