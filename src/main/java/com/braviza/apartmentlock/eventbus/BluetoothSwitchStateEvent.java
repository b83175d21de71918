/*
 * Holds a switch-state string fixed at construction. The getter returns it unchanged, and nothing
 * limits which strings are allowed.
 */
package com.braviza.apartmentlock.eventbus;

public class BluetoothSwitchStateEvent {
    private String bleSwitchState;

    public BluetoothSwitchStateEvent(String bleSwitchState){
        this.bleSwitchState = bleSwitchState;
    }

    public String getBleSwitchState() {
        return bleSwitchState;
    }
}
