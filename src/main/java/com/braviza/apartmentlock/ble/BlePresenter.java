/*
 * Base class for code that scans for BLE devices and talks to them. init() obtains the adapter and
 * one BleScanService, and mapBleConnect keeps one BleConnectService per BluetoothDevice. The
 * presenter registers itself as the listener of the scan service and of every connection service,
 * so all scan, connection and data events arrive at the four abstract callbacks a subclass
 * implements. The other methods use the map and context that init() sets up, and close() releases
 * scanning and every connection and empties the map.
 */
package com.braviza.apartmentlock.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BlePresenter implements BleScanService.BleScanStateListener, BleScanService.BleScanDeviceListener
        , BleConnectService.BleConnectStateListener, BleConnectService.BleReadDataListener {

    /**
     * Held weakly; once the context is collected, getContext() throws.
     */
    private WeakReference<Context> mContext;
    protected BluetoothAdapter bluetoothAdapter;
    //扫描的实现
    protected BleScanService bleScanService;
    //连接服务实现
    protected Map<BluetoothDevice, BleConnectService> mapBleConnect;
    //连接时间
    private int connectTime = 10000;

    /**
     * The map is created before the support checks. Without BLE or an adapter, bleScanService
     * stays null and the scan methods do nothing.
     */
    public void init(Context context) {
        this.mContext = new WeakReference<>(context);
        this.mapBleConnect = new HashMap<>();
        final BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null || !checkIfSupportBle()) {
            return;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        bleScanService = new BleScanService(bluetoothAdapter);
        bleScanService.addBleScanStateListener(this);
        bleScanService.addBleScanDeviceListener(this);
    }


    public boolean checkIfSupportBle() {
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean checkIfSupportBluetooth() {
        return bluetoothAdapter != null;
    }

    public boolean checkIfOpenBluetooth() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * False when init() found no BLE support.
     */
    public boolean isScanning() {
        if (bleScanService != null) {
            return bleScanService.getBleScanState() == BleEnum.BleScanState.SCAN_IN;
        }else {
            return false;
        }
    }

    /**
     * Registers this presenter as both listeners again after starting, which restores them if
     * close() removed them. The SCAN_IN notice sent inside startScan() reaches only a listener
     * that was already set.
     */
    public void startScan() {
        if (!checkIfOpenBluetooth()) {
            return;
        }
        if (bleScanService != null) {
            bleScanService.startScan();
            bleScanService.addBleScanStateListener(this);
            bleScanService.addBleScanDeviceListener(this);

        }
    }

    public void startScan(int scanTimeOut) {
        if (!checkIfOpenBluetooth()) {
            return;
        }
        if (bleScanService != null) {
            bleScanService.startScan(scanTimeOut);
            bleScanService.addBleScanStateListener(this);
            bleScanService.addBleScanDeviceListener(this);
        }
    }

    public void stopScan() {
        if (!checkIfOpenBluetooth()) {
            return;
        }
        if (bleScanService != null) {
            bleScanService.stopScan();
        }
    }


    /**
     * Takes seconds, e.g. 15 becomes 15000 ms. Services already connecting keep the value they
     * were given.
     */
    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime * 1000;
    }

    /**
     * 只能连接一个bluetoothDevice设备
     */
    protected void singleConnect(BluetoothDevice bluetoothDevice) {
        // Closes and drops every service whose device differs from the argument, using
        // iterator.remove() so the map can shrink during the loop. The argument's own service, if
        // present, is reused; its connect() ignores the call while already connected or
        // connecting.
        BleConnectService service;
        if (!mapBleConnect.isEmpty()) {
            Iterator<BluetoothDevice> iterator = mapBleConnect.keySet().iterator();
            while (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                if (!device.equals(bluetoothDevice)) {
                    service = mapBleConnect.get(device);
                    if (service != null) {
                        service.close();
                        service.removeBleReadDataListener();
                        service.removeBleConnectStateListener();
                        iterator.remove();
                    }
                }
            }
            if (mapBleConnect.containsKey(bluetoothDevice)) {
                service = mapBleConnect.get(bluetoothDevice);
                if (service != null) {
                    service.connect(bluetoothDevice.getAddress(), connectTime);
                    return;
                }
            }
        }
        // Reached when the map is empty or holds no service for this device. The new service is
        // put into the map after connect() has started.
        service = new BleConnectService(getContext(), bluetoothAdapter);
        service.addBleConnectStateListener(this);
        service.addBleReadDataListener(this);
        service.connect(bluetoothDevice.getAddress(), connectTime);
        mapBleConnect.put(bluetoothDevice, service);
    }


    /**
     * Same as singleConnect, but it leaves other devices' services alone, so several links can be
     * open at once.
     */
    protected void multiConnect(BluetoothDevice bluetoothDevice) {
        if (mapBleConnect.containsKey(bluetoothDevice)) {
            BleConnectService service = mapBleConnect.get(bluetoothDevice);
            if (service != null) {
                service.connect(bluetoothDevice.getAddress(), connectTime);
                return;
            }
        }
        BleConnectService service = new BleConnectService(getContext(), bluetoothAdapter);
        service.addBleConnectStateListener(this);
        service.addBleReadDataListener(this);
        service.connect(bluetoothDevice.getAddress(), connectTime);
        mapBleConnect.put(bluetoothDevice, service);
    }


    /**
     * Ignored for a device with no service. The service itself also drops the data while an
     * earlier payload is still being sent.
     */
    public void sendData(BluetoothDevice device, byte[] data) {
        BleConnectService service = mapBleConnect.get(device);
        if (service != null) {
            service.write(data);
        }
    }

    /**
     * Keeps the service in the map so a later connect reuses it; removeDevice closes and forgets
     * it instead.
     */
    public void disconnect(BluetoothDevice device) {
        if (mapBleConnect.containsKey(device)) {
            BleConnectService service = mapBleConnect.get(device);
            if (service != null) {
                service.disconnect();
            }
        }
    }

    public void removeDevice(BluetoothDevice bluetoothDevice) {
        if (mapBleConnect.containsKey(bluetoothDevice)) {
            BleConnectService service = mapBleConnect.get(bluetoothDevice);
            if (service != null) {
                service.close();
                service.removeBleReadDataListener();
                service.removeBleConnectStateListener();
                mapBleConnect.remove(bluetoothDevice);
            }
        }
    }


    /**
     * True only once the service has reached CONNECTED, which happens after notifications are
     * enabled, not when the link first comes up.
     */
    public boolean isConnected(BluetoothDevice device) {
        if (mapBleConnect.containsKey(device)) {
            BleConnectService service = mapBleConnect.get(device);
            if (service != null) {
                return service.getBleConnectState().equals(BleEnum.BleConnectState.CONNECTED);
            }
        }
        return false;
    }


    /**
     * Throws rather than returning null, so a call before init() or after the context is collected
     * fails here.
     */
    public Context getContext() {
        if (this.mContext == null || this.mContext.get() == null) {
            throw new NullPointerException("context is null");
        }
        return mContext.get();
    }


    /**
     * Listeners are detached before each service is closed, so the DISCONNECTED that close()
     * reports reaches nobody and nothing calls back into a presenter being shut down. The scan
     * service is stopped without a SCAN_COMPLETE notice.
     */
    public void close() {
        if (bleScanService != null) {
            bleScanService.removeBleScanStateListener();
            bleScanService.removeBleScanDeviceListener();
            bleScanService.close();
        }
        for (BleConnectService service :
                mapBleConnect.values()) {
            service.removeBleReadDataListener();
            service.removeBleConnectStateListener();
            service.close();
        }
        mapBleConnect.clear();
    }


    /**
     * All scan, connection and data events from every service arrive at these callbacks. A
     * subclass decides which devices to connect and what to send.
     */
    @Override
    public abstract void onScanState(String scanState);

    @Override
    public abstract void onScanDevice(BluetoothDevice result);

    @Override
    public abstract void onConnectState(BluetoothDevice device, String connectState);

    @Override
    public abstract void onReadData(BluetoothDevice device, byte[] data);


}
