/*
 * Stand-in for the push SDK's CloudPushService implementation: register succeeds at once with a
 * device id made once per process (a random UUID); the intent service class is kept. There is no
 * push server: a message arrives only when the host hands one over (receiveInApp).
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class CloudPushServiceImpl implements CloudPushService {
    private static final String DEVICE_ID = UUID.randomUUID().toString().replace("-", "");
    private Class<? extends AliyunMessageIntentService> pushIntentService;

    @Override
    public void register(Context context, CommonCallback callback) {
        callback.onSuccess(DEVICE_ID);
    }

    @Override
    public String getDeviceId() {
        return DEVICE_ID;
    }

    @Override
    public void setPushIntentService(Class<? extends AliyunMessageIntentService> serviceClass) {
        pushIntentService = serviceClass;
    }

    /** A message arriving while the app is in front, handed to a new instance of the service the app registered. */
    public void receiveInApp(Context context, String title, String summary, Map<String, String> extraMap) throws ReflectiveOperationException {
        AliyunMessageIntentService.receivedInApp(pushIntentService.newInstance(), context, title, summary, extraMap);
    }
}
