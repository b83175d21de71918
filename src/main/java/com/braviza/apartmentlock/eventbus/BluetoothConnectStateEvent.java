/*
 * Pairs a BluetoothDevice with a connection-state string. Both are fixed in the constructor and
 * exposed only through getters, so an instance cannot change after creation. The state is not
 * checked against any set of values, and either argument may be null.
 */
package com.braviza.apartmentlock.eventbus;

import android.bluetooth.BluetoothDevice;

public class BluetoothConnectStateEvent {

    private String bleConnectState;
    private BluetoothDevice bluetoothDevice;

    public BluetoothConnectStateEvent(BluetoothDevice bluetoothDevice, String bleConnectState){
        this.bluetoothDevice = bluetoothDevice;
        this.bleConnectState = bleConnectState;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getBleConnectState() {
        return bleConnectState;
    }
}
