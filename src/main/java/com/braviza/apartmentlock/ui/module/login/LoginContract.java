/*
 * Declares the view, model and presenter roles for login; only the model adds a method, onLogin,
 * taking the phone number and password.
 */
package com.braviza.apartmentlock.ui.module.login;

import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

public interface LoginContract {

    interface ILoginView extends BaseView {

    }

    interface ILoginModel {

        void onLogin(String phoneNum, String pwd);
    }

    interface ILoginPresenter extends IBasePresenter {

    }
}
