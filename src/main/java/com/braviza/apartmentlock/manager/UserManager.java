/*
 * Persists the signed-in user's tokens, id, account, password, device id and onboarding flags in
 * shared preferences through PrefUtil, one SharedPrefsKey per value. init must run first with a
 * Context. The context is held weakly, and every accessor goes through getContext, which throws
 * NullPointerException if init was skipped or the context was collected. Missing values read as
 * defaults: empty string for text, 0 for the uid and true for each flag, so a fresh install
 * reports guide, first launch and agreement as still pending.
 */
package com.braviza.apartmentlock.manager;

import android.content.Context;

import com.braviza.apartmentlock.constant.SharedPrefsKey;
import com.braviza.apartmentlock.utils.PrefUtil;

import java.lang.ref.WeakReference;

public class UserManager {
    private WeakReference<Context> mContext;

    public Context getContext() {
        if (mContext == null || mContext.get() == null)
            throw new NullPointerException("context is null");
        return mContext.get();
    }

    /**
     * Each call replaces the stored reference. Passing an application context keeps it reachable
     * for the process lifetime, unlike an activity that may be collected.
     */
    public void init(Context context) {
        mContext = new WeakReference<>(context);
    }

    private UserManager() {
    }

    public String getAccessToken() {
        return PrefUtil.getStringValue(getContext(), SharedPrefsKey.PREF_KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String accessToken) {
        PrefUtil.setStringValue(getContext(), SharedPrefsKey.PREF_KEY_ACCESS_TOKEN, accessToken);
    }

    public String getRefreshToken() {
        return PrefUtil.getStringValue(getContext(), SharedPrefsKey.PREF_KEY_REFRESH_TOKEN, "");
    }

    public void setRefreshToken(String refreshToken) {
        PrefUtil.setStringValue(getContext(), SharedPrefsKey.PREF_KEY_REFRESH_TOKEN, refreshToken);
    }

    public int getUid() {
        // A uid of 0 means no id has been stored yet.
        return PrefUtil.getIntValue(getContext(), SharedPrefsKey.PREF_KEY_USER_ID, 0);
    }

    public void setUid(int uid) {
        PrefUtil.setIntValue(getContext(), SharedPrefsKey.PREF_KEY_USER_ID, uid);
    }

    public String getAccount() {
        return PrefUtil.getStringValue(getContext(), SharedPrefsKey.PREF_KEY_ACCOUNT, "");
    }

    public void setAccount(String account) {
        PrefUtil.setStringValue(getContext(), SharedPrefsKey.PREF_KEY_ACCOUNT, account);
    }

    public String getPassword() {
        return PrefUtil.getStringValue(getContext(), SharedPrefsKey.PREF_KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        PrefUtil.setStringValue(getContext(), SharedPrefsKey.PREF_KEY_PASSWORD, password);
    }

    public String getDeviceID() {
        return PrefUtil.getStringValue(getContext(), SharedPrefsKey.PREF_KEY_DEVICE_ID, "");
    }

    public void setDeviceID(String deviceID) {
        PrefUtil.setStringValue(getContext(), SharedPrefsKey.PREF_KEY_DEVICE_ID, deviceID);
    }

    public boolean getIsGuide() {
        // Defaults to true until setIsGuide(false) is written, so the first read on a new install
        // returns true.
        return PrefUtil.getBooleanValue(getContext(), SharedPrefsKey.PREF_KEY_IS_GUIDE, true);
    }

    public void setIsGuide(boolean isGuide) {
        PrefUtil.setBooleanValue(getContext(), SharedPrefsKey.PREF_KEY_IS_GUIDE, isGuide);
    }

    public boolean getIsFirst() {
        // Same default-true behaviour as getIsGuide, on its own key.
        return PrefUtil.getBooleanValue(getContext(), SharedPrefsKey.PREF_KEY_IS_FIRST, true);
    }

    public void setIsFirst(boolean isFirst) {
        PrefUtil.setBooleanValue(getContext(), SharedPrefsKey.PREF_KEY_IS_FIRST, isFirst);
    }

    public boolean getIsShowAgreement() {
        return PrefUtil.getBooleanValue(getContext(), SharedPrefsKey.PREF_KEY_SHOW_USER_AGREEMENT, true);
    }

    public void setIsShowAgreement(boolean isShowAgreement) {
        PrefUtil.setBooleanValue(getContext(), SharedPrefsKey.PREF_KEY_SHOW_USER_AGREEMENT, isShowAgreement);
    }

    /**
     * Only the access token is blanked. The refresh token, uid, account, password and device id
     * stay stored, and getAccessToken then returns "".
     */
    public void logout() {
        PrefUtil.setStringValue(getContext(), SharedPrefsKey.PREF_KEY_ACCESS_TOKEN, "");
    }


    /**
     * Holder idiom: the single instance is created lazily on first getInstance, guarded by class
     * initialization.
     */
    private static class LazyHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return LazyHolder.INSTANCE;
    }
}
