/*
 * Carries bytes together with the BluetoothDevice they are associated with, both fixed at
 * construction.
 */
package com.braviza.apartmentlock.eventbus;

import android.bluetooth.BluetoothDevice;

public class BluetoothReadDataEvent {

    private BluetoothDevice bluetoothDevice;
    /**
     * The array reference is stored and returned as given, without a copy. Any holder that changes
     * its contents changes what every other holder of this event sees.
     */
    private byte[] buffer;

    public BluetoothReadDataEvent(BluetoothDevice bluetoothDevice, byte[] buffer){
        this.bluetoothDevice = bluetoothDevice;
        this.buffer = buffer;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
