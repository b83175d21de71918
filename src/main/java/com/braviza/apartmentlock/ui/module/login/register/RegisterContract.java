/*
 * Groups the model, view and presenter interfaces of the registration step; only the model
 * declares a method, onRegister, which takes the phone, password, gesture password and device ID.
 */
package com.braviza.apartmentlock.ui.module.login.register;

import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

public interface RegisterContract {
    interface IRegisterModel {
        void onRegister(String phoneNum, String userPwd, String gesturePwd, String deviceID);
    }

    interface IRegisterView extends BaseView {
    }

    interface IRegisterPresenter extends IBasePresenter {
    }
}
