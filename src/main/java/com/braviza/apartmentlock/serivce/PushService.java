/*
 * Receives callbacks from the Aliyun push SDK's message intent service. Each callback writes its
 * arguments to the debug log. Only onNotificationReceivedInApp goes further: it packs its six
 * arguments into a PushInformation and posts it on the default EventBus. Whatever registered
 * subscribers for that type handle the event decide what the app does with it.
 */
package com.braviza.apartmentlock.serivce;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.entity.PushInformation;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 阿里云推送service
 */
public class PushService extends AliyunMessageIntentService {
    /**
     * Log only; system-shown notifications raise no app event here.
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Logger.d("onNotification-> title:" + title + " Summary:" + summary + " extraMap:" + extraMap);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Reads title and content from the message, so the SDK must pass a non-null CPushMessage.
        Logger.d("onMessage -> cPushMessage:" + cPushMessage + " title:" + cPushMessage.getTitle() + " content:" + cPushMessage.getContent());
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Logger.d("onNotificationOpened-> title:" + title + " Summary:" + summary + " extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Logger.d("onNotificationClickedWithNoAction-> title:" + title + " summary:" + summary + " extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Logger.d("onNotificationReceivedInApp -> title:" + title + " summary:" + summary + " extraMap:" + extraMap + " openType:" + openType + " openActivity:" + openActivity + " openUrl:" + openUrl);
        // Copies the fields as received, with extraMap passed by reference, for subscribers that
        // act on the push while the app is open.
        PushInformation pushInformation = new PushInformation(title, summary, extraMap, openType, openActivity, openUrl);
        // Delivered to subscribers registered for PushInformation. If none is registered at that
        // moment, the event is not kept for later.
        EventBus.getDefault().post(pushInformation);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Removal is only logged; no event is posted.
        Logger.d("onNotificationRemoved-> messageId:" + messageId);
    }
}
