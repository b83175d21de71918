/*
 * Stand-in for the push SDK's AliyunMessageIntentService: the base of the app's PushService, an
 * IntentService that does nothing with intents (no push server here) and declares the six
 * protected callbacks the app overrides. A message reaches the app only when the host hands one
 * over (receivedInApp), as the push channel would to the service the app registered.
 */
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /** Hands a message that arrives while the app is in front to the registered service. */
    static void receivedInApp(AliyunMessageIntentService service, Context context, String title, String summary, Map<String, String> extraMap) {
        service.onNotificationReceivedInApp(context, title, summary, extraMap, 0, null, null);
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
