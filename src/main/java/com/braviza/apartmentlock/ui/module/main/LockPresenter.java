/*
 * Opens one lock over BLE. openLock connects if needed; on connect a read request (command 17,
 * identifier 0x20) goes out with an app random number, and the lock's answer supplies a device
 * random number. The encrypted open command (145) follows, and the result code 177 in its
 * decrypted reply is reported to the view. Replies come in as EventBus events on the main thread
 * and are put back together from packet fragments. cmdCode is a shared 16-bit sequence number, and
 * mapCmdCodeAndCmd records which command each number carried. close must be called to unregister
 * from EventBus.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ble.BleEnum;
import com.braviza.apartmentlock.constant.InstructionsConstant;
import com.braviza.apartmentlock.entity.ble.BleAnswerEnum;
import com.braviza.apartmentlock.entity.ble.BleInstructionsEnum;
import com.braviza.apartmentlock.eventbus.BluetoothConnectStateEvent;
import com.braviza.apartmentlock.eventbus.BluetoothReadDataEvent;
import com.braviza.apartmentlock.eventbus.BluetoothSwitchStateEvent;
import com.braviza.apartmentlock.ui.base.presenter.BasePresenter;
import com.braviza.apartmentlock.ui.base.presenter.BluetoothPresenter;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.utils.BleAnswerUtils;
import com.braviza.apartmentlock.utils.BleDataUtils;
import com.braviza.apartmentlock.utils.BleInstructionsUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockPresenter extends BasePresenter<LockContract.ILockView> implements LockContract.ILockPresenter {
    private String address;//锁的蓝牙地址
    private String sessionKey;//会话密钥
    /**
     * True from openLock until a result or failure is reported; the event handlers run the next
     * protocol step only while it is set.
     */
    private boolean isOpenLock;

    /**
     * Shared singleton; its connect time is set to 20 in the constructor.
     */
    private BluetoothPresenter bluetoothPresenter;

    //把控指令的发送和接收的重要参数
    private int appRandomNumber;//起始发送数据是的随机数
    /**
     * Zero means no read reply has supplied it yet, and sendOpenLockInstructions treats zero as
     * failure.
     */
    private int deviceRandomNumber;//锁返回开锁随机数
    /**
     * Advanced when a header packet echoes the current value, and wraps to 0 after 0xFFFF.
     */
    private int cmdCode;//发送指令码
    /**
     * Key is a sequence number, value is the command sent with it (17 or 145); replies whose
     * number is absent here count as unsolicited.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> mapCmdCodeAndCmd = new HashMap<>();//控制指令发送和应答的先后顺序

    /**
     * Holds the header packet plus any following fragments until the reply is complete; null
     * between replies.
     */
    private byte[] answerData;//保存门锁应答的数据
    private byte[] vectors;

    /**
     * Expects a 12-character address without separators. Inserting from the highest index down
     * keeps the lower indices valid: AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF. A string shorter than
     * 10 characters makes insert throw.
     */
    LockPresenter(LockContract.ILockView iView, String address, String sessionKey) {
        super(iView);
        //把12位的蓝牙地址处理成带冒号的mac地址
        StringBuilder macAddress = new StringBuilder(address);
        macAddress.insert(10, ":");
        macAddress.insert(8, ":");
        macAddress.insert(6, ":");
        macAddress.insert(4, ":");
        macAddress.insert(2, ":");
        this.address = macAddress.toString();
        this.sessionKey = sessionKey;

        bluetoothPresenter = BluetoothPresenter.getInstance();
        bluetoothPresenter.setConnectTime(20);

        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean isSupportBleOpenLock() {
        // True only when both the BLE check and the Bluetooth check pass.
        boolean isSupportBleOpenLock = false;
        if (bluetoothPresenter.checkIfSupportBle()) {
            if (bluetoothPresenter.checkIfSupportBluetooth()) {
                isSupportBleOpenLock = true;
            }
        }
        return isSupportBleOpenLock;
    }

    @Override
    public boolean isOpenBluetooth() {
        return bluetoothPresenter.checkIfOpenBluetooth();
    }

    @Override
    public void openLock() {
        isOpenLock = true;
        // On an existing connection no new read is sent, so the open command reuses the device
        // random number from the earlier exchange.
        if (!bluetoothPresenter.isConnected(address)) {//未连接则先连接，已连接直接发送开锁指令
            bluetoothPresenter.connect(address);
        } else {
            sendOpenLockInstructions();
        }
    }

    /**
     * 发送开锁指令
     */
    private void sendOpenLockInstructions() {
        // A zero deviceRandomNumber means the read step never answered, so the attempt fails at
        // once instead of sending.
        if (TextUtils.isEmpty(sessionKey) || deviceRandomNumber == 0 || TextUtils.isEmpty(address)) {
            getView().openLockFail();
            isOpenLock = false;
        } else {
            // The vectors come from the current cmdCode, both random numbers and the address; the
            // reply handler rebuilds them from the same inputs to decode the answer.
            vectors = BleDataUtils.getVectors(cmdCode, appRandomNumber, deviceRandomNumber, address);
            byte[] instruction = BleInstructionsUtils.switchLock(cmdCode, BleInstructionsEnum.SwitchLockAction.NORMAL_UNLOCK, 0, null, sessionKey, vectors);

            // Recorded before sending, so the reply with this sequence number is routed to the 145
            // branch.
            mapCmdCodeAndCmd.put(cmdCode, InstructionsConstant.INSTRUCTIONS_CMD_DATA_TRANSMISSION);
            bluetoothPresenter.sendData(address, instruction);
        }
    }

    /**
     * 把开锁结果通知界面
     */
    private void openLockResult(boolean isSuccess) {
        // The flag is cleared before the view is told, so later disconnect events do not report a
        // second failure.
        isOpenLock = false;
        if (isSuccess) {
            getView().openLockSuccess();
        } else {
            getView().openLockFail();
        }
    }

    //================================================EventBus=========================================================

    /**
     * 监测手机蓝牙的开关状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent bluetoothSwitchStateEvent) {
        String bleSwitchState = bluetoothSwitchStateEvent.getBleSwitchState();
        switch (bleSwitchState) {
            case BleEnum.BleSwitchState.STATE_ON:
                //do nothing
                break;
            case BleEnum.BleSwitchState.STATE_OFF:
                // An attempt in progress ends as a failure; bleOff is reported whether or not one
                // was running.
                if (isOpenLock) {
                    isOpenLock = false;
                    getView().openLockFail();//手机蓝牙掉线，所以为开锁失败
                }
                getView().bleOff();
                break;
            default:
                break;
        }
    }

    /**
     * 监测蓝牙的连接状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent bluetoothConnectStateEvent) {
        BluetoothDevice bluetoothDevice = bluetoothConnectStateEvent.getBluetoothDevice();
        String bleConnectState = bluetoothConnectStateEvent.getBleConnectState();

        // Events for other devices are ignored; the comparison uses the colon-formatted address
        // built in the constructor.
        if (bluetoothDevice.getAddress().equals(address)) {
            switch (bleConnectState) {
                case BleEnum.BleConnectState.CONNECTED:
                    getView().bleConnected();

                    if (isOpenLock) {
                        // A fresh app random number is drawn for each connection and later feeds
                        // the vector calculation.
                        appRandomNumber = BleDataUtils.getAppRandomNumber();

                        // Marks the current sequence number as a read (17), so the reply goes to
                        // the branch that extracts the device random number.
                        mapCmdCodeAndCmd.put(cmdCode, InstructionsConstant.INSTRUCTIONS_CMD_READ_DATA);
                        byte[] instructions = BleInstructionsUtils.readData(cmdCode, BleInstructionsEnum.ReadDataType.DEVICE_RANDOM_NUMBER, appRandomNumber);
                        bluetoothPresenter.sendData(bluetoothDevice, instructions);
                    }
                    break;
                case BleEnum.BleConnectState.DISCONNECTED:
                    if (isOpenLock) {
                        isOpenLock = false;
                        getView().openLockFail();
                        ApartmentLockApplication.getAppInstance().getToastHelper()
                                .showShortToast(R.string.lock_state_open_lock_fail);
                    }
                    // The sequence restarts at 0 for the next connection.
                    cmdCode = 0;//清空指令码
                    getView().bleDisconnected();
                    break;
                case BleEnum.BleConnectState.CONNECTING:
                    getView().openingLock();
                    break;
                case BleEnum.BleConnectState.CONNECTION_FAILED:
                    // A timeout is reported only while an open attempt is active.
                    if (isOpenLock) {
                        isOpenLock = false;
                        getView().connectionOvertime();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 接收蓝牙返回的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothReadData(BluetoothReadDataEvent bluetoothReadDataEvent) {
        BluetoothDevice bluetoothDevice = bluetoothReadDataEvent.getBluetoothDevice();
        byte[] data = bluetoothReadDataEvent.getBuffer();

        if (bluetoothDevice.getAddress().equals(address)) {
            /*--------------------拆包打包--------------------*/
            if (BleAnswerUtils.isBaotouData(data)) {
                int cmdCode = BleAnswerUtils.getCmdCode(data);
                if (cmdCode == this.cmdCode) {
                    this.cmdCode++;
                    // Example: 0xFFFF plus one gives 0x10000, which resets to 0, and the map is
                    // cleared so old entries cannot match reused numbers.
                    if (this.cmdCode > 0xFFFF) {//指令码  2个字节
                        this.cmdCode = 0;
                        mapCmdCodeAndCmd.clear();//控制指令发送和应答的先后顺序
                    }
                }
                answerData = data;
            } else {
                // A continuation fragment with no header before it is dropped.
                if (answerData != null) {
                    byte[] sumData = new byte[answerData.length + data.length];
                    System.arraycopy(answerData, 0, sumData, 0, answerData.length);
                    System.arraycopy(data, 0, sumData, answerData.length, data.length);
                    answerData = sumData;
                }
            }
            /*--------------------接收数据--------------------*/
            if (BleAnswerUtils.isAnswerDataComplete(answerData)) {//接收应答数据完整
                int status = BleAnswerUtils.getExecuteState(answerData);//是否执行成功 1byte   -> 0x00成功     -> 其他  异常错误码
                int cmdCode = BleAnswerUtils.getCmdCode(answerData);
                // Stays 0 when the reply's sequence number was never recorded, which sends it to
                // the unsolicited check further down.
                int sendCmd = 0;

                if (mapCmdCodeAndCmd.containsKey(cmdCode)) {
                    sendCmd = mapCmdCodeAndCmd.get(cmdCode);
                }

                if (status == BleAnswerEnum.ExecuteState.SUCCESS) {
                    switch (sendCmd) {
                        case InstructionsConstant.INSTRUCTIONS_CMD_READ_DATA:
                            // Only replies to the 0x20 read carry the device random number.
                            if (BleAnswerUtils.getReadDataToIdentification(answerData) == BleInstructionsEnum.ReadDataType.DEVICE_RANDOM_NUMBER) {
                                deviceRandomNumber = BleAnswerUtils.getDeviceRandomNumber(answerData);
                                //解析锁开锁随机数，然后再发送开锁指令
                                if (isOpenLock) {
                                    sendOpenLockInstructions();
                                }
                            }
                            break;
                        case InstructionsConstant.INSTRUCTIONS_CMD_DATA_TRANSMISSION:
                            //向量
                            vectors = BleDataUtils.getVectors(cmdCode, appRandomNumber, deviceRandomNumber, address);

                            //数据传输
                            byte[] newAnswer = BleAnswerUtils.answerDataTransmission(answerData, sessionKey, vectors);

                            if (BleAnswerUtils.isDataTransmissionComplete(newAnswer)) {
                                switch (BleAnswerUtils.getDataTransmissionCmd(newAnswer)) {
                                    case InstructionsConstant.INSTRUCTIONS_CMD_SWITCH_LOCK:
                                        //0：成功； 其他：异常
                                        int openLockRet = BleAnswerUtils.getDataTransmissionRet(newAnswer);//锁开锁执行结果
                                        boolean openLockSuccess = false;
                                        // Result 0 means success and any other value means
                                        // failure; for example, a result of 3 reports
                                        // openLockFail.
                                        if (openLockRet == 0) {
                                            openLockSuccess = true;
                                        }
                                        openLockResult(openLockSuccess);
                                        break;
                                }
                            }
                            break;
                        default:
                            break;

                    }
                } else if (sendCmd != 0 && isOpenLock) {
                    // The lock rejected the read or the open command: the attempt has failed.
                    openLockResult(false);
                }
                // Replies not recorded in the map whose byte 5, read as unsigned, is 145 are lock
                // status pushes; state 0x13 is reported as lockClose.
                if (sendCmd == 0 && (answerData[5] & 0xFF) == InstructionsConstant.INSTRUCTIONS_CMD_DATA_TRANSMISSION) {
                    //向量
                    vectors = BleDataUtils.getVectors(cmdCode, appRandomNumber, deviceRandomNumber, address);

                    //数据传输
                    byte[] newAnswer = BleAnswerUtils.answerDataTransmission(answerData, sessionKey, vectors);

                    if (BleAnswerUtils.isDataTransmissionComplete(newAnswer)) {
                        switch (BleAnswerUtils.getDataTransmissionCmd(newAnswer)) {
                            case InstructionsConstant.INSTRUCTIONS_CMD_LOCK_STATE:
                                int lockState = BleAnswerUtils.getLockState(newAnswer);
                                if (lockState == BleAnswerEnum.LockSwitchState.LOCK_OFF) {
                                    getView().lockClose();
                                }
                                break;
                        }
                    }

                }
                // Cleared after every complete reply so the next reply must begin with a header
                // packet.
                answerData = null;
            }
        }
    }
    //================================================EventBus=========================================================

    void close() {
        // Unregistering stops the event handlers from calling a view that may be gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
