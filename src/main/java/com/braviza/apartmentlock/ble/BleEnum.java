/*
 * Defines the string values used as Bluetooth switch, connection and scan states. Each set is
 * grouped under a @StringDef annotation with SOURCE retention, so lint can check that a String
 * takes only these values while nothing of the annotation remains at runtime. BleConnectService
 * and BleScanService keep their state in plain String fields holding these constants.
 */
package com.braviza.apartmentlock.ble;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BleEnum {


    @StringDef(value = {
            BleSwitchState.STATE_ON,
            BleSwitchState.STATE_OFF,
            BleSwitchState.STATE_TURNING_ON,
            BleSwitchState.STATE_TURNING_OFF
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BleSwitchState {
        /**
         * 蓝牙状态已打开
         */
        String STATE_ON = "state_on";
        /**
         * 蓝牙状态已关闭
         */
        String STATE_OFF = "state_off";
        /**
         * 蓝牙状态开启中
         */
        String STATE_TURNING_ON = "state_turning_on";
        /**
         * 蓝牙状态关闭中
         */
        String STATE_TURNING_OFF = "state_turning_off";
    }


    /**
     * 蓝牙状态
     */
    @StringDef(value = {
            BleConnectState.CONNECTED,
            BleConnectState.CONNECTING,
            BleConnectState.DISCONNECTED,
            BleConnectState.CONNECTION_FAILED,
            BleConnectState.DISCONNECTING
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BleConnectState {
        /**
         * 蓝牙状态已连接
         */
        String CONNECTED = "connected";
        /**
         * 蓝牙状态正在连接
         */
        String CONNECTING = "connecting";
        /**
         * 蓝牙状态已断开
         */
        String DISCONNECTED = "disconnected";
        /**
         * 蓝牙状态连接失败
         */
        String CONNECTION_FAILED = "connection_failed";
        /**
         * 蓝牙状态正在断开
         */
        String DISCONNECTING = "disconnecting";
    }


    /**
     * BleScanService starts in SCAN_COMPLETE. SCAN_IN marks a running scan and makes a further
     * startScan() return without effect.
     */
    @StringDef(value = {
            BleScanState.SCAN_COMPLETE,
            BleScanState.SCAN_IN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BleScanState {
        /**
         * 扫描完成
         */
        String SCAN_COMPLETE = "scan_complete";
        /**
         * 扫描进行中
         */
        String SCAN_IN = "scan_in";
    }


}
