/*
 * Wraps one BluetoothDevice, which is set once in the constructor and read through the only
 * getter. Nothing rejects a null device.
 */
package com.braviza.apartmentlock.eventbus;

import android.bluetooth.BluetoothDevice;

public class BluetoothScanDeviceEvent {

    private BluetoothDevice bluetoothDevice;

    public BluetoothScanDeviceEvent(BluetoothDevice bluetoothDevice){
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }
}
