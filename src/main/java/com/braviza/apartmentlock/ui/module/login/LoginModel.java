/*
 * Sends the login request and records its result: onLogin enqueues a UserApi call, and on success
 * it stores the phone and password in UserManager, takes user_id and token from the response's
 * data object, and tells the presenter. On failure it passes the error code on.
 */
package com.braviza.apartmentlock.ui.module.login;

import android.support.annotation.Nullable;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends BaseModel<LoginPresenter> implements LoginContract.ILoginModel {

    LoginModel(LoginPresenter loginPresenter) {
        super(loginPresenter);
    }

    @Override
    public void onLogin(final String phone, final String pwd) {
        UserApi.getInstance().userLogin(phone, pwd, "login").enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(@Nullable String json) {
                // When the presenter is gone, the result is ignored entirely, including the
                // account and password saves below.
                if (isPresenterExisted()) {
                    UserManager.getInstance().setAccount(phone);
                    // pwd is the value LoginPresenter has already encrypted, and it is what
                    // LoginFragment later decrypts to refill the field.
                    UserManager.getInstance().setPassword(pwd);
                    if (json != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("data")) {
                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                if (jsonObjectData.has("user_id")) {
                                    // Each key is optional: for
                                    // {"data":{"user_id":7,"token":"abc"}} the uid becomes 7 and
                                    // the token "abc", and a missing key leaves the earlier stored
                                    // value in place.
                                    UserManager.getInstance().setUid(jsonObjectData.getInt("user_id"));
                                }
                                if (jsonObjectData.has("token")) {
                                    UserManager.getInstance().setAccessToken(jsonObjectData.getString("token"));
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged; the login is still reported as
                            // successful below.
                            e.printStackTrace();
                        }
                    }
                    // Runs for a null body too, so success depends only on saveResult being
                    // called.
                    getPresenter().onRequestSuccess();
                }
            }

            @Override
            protected void errorCode(int code) {
                if (isPresenterExisted()) {
                    // The raw code is passed to the presenter, which handles how it is shown.
                    getPresenter().onRequestFail(code);
                }
            }
        });
    }
}
