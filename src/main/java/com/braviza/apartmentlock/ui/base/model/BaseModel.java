/*
 * Base for model classes: keeps a weak reference to its presenter so a pending model doesn't hold
 * the presenter in memory, pulls the "data" field out of a JSON response string, and cancels
 * requests through the client from BaseApi.
 */
package com.braviza.apartmentlock.ui.base.model;

import android.text.TextUtils;

import com.braviza.apartmentlock.api.BaseApi;
import com.braviza.apartmentlock.ui.base.presenter.IBasePresenter;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel<T extends IBasePresenter> {

    private WeakReference<T> mPresenter;

    public BaseModel(T presenter) {
        mPresenter = new WeakReference<T>(presenter);
    }

    // 用于获取P层对象
    protected T getPresenter() {
        return mPresenter.get();
    }

    // 用于判断P层对象是否为空
    protected boolean isPresenterExisted() {
        return (mPresenter.get() != null);
    }

    /**
     * Returns null when the response is null or empty, isn't valid JSON, or has no "data" key; for
     * '{"data":"abc"}' it returns "abc".
     */
    protected String getData(final String strResponse) {
        String strData = null;
        if (!TextUtils.isEmpty(strResponse)) {
            try {
                final JSONObject jsonResponse = new JSONObject(strResponse);
                if (jsonResponse.has("data")) {
                    strData = jsonResponse.getString("data");
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return strData;
    }

    public void cancelRequest() {
        BaseApi.getInstance().getClient().dispatcher().cancelAll();
    }
}
