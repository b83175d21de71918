/*
 * Keeps event identifier strings as constants on a nested annotation type, so call sites use a
 * named constant instead of repeating the raw string. The annotation itself has SOURCE retention
 * and is dropped from class files. Its fields are implicitly public static final compile-time
 * constants and are inlined into the code that reads them.
 */
package com.braviza.apartmentlock.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UMeng {

    /**
     * An annotation on a field or parameter records, in source only, that it expects one of these
     * identifiers, and leaves nothing for runtime reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UMengEvent {
        /**
         * Renaming a constant changes no behaviour, but editing a string value changes the
         * identifier that every call site receives.
         */
        String MAIN_FRAGMENT_VISITS = "ant_home_pg_pv";          // 主界面访问次数
        String MY_LOCK_FRAGMENT_VISITS = "ant_mydevice_pg_pv"; // 我的锁界面访问次数
        String MY_LOCK_FRAGMENT_USERS = "ant_mydevice_pg_uv"; // 我的锁界面访问人数
        String SETTING_FRAGMENT_VISITS = "ant_setting_pg_pv";    // 设置界面访问次数
        String SETTING_FRAGMENT_USERS = "ant_setting_pg_uv";    // 设置界面访问人数
        String IN_LOCK_DETAILS_FRAGMENT_VISITS = "ant_id-detail_pg_pv";  // 已开门记录的详情界面访问次数
        String MAIN_FRAGMENT_TIME = "ant_home_pg_standing";     // 主界面停留时长
        String NUMBER_OF_OUT_LOCK_DETAILS_USERS_VISITED = "ant_od-detail_pg_pv";  // 未开门记录的详情界面访问人数
        String VERIFY_GESTURE_FRAGMENT_VISITS = "ant_gesture_pg_pv";  // 验证手势界面访问次数
        String VERIFY_GESTURE_FRAGMENT_TIME = "ant_gesture_pg_standing";       // 验证手势界面停留时长
        String FORGET_GESTURE_BUTTON_CLICK = "ant_gesture_fgpw_bt_ck";   // 忘记手势点击次数
        String RELOGIN_BUTTON_CLICK = "ant_gesture_relogin_bt_ck";      // 重新登陆点击次数
        String OPEN_LOCK_BUTTON_CLICK = "ant_home_unlock_bt_ck";       // 开锁点击次数
        String SHOW_PASSWORD_BUTTON_CLICK = "ant_home_display_bt_ck";     // 显示密码点击次数
        String OPEN_LOCK_SUCCESS = "ant_home_unlock_sc";              // 开锁成功次数
        String IN_LOCK_DETAILS_ADD_PASSWORD_BUTTON_CLICK = "ant_id-detail_addpw_bt_ck"; // 已开门记录详情添加密码点击次数
        String OUT_LOCK_DETAILS_ADD_PASSWORD_BUTTON_CLICK = "ant_od-detail_addpw_bt_ck"; // 未开门记录详情添加密码点击次数
        String UPDATE_PASSWORD_FRAGMENT_VISITS = "ant_setting_chgpw_pg_pv";  // 修改密码页面访问次数
        String UPDATE_FINGER_FRAGMENT_VISITS = "ant_setting_chggesture_pg_pv";  // 修改手势密码页面访问次数
        /**
         * From here on each constant is named after its own value, so the identifier itself can be
         * read at the call site.
         */
        String ant_feeback_submit_bt_ck = "ant_feeback_submit_bt_ck";
        String FEEDBACK_FRAGMENT_VISITS = "ant_feeback_pg_pv";
        String ant_repair_submit_bt_ck = "ant_repair_submit_bt_ck";
        String ant_repair_undo_bt_ck = "ant_repair_undo_bt_ck";
        String ant_repair_pg_pv = "ant_repair_pg_pv";
        String ant_manual_pg_pv = "ant_manual_pg_pv";
        String ant_manual_pg_standing = "ant_manual_pg_standing";
    }
}
