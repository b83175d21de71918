/*
 * Takes one BLE peripheral from a MAC address to a link ready for two-way data, and reports each
 * step to a listener as a BleEnum.BleConnectState string. connect(mac, time) sets CONNECTING,
 * posts a timeout runnable and opens the GATT client on a new thread. The GATT callback then
 * discovers services, keeps the write characteristic and enables notifications on the read
 * characteristic, and it reports CONNECTED only when that descriptor write succeeds. Notifications
 * go to the read listener, and write() sends its data in 20-byte chunks posted 20 ms apart.
 * bleConnectState, bluetoothGatt and writeCharacteristic are shared by the caller, the Handler
 * runnables and the GATT callback.
 */
package com.braviza.apartmentlock.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BleConnectService {

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private BluetoothDevice bluetoothDevice;
    private BleConnectStateListener bleConnectStateListener;
    private BleReadDataListener bleReadDataListener;

    private static final String UUID_SERVICE = "00009980-0000-1000-8000-00805F9B34FB";
    private static final String UUID_READ = "00009981-0000-1000-8000-00805F9B34FB";
    private static final String UUID_WRITE = "00009982-0000-1000-8000-00805F9B34FB";
    private static final String UUID_SYSTEM = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Set during service discovery and cleared on disconnect. While it is null, SendDataRunnable
     * still advances through its chunks but writes none of them.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private SendDataRunnable sendDataRunnable;
    /**
     * True from write() until the last chunk of the current payload is sent; any write() in
     * between is ignored, not queued.
     */
    private boolean isSendData;
    /**
     * Null until the first connect(); afterwards it holds one of the BleEnum.BleConnectState
     * strings.
     */
    private String bleConnectState;
    /**
     * Created with the no-argument constructor, so the timeout and send runnables run on the
     * looper of the thread that built this object.
     */
    private Handler handler;
    private Context context;

    BleConnectService(Context context, BluetoothAdapter bluetoothAdapter) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
        handler = new Handler();
    }


    /**
     * connectTime is in milliseconds, as given to postDelayed. A call while CONNECTED or
     * CONNECTING returns at once, so it neither opens a second GATT nor re-arms the timeout.
     */
    void connect(String mac, int connectTime) {
        if (BleEnum.BleConnectState.CONNECTED.equals(bleConnectState) || BleEnum.BleConnectState.CONNECTING.equals(bleConnectState)) {
            return;
        }
        bluetoothDevice = bluetoothAdapter.getRemoteDevice(mac);
        bleConnectState = BleEnum.BleConnectState.CONNECTING;
        if (bleConnectStateListener != null) {
            bleConnectStateListener.onConnectState(bluetoothDevice, bleConnectState);
        }
        // If STATE_CONNECTED does not arrive within connectTime, runnableStopConnect reports
        // CONNECTION_FAILED and closes the GATT; with BlePresenter's default of 10000 that is 10
        // seconds.
        handler.postDelayed(runnableStopConnect, connectTime);
        connect();
    }

    /**
     * Opens the GATT with autoConnect false on a fresh thread and stores the result in
     * bluetoothGatt. The same call serves the retry after status 133 without touching the state or
     * the pending timeout.
     */
    private void connect() {
        new Thread() {
            @Override
            public void run() {
                bluetoothGatt = bluetoothDevice.connectGatt(context, false, bluetoothGattCallback);
            }
        }.start();
    }

    void write(byte[] data) {
        Log.d(BleConnectService.class.getSimpleName(), "write:" + Arrays.toString(data));
        if (isSendData) {
            return;
        }
        isSendData = true;
        sendDataRunnable = new SendDataRunnable(data);
        // A zero delay still defers the first chunk to the Handler's looper instead of sending it
        // on the caller's stack.
        handler.postDelayed(sendDataRunnable, 0);
    }

    /**
     * Returns at once when there is no GATT, either before any connection or after an earlier
     * close. The listener hears DISCONNECTED before the GATT is torn down, and bluetoothGatt is
     * nulled so a second call is a no-op.
     */
    public void disconnect() {
        if (bluetoothGatt == null) {
            return;
        }
        handler.removeCallbacks(runnableStopConnect);

        bleConnectState = BleEnum.BleConnectState.DISCONNECTED;
        if (bleConnectStateListener != null) {
            bleConnectStateListener.onConnectState(bluetoothDevice, bleConnectState);
        }
        bluetoothGatt.disconnect();

        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    void addBleReadDataListener(BleReadDataListener bleReadDataListener) {
        this.bleReadDataListener = bleReadDataListener;
    }

    void removeBleReadDataListener() {
        this.bleReadDataListener = null;
    }

    void addBleConnectStateListener(BleConnectStateListener bleConnectStateListener) {
        this.bleConnectStateListener = bleConnectStateListener;
    }

    void removeBleConnectStateListener() {
        this.bleConnectStateListener = null;
    }

    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(BleConnectService.class.getSimpleName(), "Bluetooth Ble gatt success---status:" + status + "---newState:" + newState);
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        // The link is up but not yet usable. The timeout is cancelled here, while
                        // CONNECTED is reported only after notifications are enabled in
                        // onDescriptorWrite.
                        handler.removeCallbacks(runnableStopConnect);
                        gatt.discoverServices();
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        bleConnectState = BleEnum.BleConnectState.DISCONNECTED;
                        // Dropping the characteristic makes any chunks still being sent skip their
                        // write.
                        writeCharacteristic = null;
                        if (bleConnectStateListener != null) {
                            BluetoothDevice device = gatt.getDevice();
                            bleConnectStateListener.onConnectState(device, bleConnectState);
                        }
                        break;
                }
            } else {
                Log.e(BleConnectService.class.getSimpleName(), "Bluetooth Ble gatt failure---status:" + status);
                // With a non-success status, a link that had been CONNECTED becomes DISCONNECTED.
                // A failure during connecting either takes the retry path or becomes
                // CONNECTION_FAILED.
                if (bleConnectState == BleEnum.BleConnectState.CONNECTED) {
                    bleConnectState = BleEnum.BleConnectState.DISCONNECTED;
                } else if (status == 133) {
                    // status 133: close the gatt and retry the connection
                    if (bluetoothGatt != null) {
                        bluetoothGatt.disconnect();
                        bluetoothGatt.close();
                        bluetoothGatt = null;
                    }
                    // The retry reuses bluetoothDevice and leaves the original timeout posted, so
                    // the first connectTime still bounds the whole attempt.
                    connect();
                    return;
                } else {
                    // Clears every pending callback on this Handler before reporting
                    // CONNECTION_FAILED, both the connect timeout and any queued send chunk, whose
                    // payload is dropped so write() takes the next one.
                    handler.removeCallbacksAndMessages(null);
                    isSendData = false;
                    bleConnectState = BleEnum.BleConnectState.CONNECTION_FAILED;
                }
                // The DISCONNECTED and CONNECTION_FAILED branches both end here: the listener is
                // told first, then the GATT is disconnected, closed and nulled.
                if (bleConnectStateListener != null) {
                    BluetoothDevice device = gatt.getDevice();
                    bleConnectStateListener.onConnectState(device, bleConnectState);
                }
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                }
            }
            super.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(BleConnectService.class.getSimpleName(), "onServicesDiscovered---status:" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Looks up the fixed service UUID_SERVICE and its write and read characteristics.
                // Enabling notifications takes two steps: setCharacteristicNotification turns on
                // local delivery, and writing ENABLE_NOTIFICATION_VALUE to the UUID_SYSTEM
                // descriptor asks the peripheral to send them. The result arrives in
                // onDescriptorWrite.
                BluetoothGattService service = gatt.getService(UUID.fromString(UUID_SERVICE));
                writeCharacteristic = service.getCharacteristic(UUID.fromString(UUID_WRITE));
                BluetoothGattCharacteristic readCharacteristic = service.getCharacteristic(UUID.fromString(UUID_READ));
                gatt.setCharacteristicNotification(readCharacteristic, true);
                BluetoothGattDescriptor descriptor = readCharacteristic.getDescriptor(UUID.fromString(UUID_SYSTEM));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            } else {
                handler.post(runnableStopConnect);
            }
            super.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(BleConnectService.class.getSimpleName(), "onDescriptorRead gatt success");
            } else {
                Log.d(BleConnectService.class.getSimpleName(), "onDescriptorRead gatt failure");
            }
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(BleConnectService.class.getSimpleName(), "onDescriptorWrite gatt success");
                // CONNECTED is set only here, so a CONNECTED state means services were found and
                // notifications are enabled.
                bleConnectState = BleEnum.BleConnectState.CONNECTED;
                if (bleConnectStateListener != null) {
                    BluetoothDevice device = gatt.getDevice();
                    bleConnectStateListener.onConnectState(device, bleConnectState);
                }
            } else {
                Log.d(BleConnectService.class.getSimpleName(), "onDescriptorWrite gatt failure");
                handler.post(runnableStopConnect);
            }
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each notification's raw bytes go to the read listener unchanged; no reassembly of
            // multi-packet messages happens in this class.
            byte[] value = characteristic.getValue();
            Log.d(BleConnectService.class.getSimpleName(), "read:" + Arrays.toString(value));
            if (bleReadDataListener != null) {
                BluetoothDevice device = gatt.getDevice();
                bleReadDataListener.onReadData(device, value);
            }
            super.onCharacteristicChanged(gatt, characteristic);
        }
    };


    /**
     * Null before connecting and after any disconnect, failure or timeout.
     */
    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }


    String getBleConnectState() {
        return bleConnectState;
    }

    /**
     * disconnect() already reports DISCONNECTED to the listener, which is removed only afterwards.
     */
    public void close() {
        disconnect();
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        removeBleConnectStateListener();
        removeBleReadDataListener();
    }

    /**
     * Fires after connectTime unless it was removed on STATE_CONNECTED, by a failure or by
     * disconnect(); a failed service discovery or descriptor write posts it at once. It does
     * nothing while bluetoothGatt is still null, for example while the worker thread has not yet
     * returned from connectGatt.
     */
    private Runnable runnableStopConnect = new Runnable() {
        @Override
        public void run() {
            if (bluetoothGatt == null) {
                return;
            }
            bleConnectState = BleEnum.BleConnectState.CONNECTION_FAILED;
            if (bleConnectStateListener != null) {
                bleConnectStateListener.onConnectState(bluetoothDevice, bleConnectState);
            }
            bluetoothGatt.disconnect();
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
            handler.removeCallbacks(runnableStopConnect);
        }
    };


    /**
     * Receives a BleEnum.BleConnectState string. Calls come from the caller's thread in connect()
     * and disconnect(), from the Handler on timeout, and from the GATT callback.
     */
    public interface BleConnectStateListener {
        void onConnectState(BluetoothDevice device, String connectState);
    }

    public interface BleReadDataListener {
        void onReadData(BluetoothDevice device, byte[] data);
    }


    // Splits the data into 20-byte packets and writes them one after another, 20 ms apart
    private class SendDataRunnable implements Runnable {
        /**
         * Chunks of at most 20 bytes, in the order they are written.
         */
        private List<byte[]> listData;
        /**
         * Index of the next chunk to send.
         */
        private int currentSendFrequency;

        /**
         * For 45 bytes, 45 / 20 = 2 full chunks copy bytes 0-19 and 20-39, and 45 % 20 = 5 leaves
         * a last chunk of bytes 40-44. For 40 bytes the remainder is 0, so exactly two chunks are
         * made.
         */
        SendDataRunnable(byte[] data) {
            listData = new ArrayList<>();
            currentSendFrequency = 0;
            byte[] tempData;
            for (int i = 0; i < data.length / 20; i++) {
                tempData = new byte[20];
                System.arraycopy(data, i * 20, tempData, 0, 20);
                listData.add(tempData);
            }
            if (data.length % 20 != 0) {
                tempData = new byte[data.length % 20];
                System.arraycopy(data, data.length / 20 * 20, tempData, 0, tempData.length);
                listData.add(tempData);
            }
        }

        @Override
        public void run() {
            // Each run writes one chunk without waiting for the write result; the fixed 20 ms gap
            // between posts is the only pacing.
            byte[] data = listData.get(currentSendFrequency);
            if (writeCharacteristic != null && bluetoothGatt != null) {
                writeCharacteristic.setValue(data);
                bluetoothGatt.writeCharacteristic(writeCharacteristic);
            }
            currentSendFrequency++;
            // After the last chunk, isSendData is cleared so write() accepts the next payload.
            if (currentSendFrequency == listData.size()) {
                isSendData = false;
                handler.removeCallbacks(sendDataRunnable);
            } else {
                handler.postDelayed(sendDataRunnable, 20);
            }
        }
    }
}
