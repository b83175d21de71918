/*
 * Sends the lock's password-list and card-count requests through LockApi and passes the parsed
 * results to the presenter. Each callback first checks that the presenter still exists, so a
 * response arriving after the presenter has gone is dropped. Errors from either request go to the
 * presenter's onRequestFail.
 */
package com.braviza.apartmentlock.ui.module.lock.details;

import com.braviza.apartmentlock.api.ApiCallBack;
import com.braviza.apartmentlock.api.LockApi;
import com.braviza.apartmentlock.entity.lock.LockPassword;
import com.braviza.apartmentlock.ui.base.model.BaseModel;
import com.braviza.apartmentlock.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的门锁详情模型操作
 */
public class MyLockDetailsModel extends BaseModel<MyLockDetailsContract.IMyLockDetailsPresenter> implements MyLockDetailsContract.IMyLockDetailsModel {

    MyLockDetailsModel(MyLockDetailsContract.IMyLockDetailsPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取门锁密码列表信息
     *
     * @param apartmentId 公寓id
     * @param roomId      房间id
     * @param lockType    门锁类型（区域）
     * @param account     帐号
     */
    @Override
    public void getLockDetails(int apartmentId, int roomId, int lockType, String account) {

        LockApi.getInstance().getLockDetails(apartmentId, roomId, lockType, account)
                .enqueue(new ApiCallBack() {
                    @Override
                    protected void saveResult(String result) {
                        // The payload returned by getData is parsed into LockPassword objects
                        // before the presenter check, so parsing happens even when the result will
                        // be dropped.
                        List<LockPassword> passwordList = JsonUtils.jsonToClassList(getData(result), LockPassword.class);
                        if (isPresenterExisted()) {
                            getPresenter().getLockDetailsSuccess(passwordList);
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
    public void getCardCount(String lockId, String account) {
        LockApi.getInstance().getCardCount(lockId, account).enqueue(new ApiCallBack() {
            @Override
            protected void saveResult(String result) {
                if (isPresenterExisted()) {
                    // A null body ends the callback without notifying the presenter.
                    if (result == null) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(result);
                        // Expects a body shaped like {"data":{"cardCount":n}}. If data is absent,
                        // nothing is reported. A missing or non-integer cardCount, or a body that
                        // is not JSON, raises JSONException, which is only printed.
                        if (object.has("data")) {
                            int cardCount = object.getJSONObject("data").getInt("cardCount");
                            getPresenter().showLockCardCount(cardCount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
}
