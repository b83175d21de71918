/*
 * Builds OkHttp calls for account endpoints: verification codes, registration, login, gesture
 * passwords, device id, language, app updates, install tracking, feedback and logout. Each method
 * fills a HashMap, serialises it with JsonUtils.mapToJson, and posts or puts it through the
 * BaseApi singleton. verifyCode, userRegister, userLogin and settingAppLanguage send no
 * Access-Token header. The rest send the token read from UserManager at call time. Ten methods
 * return the Call unstarted, while updateDeviceId and downloadBack enqueue theirs with an
 * ApiCallBack whose handlers do nothing.
 */
package com.braviza.apartmentlock.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.braviza.apartmentlock.constant.Constant;
import com.braviza.apartmentlock.entity.user.FeedbackInfo;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.utils.DateUtils;
import com.braviza.apartmentlock.utils.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 标识符
 * 手机号码：phone
 * 密码：pwd
 * 用户端身份标识：user_id
 * tokenId：access_token
 * 静默手势密码：gesture
 * 操作手势密码：loginGesture
 * App类型：app_type
 * 注册时间：register_time
 * 注销时间（登录时间）：login_time
 * <p>
 * 用户Api创建
 */
public class UserApi {

    private WeakReference<Context> mContext;

    /**
     * The Context is held weakly, so this throws NullPointerException before init and after the
     * referent is collected.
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
     * 验证码请求
     * @param phone 发送方的手机号
     * @param cmd 验证吗指令标识码
     * @param areaCode 电话区号
     * @param identifyCode 验证码
     * @param isRegister 是否已注册 1表示已注册
     * @return post方法
     */
    public Call verifyCode(@NonNull String phone, String cmd, String areaCode, String identifyCode, int isRegister) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("cmd", cmd);
        // Optional fields are left out rather than sent empty. An empty or null areaCode or
        // identifyCode is skipped. isRegister is skipped only for -1, so 0 and 1 are both sent.
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("area_code", areaCode);
        }
        if (!TextUtils.isEmpty(identifyCode)) {
            map.put("identifyCode", identifyCode);
        }
        if (isRegister != -1) {
            map.put("isRegister", isRegister);
        }
        // Every body in this class that carries app_type or appType sends the string "2".
        map.put("app_type", "2");
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/user/verifyCode", json);
    }

    /**
     * 用户的注册
     * @param phone 用户手机号
     * @param pwd 用户账号密码
     * @param gesture 用户注册手势密码
     * @param deviceId 该用户手机单位所对应的推送id
     * @return post方法
     */
    public Call userRegister(@NonNull String phone, @NonNull String pwd, @NonNull String gesture, String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", pwd);
        map.put("gesture", gesture);
        // The registration time is stamped on the device when the Call is built, not when it is
        // executed.
        map.put("register_time", DateUtils.getCurrentData());
        if (!TextUtils.isEmpty(deviceId)) {
            map.put("deviceId", deviceId);
        }
        map.put("app_type", "2");
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/user/register", json);
    }

    /**
     * 登入请求
     * @param phone 用户手机号
     * @param pwd 用户密码
     * @param cmd 登入指令标识码
     * @return post方法
     */
    public Call userLogin(@NonNull String phone, @NonNull String pwd, String cmd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("cmd", cmd);
        map.put("pwd", pwd);
        // login_time is likewise taken from the device clock at build time.
        map.put("login_time", DateUtils.getCurrentData());
        map.put("app_type", "2");
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/user/login", json);
    }

    /**
     * 手势密码设置请求
     * @param uid 用户id
     * @param gesture 新的手势密码
     * @return put方法
     */
    public Call updateGesture(int uid, @NonNull String gesture) {
        Map<String, Object> map = new HashMap<>();
        // The map holds uid as an int here. updateDeviceId instead puts a String made with
        // String.valueOf.
        map.put("user_id", uid);
        map.put("newGesture", gesture);
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().put("https://api.doorservice.example:8001/lock/app/user/updateGesture", UserManager.getInstance().getAccessToken(), json);
    }

    /**
     * 手势密码验证请求
     * @param uid 用户id
     * @param gesture 验证手势密码
     * @param deviceId 设备id
     * @return post方法
     */
    public Call verifyGesture(int uid, @NonNull String gesture, String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("loginGesture", gesture);
        // deviceId is added only when it is non-empty, as in userRegister.
        if (!TextUtils.isEmpty(deviceId)) {
            map.put("deviceId", deviceId);
        }
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/user/gestureVerify", UserManager.getInstance().getAccessToken(), json);
    }

    /**
     * 更新推送Id
     * @param deviceId 客户端产生的唯一形态码
     */
    public void updateDeviceId(String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", String.valueOf(UserManager.getInstance().getUid()));
        map.put("deviceId", deviceId);
        String json = JsonUtils.mapToJson(map);
        // The request is enqueued here with empty handlers. Failures and codes other than 1 are
        // dropped, and the caller gets nothing back.
        BaseApi.getInstance().put("https://api.doorservice.example:8001/lock/app/user/updateAppDeviceId", UserManager.getInstance().getAccessToken(), json).enqueue(new ApiCallBack() {
            @Override
            protected void errorCode(int errorCode) {

            }

            @Override
            protected void saveResult(String result) {
            }
        });
    }

    /**
     * 设置应用语言
     * @param uid 用户id
     * @param language 语言值
     * @return post方法
     */
    public Call settingAppLanguage(int uid, int language) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("language", language);
        String json = JsonUtils.mapToJson(map);
        // Posted without the token header, like the pre-login requests above.
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/user/settingAppLanguage", json);
    }

    /**
     * 安装最新版本的app
     * @return get方法
     */
    public Call updateSoftware() {
        // Both query values are fixed, version=0 and appType=2, so nothing in the request depends
        // on the installed build.
        String url = "https://api.doorservice.example:8001/lock/app/user/upSoftware?version=0&appType=2";
        return BaseApi.getInstance().get(url, UserManager.getInstance().getAccessToken());
    }

    /**
     * 下载回调
     * @param androidId app首次安装才产生的id号
     * @param version app版本号
     */
    public void downloadBack(@NonNull String androidId, int version) {
        Map<String, Object> map = new HashMap<>();
        map.put("androidId", androidId);
        map.put("version", version);
        map.put("appType", "2");
        // downloadStatus is always "1". Like updateDeviceId, this is fire-and-forget and ignores
        // the server's answer.
        map.put("downloadStatus", "1");
        String json = JsonUtils.mapToJson(map);
        BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/user/downloadBack", UserManager.getInstance().getAccessToken(), json).enqueue(new ApiCallBack() {
            @Override
            protected void errorCode(int errorCode) {

            }

            @Override
            protected void saveResult(String result) {
            }
        });
    }

    /**
     * 获取应用的id号
     * @param androidId app首次安装才产生的id号
     * @param version 当前版本号
     */
    public Call appFirstBoot(@NonNull String androidId, int version) {
        Map<String, Object> map = new HashMap<>();
        map.put("androidId", androidId);
        map.put("version", version);
        map.put("appType", "2");
        String json = JsonUtils.mapToJson(map);
        // Takes the same androidId, version and appType fields as downloadBack but without
        // downloadStatus, and it returns the Call instead of enqueuing it.
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/user/appFirstBoot", UserManager.getInstance().getAccessToken(), json);
    }

    /**
     * 反馈提交
     * @param feedbackInfo 反馈的信息
     */
    public Call feedback(FeedbackInfo feedbackInfo) {
        Map<String, Object> map = new HashMap<>();
        // user_id comes from UserManager, not from feedbackInfo. The other three fields are copied
        // from its getters.
        map.put("user_id", UserManager.getInstance().getUid());
        map.put("prob_type", feedbackInfo.getProbType());
        map.put("prob_text", feedbackInfo.getProbText());
        map.put("contact_info", feedbackInfo.getContactInfo());
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/apartment/feedback", UserManager.getInstance().getAccessToken(), json);
    }

    /**
     * 完成登出请求
     * @return post方法
     */
    public Call signOut() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserManager.getInstance().getUid());
        map.put("app_type", "2");
        // cus_id is sent only when Constant.CUS_ID is non-empty. Otherwise logout carries only
        // user_id and app_type.
        String cusId = Constant.CUS_ID;
        if (!TextUtils.isEmpty(cusId))
            map.put("cus_id", cusId);
        String json = JsonUtils.mapToJson(map);
        return BaseApi.getInstance().post("https://api.doorservice.example:8001/lock/app/user/logout", UserManager.getInstance().getAccessToken(), json);
    }

    /**
     * Created lazily on the first getInstance call; class initialisation runs once even with
     * concurrent callers.
     */
    private static class LazyHolder {
        private static final UserApi INSTANCE = new UserApi();
    }

    public static UserApi getInstance() {
        return LazyHolder.INSTANCE;
    }
}
