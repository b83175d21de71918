/*
 * Gathers the codes for lock kinds, lock states, password sync states, unlock methods and unlock
 * states. Each group is a SOURCE-retention annotation, so only the constant values remain after
 * compilation.
 */
package com.braviza.apartmentlock.entity.lock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description 门锁枚举
 **/
public class LockEnum {

    /**
     * 锁的类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LockType {
        /**
         * Numbered from the outermost shared door (1) inward to the room's own door (3).
         */
        int PUBLIC_AREA_LOCK = 1; //公用区域门锁(最外面)
        int OUTER_DOOR_LOCK = 2;  //外层门锁(中间---租户间)
        int ROOM_LOCK = 3; //房间门锁（最里面）
    }

    /**
     * 锁的状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LockState {
        int UNLOCKED = 0; //开锁
        int LOCKING = 1; //正常关锁
        int FROZEN = 2; //锁定
        int THAWED = 3;
    }

    /**
     * 锁密码的状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LockPasswordState {
        /**
         * Tracks a password's life: 0 until it is written to the lock, 1 once it is written, and 2
         * while it waits to be removed.
         */
        int WAIT_ADD = 0; //等待下载到门锁中
        int EFFECTIVE = 1; //已下载
        int WAIT_DELETE = 2; //等待删除密码
    }

    /**
     * 开锁类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenLockType {
        /**
         * These codes are strings, unlike the other groups here, which matches the String type
         * field of OpenLockInfo.
         */
        String BLUETOOTH = "0"; //蓝牙
        String PASSWORD = "1"; //密码
        String FINGERPRINT = "2"; //指纹
        String CARD = "3"; //蓝牙门卡
    }

    /**
     * 开锁状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenLockState {
        int NORMAL_OPEN_LOCK = 0; //正常开锁
        int HOLD_OPEN_LOCK = 1; //长开锁
        int UNLOCK_ALARM = 2; //开锁告警（长时间未关锁语音）
        int BROKEN_ALARM = 3; //破坏告警（长时间暴力开锁语音）
        int TEMPORARY_PASSWORD = 4; //临时密码
    }
}
