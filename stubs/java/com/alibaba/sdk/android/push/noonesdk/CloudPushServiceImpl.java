/*
 * Stand-in for the push SDK's CloudPushService implementation: register succeeds at once with a
 * device id made once per process (a random UUID); the intent service class is kept. There is no
 * push server, so nothing is ever delivered from here.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

class CloudPushServiceImpl implements CloudPushService {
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
}
