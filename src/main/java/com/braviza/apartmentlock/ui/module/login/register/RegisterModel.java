/*
 * Sends the registration request and turns its reply into stored session state. onRegister
 * enqueues the UserApi call. On a result it records the account and password it was given, copies
 * user_id and token from the reply's "data" object into UserManager, and then tells the presenter
 * the request succeeded. On an error code it forwards that code to the presenter, and both
 * callbacks do nothing once the presenter is gone.
 */
package com.braviza.apartmentlock.ui.module.login.register;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel extends BaseModel<RegisterPresenter> implements RegisterContract.IRegisterModel {
    RegisterModel(RegisterPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onRegister(final String phoneNum, final String userPwd, String gesturePwd, String deviceID) {
        UserApi.getInstance().userRegister(phoneNum, userPwd, gesturePwd, deviceID)
                .enqueue(new ApiCallBack() {
                    @Override
                    protected void saveResult(String result) {
                        // When the presenter has been released, nothing is stored at all, not even
                        // the account.
                        if (isPresenterExisted()) {
                            UserManager.getInstance().setAccount(phoneNum);
                            // userPwd is the value RegisterPresenter already encrypted, so the
                            // stored password is the ciphertext, not the typed text.
                            UserManager.getInstance().setPassword(userPwd);

                            JSONObject jsonObject = null;
                            // A null result skips parsing, and a missing "data", "user_id" or
                            // "token" key leaves the matching UserManager value as it was.
                            try {
                                if (result != null) {
                                    jsonObject = new JSONObject(result);
                                    if (jsonObject.has("data")) {
                                        JSONObject dataObject = jsonObject.getJSONObject("data");
                                        if (dataObject.has("user_id")) {
                                            UserManager.getInstance().setUid(dataObject.getInt("user_id"));
                                        }
                                        if (dataObject.has("token")) {
                                            UserManager.getInstance().setAccessToken(dataObject.getString("token"));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A parse error is only printed; onRequestSuccess below still
                                // runs, in which case uid and token may not have been set.
                                e.printStackTrace();
                            }
                            getPresenter().onRequestSuccess();
                        }
                    }

                    @Override
                    protected void errorCode(int code) {
                        if (isPresenterExisted()) {
                            getPresenter().onRequestFail(code);
                        }
                    }
                });
    }
}
