/*
 * Stand-in for the push SDK's PushServiceFactory: hands out the one CloudPushService of the
 * process. Written from the app's callers.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CloudPushServiceImpl;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushServiceImpl();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
