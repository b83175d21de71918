/*
 * Defines the integer codes of the lock instruction protocol: one packet-header value plus command
 * codes for card data, device checks, software passwords, lock-state upload, pass-through data and
 * lock switching.
 */
package com.braviza.apartmentlock.constant;

/**
 * The codes are ints, so values above 0x7F fit without sign; casting one to byte gives a negative
 * Java byte with the same bit pattern.
 */
public class InstructionsConstant {
    /**
     * 包头
     */
    public static final int INSTRUCTIONS_STX = 0xF5;
    /**
     *  磁卡写入
     */
    public static final int INSTRUCTIONS_CMD_READ_DATA = 0x11;
    /**
     *  设备检测
     */
    public static final int INSTRUCTIONS_CMD_DEVICE_VERIFICATION = 0x12;
    /**
     *  添加软件密码
     */
    public static final int INSTRUCTIONS_CMD_ADD_PASSWORD = 0x1A;
    /**
     *  锁状态上传
     */
    public static final int INSTRUCTIONS_CMD_LOCK_STATE = 0xE2;
    /**
     *  透传-原样输出到接收方单片机串口
     */
    public static final int INSTRUCTIONS_CMD_DATA_TRANSMISSION = 0x91;
    /**
     *  开关锁
     */
    public static final int INSTRUCTIONS_CMD_SWITCH_LOCK = 0xB1;

}
