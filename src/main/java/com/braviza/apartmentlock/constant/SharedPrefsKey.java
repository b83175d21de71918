/*
 * Names the SharedPreferences keys the app reads and writes. Each constant's value is the same
 * text as its own name, so two keys clash only if two names match.
 */
package com.braviza.apartmentlock.constant;

public class SharedPrefsKey {

    public static final String PREF_KEY_SHOW_USER_AGREEMENT = "PREF_KEY_SHOW_USER_AGREEMENT";
    public static final String PREF_KEY_USER_ID = "PREF_KEY_USER_ID";
    public static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    public static final String PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN";
    public static final String PREF_KEY_IS_GUIDE = "PREF_KEY_IS_GUIDE";
    public static final String PREF_KEY_DEVICE_ID = "PREF_KEY_DEVICE_ID";
    public static final String PREF_KEY_IS_FIRST = "PREF_KEY_IS_FIRST";

    //sharedpref中是否存下过账号密码，如果没有就是第一次肯定没有key
    public static final String PREF_KEY_ACCOUNT = "PREF_KEY_ACCOUNT";
    /**
     * Shares the existence rule stated above for the account key, so the two saved credentials are
     * present or absent together.
     */
    public static final String PREF_KEY_PASSWORD = "PREF_KEY_PASSWORD";
}
