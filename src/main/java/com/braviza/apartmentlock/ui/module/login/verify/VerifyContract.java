/*
 * Declares the verification-code screen's roles: the model requests a code and checks an entered
 * one, and the presenter and the view each receive both success callbacks.
 */
package com.braviza.apartmentlock.ui.module.login.verify;

import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;
import com.braviza.apartmentlock.ui.base.view.BaseView;

/**
 * 功能：获取验证码接口
 */
public interface VerifyContract {
    interface IVerifyView extends BaseView {

        void onGetVerifySuccess();

        void onVerifySuccess();

    }

    interface IVerifyPresenter extends IBasePresenter {

        void onGetVerifySuccess();

        void onVerifySuccess();

    }

    interface IVerifyModel {

        void getVerify(String phone, String zone, int type);

        void verifyVerifyCode(String phone, String zone, String code);

    }
}
