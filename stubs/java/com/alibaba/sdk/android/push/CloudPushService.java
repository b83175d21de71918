/*
 * Stand-in for the push SDK's CloudPushService: the interface of the push client, with only the
 * members the app calls. Written from the app's callers; there is no push server here.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass);
}
