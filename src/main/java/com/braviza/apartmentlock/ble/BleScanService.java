/*
 * Runs a timed BLE scan through the BluetoothAdapter.startLeScan API and forwards every device
 * found to one device listener. startScan sets the state to SCAN_IN, notifies the state listener,
 * starts scanning with a fresh BluetoothLeScanCallback and posts runnableStopScan. After scanTime
 * that runnable calls stopScan, which stops the scan and reports SCAN_COMPLETE. bleScanState also
 * guards against starting a second scan while one runs.
 */
package com.braviza.apartmentlock.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.util.List;

public class BleScanService {

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanCallback leScanCallback;
    private BluetoothScanCallback scanCallback;
    private BleScanStateListener bleScanStateListener;
    private BleScanDeviceListener bleScanDeviceListener;
    private final String tag = BluetoothLeScanCallback.class.getSimpleName();
    private String bleScanState;
    //失效时间
    private int scanTime = 20 * 1000;
    private Handler handler;

    /**
     * Starts in SCAN_COMPLETE so isScanBle() never compares null. The Handler uses the looper of
     * the constructing thread.
     */
    BleScanService(BluetoothAdapter adapter) {
        bleScanState = BleEnum.BleScanState.SCAN_COMPLETE;
        bluetoothAdapter = adapter;
        handler = new Handler();
    }


    /**
     * 允许设置扫描失效时间（S）
     *
     * @param scanTime
     */
    @SuppressLint("ObsoleteSdkInt")
    public void startScan(int scanTime) {
        // Seconds are stored as milliseconds, e.g. 30 becomes 30000, and the value stays in force
        // for later startScan() calls.
        this.scanTime = scanTime * 1000;
        startScan();
    }

    /**
     * 默认扫描20s
     */
    @SuppressLint("ObsoleteSdkInt")
    void startScan() {
        // A second call during a scan returns without restarting the scan or extending its
        // timeout.
        if (isScanBle()) {
            return;
        }
        bleScanState = BleEnum.BleScanState.SCAN_IN;
        if (bleScanStateListener != null) {
            bleScanStateListener.onScanState(bleScanState);
        }
        // The callback instance is kept in a field because stopLeScan must receive the same object
        // that started the scan.
        leScanCallback = new BluetoothLeScanCallback();
        bluetoothAdapter.startLeScan(leScanCallback);
        handler.postDelayed(runnableStopScan, scanTime);
    }

    private boolean isScanBle() {
        return bleScanState.equals(BleEnum.BleScanState.SCAN_IN);
    }

    @SuppressLint("ObsoleteSdkInt")
    public void stopScan() {
        // Cancelling the timeout first keeps a manual stop from being followed by a second stop
        // from runnableStopScan. SCAN_COMPLETE is reported even if no scan was running.
        handler.removeCallbacks(runnableStopScan);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        bleScanState = BleEnum.BleScanState.SCAN_COMPLETE;
        if (bleScanStateListener != null) {
            bleScanStateListener.onScanState(bleScanState);
        }
    }

    void addBleScanStateListener(BleScanStateListener bleScanStateListener) {
        this.bleScanStateListener = bleScanStateListener;
    }

    void removeBleScanStateListener() {
        this.bleScanStateListener = null;
    }

    void addBleScanDeviceListener(BleScanDeviceListener bleScanDeviceListener) {
        this.bleScanDeviceListener = bleScanDeviceListener;
    }

    void removeBleScanDeviceListener() {
        this.bleScanDeviceListener = null;
    }

    String getBleScanState() {
        return bleScanState;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class BluetoothScanCallback extends ScanCallback {

        private String tag = BluetoothScanCallback.class.getSimpleName();

        /**
         * Only the device is forwarded; name, address and RSSI go to the log alone.
         */
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Log.d(tag, result.getDevice().getName() + "---" + result.getDevice().getAddress() + "---" + result.getRssi());
            if (bleScanDeviceListener != null) {
                bleScanDeviceListener.onScanDevice(result.getDevice());
            }
            super.onScanResult(callbackType, result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result :
                    results) {
                Log.d(tag, result.getDevice().getName() + "---" + result.getDevice().getAddress() + "---" + result.getRssi());
                if (bleScanDeviceListener != null) {
                    bleScanDeviceListener.onScanDevice(result.getDevice());
                }
            }
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    }


    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private class BluetoothLeScanCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.d(tag, device.getName() + "---" + device.getAddress() + "--" + rssi);
            if (bleScanDeviceListener != null) {
                bleScanDeviceListener.onScanDevice(device);
            }
        }
    }


    @SuppressLint("ObsoleteSdkInt")
    public void close() {
        // Stops a running scan and its timeout, so a later startScan() can scan again, and does
        // nothing when idle. Unlike stopScan(), it sends no state callback.
        if (!isScanBle()) {
            return;
        }
        handler.removeCallbacks(runnableStopScan);
        bluetoothAdapter.stopLeScan(leScanCallback);
        bleScanState = BleEnum.BleScanState.SCAN_COMPLETE;
    }

    /**
     * Held as one instance so removeCallbacks can match the runnable posted by startScan().
     */
    private Runnable runnableStopScan = this::stopScan;

    public interface BleScanStateListener {
        void onScanState(String bleScanState);
    }

    public interface BleScanDeviceListener {
        void onScanDevice(BluetoothDevice device);
    }


}
