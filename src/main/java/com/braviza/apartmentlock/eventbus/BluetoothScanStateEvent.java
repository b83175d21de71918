/*
 * Holds a scan-state string set once in the constructor. The getter returns it unchanged, with no
 * check against a fixed set of values.
 */
package com.braviza.apartmentlock.eventbus;

public class BluetoothScanStateEvent {
    private String bleScanState;

    public BluetoothScanStateEvent(String bleScanState){
        this.bleScanState = bleScanState;
    }

    public String getBleScanState() {
        return bleScanState;
    }
}
