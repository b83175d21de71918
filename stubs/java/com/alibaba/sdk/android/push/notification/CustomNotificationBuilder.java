/*
 * Stand-in for the push SDK's CustomNotificationBuilder: holds the custom notifications by id.
 * Written from the app's callers.
 */
package com.alibaba.sdk.android.push.notification;

import android.util.SparseArray;

public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();
    private final SparseArray<AdvancedCustomPushNotification> notifications = new SparseArray<>();

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public boolean setCustomNotification(int id, AdvancedCustomPushNotification notification) {
        notifications.put(id, notification);
        return true;
    }
}
