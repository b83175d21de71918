/*
 * Base OkHttp callback that reads each response body as text and takes an integer "code" from its
 * JSON. It then hands the outcome to the subclass on the UI thread through the application's
 * runOnUIThread. Only code 1 reaches saveResult, with the raw body. Every other code goes to
 * errorCode, and so does -1, which stands for a transport failure or an unreadable body.
 * Subclasses therefore never run their handlers on OkHttp's callback thread.
 */
package com.braviza.apartmentlock.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api 回调解析
 */
public abstract class ApiCallBack implements Callback {
    private ApartmentLockApplication application = ApartmentLockApplication.getAppInstance();

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        //Request返回错误信息
        application.runOnUIThread(() -> errorCode(-1));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        //解析回调结果数据
        String result = getResult(response);
        Logger.d(result);
        int code = getCode(result);
        //进行标记处理
        if (code == 1) {
            application.runOnUIThread(() -> saveResult(result));
        } else {
            application.runOnUIThread(() -> errorCode(code));
        }
    }

    /**
     * 取出结果数据
     * @param response 返回结果
     * @return 返回数据
     */
    private String getResult(Response response) {
        String result = null;
        try {
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    // OkHttp's string() consumes the body and it can be read only once, so this
                    // result is the only copy.
                    result = body.string();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private int getCode(String result) {
        //读取失败(result 为 null)即网络异常
        int code = result == null ? -1 : 0;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("code")) {
                    code = object.getInt("code");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    /**
     * 返回码
     * @param errorCode 状态码
     */
    protected abstract void errorCode(int errorCode);

    /**
     * 保存数据
     * @param result 数据
     */
    protected abstract void saveResult(String result);

}
