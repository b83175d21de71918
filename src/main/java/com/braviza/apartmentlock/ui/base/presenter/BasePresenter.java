/*
 * Base presenter that holds its view weakly and forwards request outcomes from a model to that
 * view, dropping them once the view has been collected.
 */
package com.braviza.apartmentlock.ui.base.presenter;

import com.braviza.apartmentlock.ui.base.view.BaseView;

import java.lang.ref.WeakReference;

public class BasePresenter<T extends BaseView> implements IBasePresenter {

    private WeakReference<T> mView;

    public BasePresenter(T view) {
        mView = new WeakReference<T>(view);
    }

    // 用于获取V层对象
    protected T getView() {
        return mView.get();
    }

    // 用于判断V层对象是否为空
    protected boolean isViewExisted() {
        return (mView.get() != null);
    }

    /**
     * Callbacks come from the model layer; the existence check skips them after the view is gone.
     */
    @Override
    public void onRequestSuccess() {
        if (isViewExisted()) {
            getView().onApiRequestSuccess();
        }
    }

    @Override
    public void onRequestFail(int errorCode) {
        if (isViewExisted()) {
            getView().onApiRequestFail(errorCode);
        }
    }
}
