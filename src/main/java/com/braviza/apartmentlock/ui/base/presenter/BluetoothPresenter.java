/*
 * Single app-wide Bluetooth LE coordinator built on BlePresenter: it turns scan, connection and
 * data callbacks into EventBus events, and connects by address either directly or by scanning
 * until the device shows up. Devices waiting for a scan hit sit in listConnecting; a scan hit
 * connects them, scan completion reports the rest as failed, and a Bluetooth switch change
 * discards them. Each send or received packet restarts a two-minute idle timer that disconnects
 * every connection. init must run first to register the switch receiver, and close undoes it.
 */
package com.braviza.apartmentlock.ui.base.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.ble.BleConnectService;
import com.braviza.apartmentlock.ble.BleEnum;
import com.braviza.apartmentlock.ble.BlePresenter;
import com.braviza.apartmentlock.eventbus.BluetoothConnectStateEvent;
import com.braviza.apartmentlock.eventbus.BluetoothReadDataEvent;
import com.braviza.apartmentlock.eventbus.BluetoothScanDeviceEvent;
import com.braviza.apartmentlock.eventbus.BluetoothScanStateEvent;
import com.braviza.apartmentlock.eventbus.BluetoothSwitchStateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BluetoothPresenter extends BlePresenter {

    private boolean isRegisterReceiver;
    /**
     * Created with the instance, so it binds to the looper of the thread that first calls
     * getInstance; the idle timer runs there.
     */
    private Handler handler = new Handler();
    /**
     * Devices asked for by address that must be found by a scan before connecting; BluetoothDevice
     * equality is by address.
     */
    private List<BluetoothDevice> listConnecting = new ArrayList<>();
    private BluetoothSwitchReceiver bluetoothSwitchReceiver;

    // 空闲超时后断开所有连接
    private Runnable runDisconnect = () -> {
        for (BleConnectService bleConnectService : mapBleConnect.values()) {
                bleConnectService.disconnect();
        }
    };

    private BluetoothPresenter() {
        bluetoothSwitchReceiver = new BluetoothSwitchReceiver();
    }

    @Override
    public void init(Context context) {
        // The flag lets close unregister the receiver only once, and only after init registered
        // it.
        super.init(context);
        isRegisterReceiver = true;
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        getContext().registerReceiver(bluetoothSwitchReceiver, filter);
    }

    @Override
    public void onScanState(String state) {
        switch (state) {
            case BleEnum.BleScanState.SCAN_IN:
                Logger.i("bluetooth state scan in");
                break;
            case BleEnum.BleScanState.SCAN_COMPLETE:
                // Any device still waiting was not seen during the scan, so it is reported as
                // failed, which also posts a connect-state event, before the list is emptied.
                if (!listConnecting.isEmpty()) {
                    for (BluetoothDevice device : listConnecting) {
                        onConnectState(device, BleEnum.BleConnectState.CONNECTION_FAILED);
                    }
                    listConnecting.clear();
                }
                Logger.i("bluetooth state scan complete");
                break;
            default:
                break;
        }
        // Posted for every state, including unrecognised ones.
        EventBus.getDefault().post(new BluetoothScanStateEvent(state));
    }

    @Override
    public void onScanDevice(BluetoothDevice device) {
        // Only devices queued by connect(String) trigger a connection here; once the last one is
        // found the scan stops, otherwise it keeps running for the rest.
        if (listConnecting.contains(device)) {
            listConnecting.remove(device);
            connect(device);
            if (listConnecting.isEmpty()) {
                stopScan();
            }
        }
        EventBus.getDefault().post(new BluetoothScanDeviceEvent(device));
    }

    public boolean isConnected(String address) {
        return super.isConnected(bluetoothAdapter.getRemoteDevice(address));
    }

    public BluetoothDevice getBluetoothDevice(String address) {
        return bluetoothAdapter.getRemoteDevice(address);
    }

    /**
     * getName may be null when the system hasn't cached the name; then, as for any other name, the
     * device is queued and a scan started, and the later onScanDevice for it removes it and calls
     * singleConnect.
     */
    public void connect(String address) {
        BluetoothDevice device = getBluetoothDevice(address);
        String name = device.getName();
        if (!TextUtils.isEmpty(name) && name.equals("QZH_BLE")) {
            singleConnect(device);
        } else {
            listConnecting.add(device);
            startScan();
        }
    }

    public void connect(BluetoothDevice device) {
        singleConnect(device);
    }

    public void sendData(String address, byte[] bytes) {
        sendData(bluetoothAdapter.getRemoteDevice(address), bytes);
    }

    @Override
    public void sendData(BluetoothDevice device, byte[] bytes) {
        super.sendData(device, bytes);
        // Removing before posting keeps at most one pending runDisconnect; posting alone would let
        // the earlier timer fire 120000 ms after the first send instead of the last.
        stopCountDownDisconnect();
        startCountDownDisconnect();
    }

    @Override
    public void onConnectState(BluetoothDevice device, String state) {
        switch (state) {
            case BleEnum.BleConnectState.CONNECTING:
                Logger.i("bluetooth state connecting");
                break;
            case BleEnum.BleConnectState.CONNECTED:
                Logger.i("bluetooth state connected");
                break;
            case BleEnum.BleConnectState.CONNECTION_FAILED:
                Logger.i("bluetooth state failed");
                break;
            case BleEnum.BleConnectState.DISCONNECTING:
                Logger.i("bluetooth state disconnecting");
                break;
            case BleEnum.BleConnectState.DISCONNECTED:
                Logger.i("bluetooth state disconnected");
                break;
        }
        EventBus.getDefault().post(new BluetoothConnectStateEvent(device, state));
    }

    @Override
    public void onReadData(BluetoothDevice device, byte[] bytes) {
        // Incoming data counts as activity too and restarts the same idle timer.
        stopCountDownDisconnect();
        startCountDownDisconnect();
        EventBus.getDefault().post(new BluetoothReadDataEvent(device, bytes));
    }

    private void startCountDownDisconnect() {
        handler.postDelayed(runDisconnect, 120000L);
    }

    private void stopCountDownDisconnect() {
        if (handler != null) {
            handler.removeCallbacks(runDisconnect);
        }
    }

    /**
     * Registered in init for ACTION_STATE_CHANGED; posts the new switch state to EventBus.
     */
    public class BluetoothSwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                String state = null;
                // A missing or unmatched state leaves state null, and the event is posted with
                // null.
                int curState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // Any switch change abandons pending scan-and-connect requests without reporting
                // them as failed.
                listConnecting.clear();
                switch (curState) {
                    case BluetoothAdapter.STATE_OFF:
                        Logger.i("bluetooth state off");
                        state = BleEnum.BleSwitchState.STATE_OFF;
                        if (isScanning()) {
                            bleScanService.stopScan();
                        }
                        // With the adapter off, every connection is closed and dropped from the
                        // map rather than just disconnected.
                        for (BleConnectService bleConnectService : mapBleConnect.values()) {
                            bleConnectService.close();
                        }
                        mapBleConnect.clear();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Logger.i("bluetooth state on");
                        state = BleEnum.BleSwitchState.STATE_ON;
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Logger.i("bluetooth state turning off");
                        state = BleEnum.BleSwitchState.STATE_TURNING_OFF;
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Logger.i("bluetooth state turning on");
                        state = BleEnum.BleSwitchState.STATE_TURNING_ON;
                        break;
                    default:
                        break;
                }
                EventBus.getDefault().post(new BluetoothSwitchStateEvent(state));
            }
        }
    }

    @Override
    public void close() {
        super.close();
        if (isRegisterReceiver) {
            getContext().unregisterReceiver(bluetoothSwitchReceiver);
            isRegisterReceiver = false;
        }
        // Clearing all callbacks also cancels a pending idle disconnect.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation happen once across threads.
     */
    private static class LazyHolder {
        private static final BluetoothPresenter INSTANCE = new BluetoothPresenter();
    }

    public static BluetoothPresenter getInstance() {
        return LazyHolder.INSTANCE;
    }
}
