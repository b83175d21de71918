/*
 * Runs the three network calls for the screen through the WarrantyApi singleton, each queued with
 * an ApiCallBack. Success arrives in saveResult and failure codes in errorCode, which is passed to
 * onRequestFail. Every callback first checks that the presenter still exists, because replies can
 * arrive after the screen has gone.
 */
package com.braviza.apartmentlock.ui.module.warranty.create;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.WarrantyApi;
import com.braviza.apartmentlock.entity.warranty.WarrantyAddressInfo;
import com.braviza.apartmentlock.entity.warranty.WriteWarrantyInfo;
import com.braviza.apartmentlock.ui.base.model.BaseModel;
import com.braviza.apartmentlock.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建保修单模型层
 */
public class CreateWarrantyModel extends BaseModel<CreateWarrantyPresenter>
        implements CreateWarrantyContract.ICreateWarrantyModel {

    public CreateWarrantyModel(CreateWarrantyPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onCreateWarranty(WriteWarrantyInfo writeWarrantyInfo) {
        // The form object is handed to the API as it is. On success only the raw reply is logged,
        // and nothing is parsed from it.
        WarrantyApi.getInstance().createWorkorder(writeWarrantyInfo).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String result) {
                if (isPresenterExisted()) {
                    Logger.d(result);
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

    @Override
    public void onAddress() {
        WarrantyApi.getInstance().getUserHouseAddress().enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String result) {
                if (isPresenterExisted()) {
                    Logger.d(result);
                    // The reply's "data" array is mapped to WarrantyAddressInfo objects. When the
                    // "data" key is missing or parsing throws, the presenter gets no call at all.
                    if (result != null) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.has("data")) {
                                JSONArray array = obj.getJSONArray("data");
                                // The array is turned back into a string so JsonUtils can map it
                                // into the list.
                                List<WarrantyAddressInfo> houseAddressInfos = JsonUtils
                                        .jsonToClassList(array.toString(),
                                                WarrantyAddressInfo.class);
                                getPresenter().onGetAddressSuccess(houseAddressInfos);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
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

    @Override
    public void getTenantInfo() {
        WarrantyApi.getInstance().getTenantInfo().enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String result) {
                if(isPresenterExisted()){
                    Logger.d(result);
                    if(result != null){
                        try {
                            JSONObject obj = new JSONObject(result);
                            // The reply's "data" object must hold both tenant_name and
                            // tenant_phone. If either is missing, getString throws, so the catch
                            // is reached and no result is passed on.
                            if(obj.has("data")){
                                JSONObject data = obj.getJSONObject("data");
                                String name = data.getString("tenant_name");
                                String phone = data.getString("tenant_phone");
                                getPresenter().onGetTenantInfoSuccess(name,phone);
                            }
                        } catch(JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            protected void errorCode(int code) {
                // Request failures go through the same onRequestFail path as the other two calls.
                if(isPresenterExisted()) getPresenter().onRequestFail(code);
            }
        });
    }
}
