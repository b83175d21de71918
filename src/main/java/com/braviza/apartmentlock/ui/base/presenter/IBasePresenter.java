/*
 * Callbacks a model uses to report the outcome of a request.
 */
package com.braviza.apartmentlock.ui.base.presenter;

public interface IBasePresenter {

    void onRequestSuccess();

    void onRequestFail(int errorCode);
}
