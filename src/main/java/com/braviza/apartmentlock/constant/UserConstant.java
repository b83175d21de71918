/*
 * Collects the full endpoint addresses for account features: login, first boot, language setting,
 * device-id update, registration, verification codes, feedback, logout, gesture password update
 * and check, software upgrade, and the card-password callback. Every address shares one base with
 * the lock endpoints. Feedback sits under the apartment path rather than the user path.
 */
package com.braviza.apartmentlock.constant;

/**
 * The upgrade address carries a fixed query string, version=0 and appType=2, so any request made
 * with it unchanged always sends those two values.
 */
public class UserConstant {
    /**
     * 登录
     */
    public static final String API_USER_LOGIN = "https://api.example:8001/lock/app/user/login";
    /**
     * 安装按钮
     */
    public static final String API_USER_APP_FIRST_BOOT = "https://api.example:8001/lock/app/user/appFirstBoot";
    /**
     * 设置语言环境
     */
    public static final String API_USER_SETTING_LANGUAGE = "https://api.example:8001/lock/app/user/settingAppLanguage";
    /**
     * 更新手机设备号
     */
    public static final String API_USER_UPDATE_DEVICE_ID = "https://api.example:8001/lock/app/user/updateAppDeviceId";
    /**
     * 注册
     */
    public static final String API_USER_REGISTER = "https://api.example:8001/lock/app/user/register";
    /**
     * 注册&忘记密码获取验证码
     */
    public static final String API_USER_VERIFY = "https://api.example:8001/lock/app/user/verifyCode";
    /**
     * 应用反馈
     */
    public static final String API_USER_APP_FEEDBACK = "https://api.example:8001/lock/app/apartment/feedback";
    /**
     * 登出
     */
    public static final String API_USER_APP_SIGN_OUT = "https://api.example:8001/lock/app/user/logout";

    /**
     * 更新手势密码
     */
    public static final String API_USER_UPDATE_GESTURE = "https://api.example:8001/lock/app/user/updateGesture";

    /**
     * 验证手势密码
     */
    public static final String API_USER_VERIFY_GESTURE = "https://api.example:8001/lock/app/user/gestureVerify";

    /**
     * 升级软件
     */
    public static final String API_USER_UPDATE_SOFTWARE = "https://api.example:8001/lock/app/user/upSoftware?version=0&appType=2";

    /**
     * 磁卡密码app回传
     */
    public static final String API_USER_DOWNLOAD_BACK = "https://api.example:8001/lock/app/user/downloadBack";
}
