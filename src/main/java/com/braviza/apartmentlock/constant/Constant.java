/*
 * Holds app-wide constants: a package-private base address for the lock API, a customer id string,
 * and three distinct request codes for the Bluetooth, GPS and app-settings screens.
 */
package com.braviza.apartmentlock.constant;

public class Constant {
    static final String HOST_API = "https://api.example:8001/lock/";
    public static final String CUS_ID = "100";
    public static final int REQUEST_CODE_OPEN_BLUETOOTH = 1;
    public static final int REQUEST_CODE_GO_APP_GPS = 2;
    public static final int REQUEST_CODE_GO_APP_SETTING = 3;
}
