/*
 * Lists the full endpoint addresses for lock features: the command-down call for unlock passwords,
 * lock lists, lock details, unlock records, password label updates and tenant card counts.
 */
package com.braviza.apartmentlock.constant;

/**
 * Three of the six addresses end in a slash, so text appended to them becomes a path segment; the
 * other three do not.
 */
public class LockApiConstant {
    /**
     * 获取公寓开关锁密码
     */
    public static final String API_LOCK_PASSWORD = "https://api.example:8001/lock/nb/cmdDown";
    /**
     * 获取锁列表信息
     */
    public static final String API_LOCK_GET_LOCK_LIST = "https://api.example:8001/lock/app/apartment/userLockAddressList/";
    /**
     * 获取锁详情信息
     */
    public static final String API_LOCK_GET_LOCK_DETAILS = "https://api.example:8001/lock/app/apartment/regionPwdList/";
    /**
     * 获取开锁记录
     */
    public static final String API_LOCK_GET_OPEN_LOCK_RECORD = "https://api.example:8001/lock/app/apartment/unlockRecord";
    /**
     * 修改锁密码备注
     */
    public static final String API_UPDATE_LOCK_LABEL = "https://api.example:8001/lock/app/lock/updatePwdLabel";
    /**
     * 获取租客卡数量
     */
    public static final String API_GET_CARD_COUNT = "https://api.example:8001/lock/app/apartment/getCardCount/";
}
