/*
 * Builds OkHttp calls for the lock endpoints. Each method reads the current access token from
 * UserManager into the token field, builds a URL or a JSON body, and returns an unstarted Call
 * from the BaseApi singleton; the caller enqueues or executes it. Path parameters are joined into
 * URLs as given. Bodies come either from string concatenation or from a HashMap passed through
 * JsonUtils.mapToJson. One instance is created lazily through LazyHolder, and init must supply a
 * Context before getContext is used.
 */
package com.braviza.apartmentlock.api;

import android.content.Context;
import android.text.TextUtils;

import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.utils.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LockApi {
    private WeakReference<Context> mContext;
    private String token;

    /**
     * The Context is held weakly, so this throws NullPointerException both before init and after
     * the referent has been collected.
     */
    public Context getContext() {
        if (mContext == null || mContext.get() == null)
            throw new NullPointerException("context is null");
        return mContext.get();
    }

    private LockApi() {
    }

    /**
     * 获取锁列表
     * @param uid “我”的id
     * @return 锁数列表
     */
    public Call getLockList(String uid) {
        String url = "https://api.doorservice.example:8001/lock/app/apartment/userLockAddressList/" + uid + "/100";
        // The token is read on every call rather than cached, so a token refreshed in UserManager
        // takes effect on the next request. The field is simply overwritten each time.
        token = UserManager.getInstance().getAccessToken();
        return BaseApi.getInstance().get(url, token);
    }

    /**
     * 获取该锁下所有用户的密码
     * @param regionId 所属小区
     * @param buildingId 所属楼
     * @param unitId 所属单元
     * @param lockId 所属锁的id
     * @return 该锁的密码信息
     */
    public Call getLockDetails(int regionId, int buildingId, int unitId, String lockId) {
        String url = "https://api.doorservice.example:8001/lock/app/apartment/regionPwdList/" + regionId + "/" + buildingId + "/" + unitId + "/" + lockId;
        token = UserManager.getInstance().getAccessToken();
        return BaseApi.getInstance().get(url, token);
    }

    /**
     * 获取开门记录
     * @param list 需要进行查找的锁的信息列表
     * @param page 需要刷新到的页数
     * @param createDate 起始刷新时间
     * @return 开门记录
     */
    public Call getOpenLockRecordList(List<Object> list, int page, String createDate) {
        String data;
        token = UserManager.getInstance().getAccessToken();
        // Without a createDate the "time" key is left out. With one, it is appended as a quoted
        // string: page 2 and createDate "x" end the body with "currPage":2,"time":"x"}. The uid is
        // inserted without quotes.
        if (TextUtils.isEmpty(createDate)) {
            data = "{" +
                        "\"user_id\":" + UserManager.getInstance().getUid() + "," +
                        "\"data\":" + JsonUtils.listToJson(list) + "," +
                        "\"currPage\":" + page +
                   "}";
        } else {
            data = "{" +
                        "\"user_id\":" + UserManager.getInstance().getUid() + "," +
                        "\"data\":" + JsonUtils.listToJson(list) + "," +
                        "\"currPage\":" + page + "," +
                        "\"time\":\"" + createDate + "\"" +
                   "}";
        }
        // Sent as POST with the Access-Token header, through the three-argument BaseApi.post.
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/apartment/unlockRecord", token, data);
    }

    /**
     * 添加密码
     * @param lockId 所添加密码所锁的id
     * @param uid 用户id
     * @param label 密码标签
     * @param value 密码值
     * @return post
     */
    public Call addLockPassword(String lockId, String uid, String label, String value) {
        token = UserManager.getInstance().getAccessToken();
        // The shared cmdDown endpoint picks its operation from the "cmd" value. Here "add_skey"
        // sends the key's value and label.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "add_skey");
        map.put("lock_id", lockId);
        map.put("user_id", uid);
        map.put("skey_value", value);
        map.put("skey_label", label);
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/nb/cmdDown", token, json);
    }

    /**
     * 删除密码
     * @param lockId 所删除密码所属锁的id
     * @return post
     */
    public Call deleteLockPassword(String lockId, String uid, String skeyId) {
        token = UserManager.getInstance().getAccessToken();
        // Same cmdDown endpoint as addLockPassword. "delete_skey" selects removal, and the key is
        // named by skeyId rather than by its value.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "delete_skey");
        map.put("lock_id", lockId);
        map.put("skey_id", skeyId);
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/nb/cmdDown", token, json);
    }

    /**
     * 修改密码标签
     * @param lockId 所更改密码所属的锁的id
     * @param uid 用户id
     * @param oldLabel 原密码标签
     * @param newLabel 新密码标签
     * @return put
     */
    public Call updateLockPassword(String lockId, String uid, String oldLabel, String newLabel) {
        token = UserManager.getInstance().getAccessToken();
        Map<String, Object> map = new HashMap<>();
        // This endpoint takes camelCase keys, unlike the snake_case keys sent to cmdDown. It goes
        // as a PUT with the token header.
        map.put("lockId", lockId);
        map.put("userId", String.valueOf(uid));
        map.put("oldLabel", oldLabel);
        map.put("newLabel", newLabel);
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().put("https://api.doorservice.example:8001/lock/app/lock/updatePwdLabel", token, json);
    }

    /**
     * 获取开门卡的所有信息
     * @param lockId 门锁id
     * @param account 帐号
     * @return get
     */
    public Call getCardCount(String lockId, String account) {
        // Both lockId and account are placed in the path exactly as passed.
        String url = "https://api.doorservice.example:8001/lock/app/apartment/getCardCount/" + lockId + "/" + account;
        token = UserManager.getInstance().getAccessToken();
        return BaseApi.getInstance().get(url, token);
    }

    /**
     * Calling init again replaces the earlier reference, so getContext returns the most recently
     * given Context.
     */
    public void init(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation runs
     * only once even with concurrent callers.
     */
    private static class LazyHolder {
        private static final LockApi INSTANCE = new LockApi();
    }

    public static LockApi getInstance() {
        return LazyHolder.INSTANCE;
    }
}
