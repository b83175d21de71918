/*
 * Declares the three roles of the main lock screen's model-view-presenter split: a model that
 * refreshes lock data, a presenter that checks Bluetooth support and adapter state and starts an
 * unlock, and a view that receives each step of the unlock as its own callback. The view extends
 * BaseView, so implementations must also supply BaseView's members.
 */
package com.braviza.apartmentlock.ui.module.main;

import com.braviza.apartmentlock.ui.base.view.BaseView;

public interface LockContract {

    interface ILockModel {

        /**
         * 更新锁信息
         */
        void updateLockInfo();

    }

    interface ILockPresenter {
        /**
         * 是否支持蓝牙开锁
         */
        boolean isSupportBleOpenLock();

        /**
         * 蓝牙是否开启
         */
        boolean isOpenBluetooth();

        /**
         * 开锁
         */
        void openLock();

    }

    interface ILockView extends BaseView {

        /**
         * 正在开锁
         */
        void openingLock();

        /**
         * 连接超时
         */
        void connectionOvertime();

        /**
         * 蓝牙连接成功
         */
        void bleConnected();

        /**
         * 开锁成功
         */
        void openLockSuccess();

        /**
         * 开锁失败
         */
        void openLockFail();

        /**
         * 锁已关闭
         */
        void lockClose();

        /**
         * 蓝牙断开
         */
        void bleDisconnected();

        /**
         * 蓝牙未开启
         */
        void bleOff();

    }

}
