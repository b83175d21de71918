/*
 * Names the numeric codes used in Bluetooth instructions to the lock: which lock action to switch
 * to, what kind of credential is being written, and which item of lock data to read.
 */
package com.braviza.apartmentlock.entity.ble;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BleInstructionsEnum {

    /**
     * 切换门锁行为
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SwitchLockAction {
        /**
         * The values are not contiguous: the limited-time action is 0x11, not 0x04.
         */
        int NORMAL_UNLOCK = 0x01;           //自动开锁
        int NORMALLY_OPEN = 0x02;           //长开
        int CLOSE_LOCK = 0x03;              //关锁
        int LIMITED_TIME_SWITCH_LOCK = 0x11; //限时开关锁
    }

    /**
     * 写入的密码类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddPasswordType{
        int PASSWORD = 0x01;  //密码信息
        int CARD = 0x03;      //门卡信息（门卡密码）
    }

    /**
     * 读取门锁信息类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadDataType{
        int VERSION_NUMBER = 0x05;      //版本号
        int DEVICE_RANDOM_NUMBER = 0x20;//设备随机数
    }
}
