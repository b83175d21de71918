/*
 * Names the numeric codes a lock sends back over Bluetooth: the result of running a command, and
 * the lock's reported open or closed state.
 */
package com.braviza.apartmentlock.entity.ble;

public class BleAnswerEnum {

    /**
     * [命令回复]执行情况
     */
    public @interface ExecuteState {
        /**
         * 0x00 means success and 0x01 to 0x05 name separate failures. 0x30 and 0x80 cover unknown
         * errors and unknown commands.
         */
        int SUCCESS = 0x00;            //执行成功！
        int DATA_VALIDATION_FAIL = 0x01;           //数据验证错误！
        int NO_RIGHT_TO_VISIT = 0x02;              //没有访问权限！
        int BUFFER_OVERFLOW = 0x03;                //缓存区满！执行失败！
        int BUSY = 0x04;                           //设备繁忙！
        int OVERTIME = 0x05;                       //超时
        int FAIL = 0x30;                           //未知错误！
        int UNKNOWN_COMMAND = 0x80;                //未知命令！
    }

    /**
     * [主动上报]门锁开关当前状态
     */
    public @interface LockSwitchState {
        int LOCK_OFF = 0x13;              //门锁关闭状态
        int LOCK_ON = 0x14;               //门锁打开状态
    }
}
