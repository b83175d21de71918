/*
 * Requests one page of work orders for a service state and passes the parsed list to the
 * presenter. The response callback first checks that the presenter still exists. It then reads the
 * "data" array of the JSON result into WarrantyInfo objects and calls onGetWarrantyListSuccess. A
 * parse failure or an error code is reported through onRequestFail.
 */
package com.braviza.apartmentlock.ui.module.warranty.list;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.WarrantyApi;
import com.braviza.apartmentlock.entity.warranty.WarrantyInfo;
import com.braviza.apartmentlock.ui.base.model.BaseModel;
import com.braviza.apartmentlock.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarrantyListModel extends BaseModel<WarrantyListPresenter> implements WarrantyListContract.IWarrantyListModel{

    public WarrantyListModel(WarrantyListPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onWarrantyList(int serviceState, int currPage) {

        WarrantyApi.getInstance().getWorkorderList(serviceState, currPage).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String resultData) {

                // Returns when the presenter is gone, so a late response leaves a closed screen
                // untouched.
                if(!isPresenterExisted()){
                    return;
                }

                // A null result, or one without a "data" key, calls neither success nor failure,
                // so the presenter hears nothing back.
                if(null!=resultData){
                    Logger.d(resultData);
                    try {
                        JSONObject jsonObject= new JSONObject(resultData);
                        if(jsonObject.has("data")){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            List<WarrantyInfo> warrantyInfoList = JsonUtils.jsonToClassList(jsonArray.toString(), WarrantyInfo.class);
                            getPresenter().onGetWarrantyListSuccess(warrantyInfoList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors are reported with code 0.
                        getPresenter().onRequestFail(0);
                    }
                }

            }

            @Override
            protected void errorCode(int errorCode) {

                if(!isPresenterExisted()){
                    return;
                }
                getPresenter().onRequestFail(errorCode);
            }
        });
    }
}
