/*
 * Fetches the latest version record from the server and hands its fields to the presenter. Each
 * field of the data object is read only if present, otherwise keeping 0 or null. A reply without a
 * data object, or one that fails to parse, is reported as failure code 0, and error callbacks pass
 * their own code on. Both callbacks drop the result when the presenter is no longer attached.
 */
package com.braviza.apartmentlock.ui.module.download;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.ui.base.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSoftwareModel extends BaseModel<UpdateSoftwarePresenter> implements UpdateSoftwareContract.IUpdateSoftwareModel {

    UpdateSoftwareModel(UpdateSoftwarePresenter presenter) {
        super(presenter);
    }

    @Override
    public void onUpdateSoftware() {
        UserApi.getInstance().updateSoftware().enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String result) {
                // Guards against a reply arriving after the presenter was detached.
                if (isPresenterExisted()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A missing version stays 0, which the presenter's greater-than test
                            // does not treat as newer when the local version code is positive.
                            int version = 0;
                            if (data.has("a_ver_no")) {
                                version = data.getInt("a_ver_no");
                            }
                            String versionName = null;
                            if (data.has("a_ver_name")) {
                                String name = data.getString("a_ver_name");
                                // The name is cut from its first "V": "Release V2.1" becomes
                                // "V2.1", while "2.1" without a V is kept whole.
                                int index = 0;
                                if (name.contains("V")) {
                                    index = name.indexOf("V");
                                    versionName = name.substring(index);
                                } else {
                                    versionName = name;
                                }
                            }
                            String content = null;
                            if (data.has("a_up_content")) {
                                content = data.getString("a_up_content");
                            }
                            String url = null;
                            if (data.has("a_url")) {
                                url = data.getString("a_url");
                            }
                            // Stays 0 when absent; the presenter treats only 1 as forced.
                            int isForce = 0;
                            if (data.has("a_isForced")) {
                                isForce = data.getInt("a_isForced");
                            }
                            getPresenter().onUpdateSoftware(version, versionName, content, url, isForce);
                        } else {
                            // A reply without a data object counts as failure with the same code 0
                            // as a parse error.
                            getPresenter().onRequestFail(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getPresenter().onRequestFail(0);
                    }
                }
            }

            @Override
            protected void errorCode(int code) {
                // Passes the callback's error code through unchanged.
                if (isPresenterExisted())
                    getPresenter().onRequestFail(code);
            }
        });
    }
}
