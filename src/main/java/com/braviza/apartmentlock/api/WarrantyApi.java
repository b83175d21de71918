/*
 * Builds OkHttp calls for the apartment service endpoints: house addresses, tenant info, and
 * creating, listing and revoking work orders. Each call carries the Access-Token read from
 * UserManager when the method runs, and is returned unstarted from the BaseApi singleton.
 * Identifiers come either from UserManager (account or uid) or from the entity passed in.
 */
package com.braviza.apartmentlock.api;

import android.content.Context;

import com.braviza.apartmentlock.entity.warranty.WarrantyInfo;
import com.braviza.apartmentlock.entity.warranty.WriteWarrantyInfo;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.utils.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WarrantyApi {
    private WeakReference<Context> mContext;

    /**
     * Throws NullPointerException if init was never called or the weakly held Context has been
     * collected.
     */
    public Context getContext() {
        if (mContext == null || mContext.get() == null)
            throw new NullPointerException("context is null");
        return mContext.get();
    }

    public void init(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    /**
     * 获取列表
     * @return get方法
     */
    public Call getUserHouseAddress() {
        // Keyed by account rather than uid, with a fixed trailing 100 in the path.
        String url = "https://api.doorservice.example:8001/lock/app/apartment/getUserHouseAddress/" + UserManager.getInstance().getAccount()
                + "/100";
        return BaseApi.getInstance().get(url, UserManager.getInstance().getAccessToken());
    }

    /**
     * 创建工单
     * @param warrantyInfo 工单的完整资料
     * @return post方法
     */
    public Call createWorkorder(WriteWarrantyInfo warrantyInfo) {
        // Two JSON keys differ from the getter names: device_type is filled from getGoodStyle and
        // store_address from getAddress. Renaming either side must keep this mapping.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", warrantyInfo.getUserId());
        map.put("apartment_id", warrantyInfo.getApartmentId());
        map.put("device_type", warrantyInfo.getGoodStyle());
        map.put("device_name", warrantyInfo.getDeviceName());
        map.put("linkman", warrantyInfo.getLinkman());
        map.put("linkman_phone", warrantyInfo.getLinkmanPhone());
        map.put("store_address", warrantyInfo.getAddress());
        map.put("appoint_time", warrantyInfo.getAppointTime());
        map.put("remark", warrantyInfo.getRemark());
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/apartment/createWorkorder", UserManager.getInstance().getAccessToken(), json);
    }

    /**
     * 获取工单列表
     * @param serviceState 工单状态
     * @param page 开始刷新的页码
     * @return get方法
     */
    public Call getWorkorderList(int serviceState, int page) {
        // The path is uid/serviceState/page, so uid 7, state 2 and page 1 give
        // ".../workorderList/7/2/1".
        String url = "https://api.doorservice.example:8001/lock/app/apartment/workorderList/" + UserManager.getInstance().getUid() + "/" + serviceState + "/" + page;
        return BaseApi.getInstance().get(url, UserManager.getInstance().getAccessToken());
    }

    /**
     * 撤销工单
     * @param warrantyInfo 工单信息
     * @return put方法
     */
    public Call revocationWorkorder(WarrantyInfo warrantyInfo) {
        String url = "https://api.doorservice.example:8001/lock/app/apartment/revocationWorkorder/" + warrantyInfo.getWorkorderId();
        // The order id travels in the path, so the PUT body is the empty string, still sent with
        // the application/json media type.
        return BaseApi.getInstance().put(url, UserManager.getInstance().getAccessToken(), "");
    }

    /**
     * 获取租户信息
     * @return get方法
     */
    public Call getTenantInfo() {
        String url = "https://api.doorservice.example:8001/lock/app/apartment/getTenantInfo/" + UserManager.getInstance().getAccount();
        return BaseApi.getInstance().get(url, UserManager.getInstance().getAccessToken());
    }

    /**
     * The holder is initialised on the first getInstance call, so exactly one instance is ever
     * created.
     */
    private static class LazyHolder {
        private static final WarrantyApi INSTANCE = new WarrantyApi();
    }

    public static WarrantyApi getInstance() {
        return LazyHolder.INSTANCE;
    }
}
