/*
 * Turns a set of room-to-lock id pairs into a paged request for lock-opening records and passes
 * the parsed page back to the presenter. Each pair becomes a JSON entry with house_id and lock_id.
 * The response's total and list go to getOpenLockRecordListSuccess together with the requested
 * page number, and any error code goes to onRequestFail.
 */
package com.braviza.apartmentlock.ui.module.main.record;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.LockApi;
import com.braviza.apartmentlock.entity.lock.OpenLockInfo;
import com.braviza.apartmentlock.ui.base.model.BaseModel;
import com.braviza.apartmentlock.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenLockRecordModel extends BaseModel<OpenLockRecordContract.IOpenLockRecordPresenter> implements OpenLockRecordContract.IOpenLockRecordModel {

    OpenLockRecordModel(OpenLockRecordContract.IOpenLockRecordPresenter presenter) {
        super(presenter);
    }

    @Override
    public void getOpenLockRecordList(Map<Integer, Integer> listLock, int currentPage, String startTime) {
        // One entry per map pair, so a room id appears at most once in the request.
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : listLock.entrySet()) {
            Map<String, Object> map = new HashMap<>();
            map.put("house_id", entry.getKey());

            map.put("lock_id", entry.getValue());

            list.add(JsonUtils.mapToJson(map));
        }
        // startTime may be null; the presenter passes null for requests without a time filter.
        LockApi.getInstance().getOpenLockRecordList(list, currentPage, startTime).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String result) {
                // The inherited getData turns the raw result into the string parsed below.
                String data = OpenLockRecordModel.this.getData(result);
                // Results that arrive after the presenter is gone are dropped.
                if (isPresenterExisted()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // The response data must hold "total" and a "list" array. A JSON error is
                        // printed and reported to the presenter as a failure.
                        int total = jsonObject.getInt("total");
                        JSONArray array = jsonObject.getJSONArray("list");
                        List<OpenLockInfo> infoList = JsonUtils.jsonToClassList(array.toString(), OpenLockInfo.class);
                        // currentPage is passed back so the presenter can tell a first page from a
                        // later one.
                        getPresenter().getOpenLockRecordListSuccess(total, currentPage, infoList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getPresenter().onRequestFail(0);
                    }
                }
            }

            @Override
            protected void errorCode(int code) {
                // Error codes go straight to the presenter, again only while it exists.
                if (isPresenterExisted()) {
                    getPresenter().onRequestFail(code);
                }
            }
        });
    }
}
