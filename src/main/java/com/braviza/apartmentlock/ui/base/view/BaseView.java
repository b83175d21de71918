/*
 * Operations a presenter calls on its view: loading indicator and request results.
 */
package com.braviza.apartmentlock.ui.base.view;

public interface BaseView {

    void showLoading(int stringId);

    void showLoading(String message);

    void dismissLoading();

    void onApiRequestSuccess();

    void onApiRequestFail(int errorCode);
}
