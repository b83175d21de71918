/*
 * Application entry point that sets up logging, managers, cloud push, API singletons, the
 * Bluetooth and download presenters, and analytics in onCreate, and holds process-wide static
 * state: the application instance, the push device id and the phone zone. The push device id is
 * filled in asynchronously by the push registration callback, so it stays null until registration
 * succeeds. A main-looper handler backs the toast helper and runOnUIThread.
 */
package com.braviza.apartmentlock.ui.module.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.AdvancedCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.api.UserApi;
import com.braviza.apartmentlock.api.WarrantyApi;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.serivce.PushService;
import com.braviza.apartmentlock.ui.base.ToastHelper;
import com.braviza.apartmentlock.ui.base.presenter.BluetoothPresenter;
import com.braviza.apartmentlock.ui.module.download.DownloadPresenter;

public class ApartmentLockApplication extends Application {

    private static ApartmentLockApplication application;
    private Handler mUiHandler;
    private ToastHelper mToastHelper;
    private static String deviceID;
    private static String zone = "+86";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getAppInstance works for the init steps below; it returns null before
        // onCreate.
        application = this;
        mUiHandler = new Handler(Looper.getMainLooper());
        mToastHelper = new ToastHelper(this, mUiHandler);
        Logger.d("onCreate");
        initLogger();
        // Managers are initialised before push registration starts, so UserManager is ready when
        // the success callback writes the device id into it.
        initManager();
        initCloudChannel();
        initApi();
        // The presenters follow the APIs; BluetoothPresenter.init registers its Bluetooth switch
        // receiver with this context.
        initPresenter();
        initUMeng();
    }

    private void initLogger() {
        // One method line per log entry, no thread info, every entry tagged ApartmentLock.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(1)
                .showThreadInfo(false)
                .tag("ApartmentLock")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    private void initManager() {
        com.braviza.apartmentlock.manager.ActivityManager.getInstance().init(this);
        com.braviza.apartmentlock.manager.UserManager.getInstance().init(this);
    }

    private void initCloudChannel() {
        PushServiceFactory.init(getApplicationContext());
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration completes asynchronously; on success the device id is stored both in the
        // static field and in UserManager.
        pushService.register(getApplicationContext(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.d("init cloudchannel Success:" + pushService.getDeviceId());
                setDeviceID(pushService.getDeviceId());
                UserManager.getInstance().setDeviceID(pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.d("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        // From Android 8.0 notifications need a channel; this creates channel "1" with high
        // importance, using the app name as both name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel("1", name, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(description);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        // Push intents are handed to PushService.
        pushService.setPushIntentService(PushService.class);
        // Custom notification layout with the icon, title and text view ids it fills, registered
        // with the builder under id 5.
        AdvancedCustomPushNotification notification = new AdvancedCustomPushNotification(R.layout.notification, R.id.m_icon, R.id.m_title, R.id.m_text);
        notification.setServerOptionFirst(true);
        notification.setBuildWhenAppInForeground(false);
        notification.setIcon(R.drawable.ic_app);
        CustomNotificationBuilder.getInstance().setCustomNotification(5, notification);
    }

    private void initApi() {
        UserApi.getInstance().init(this);
        WarrantyApi.getInstance().init(this);

    }

    private void initPresenter() {
        BluetoothPresenter.getInstance().init(this);
        DownloadPresenter.getInstance().init(this);
    }

    private void initUMeng() {
        // Analytics are set up for a phone device with manual page tracking and SDK logging turned
        // on.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setLogEnabled(true);
    }

    /**
     * Null until push registration succeeds.
     */
    public static String getDeviceID() {
        return deviceID;
    }

    public static void setDeviceID(String deviceID) {
        ApartmentLockApplication.deviceID = deviceID;
    }

    public ToastHelper getToastHelper() {
        return mToastHelper;
    }

    public static ApartmentLockApplication getAppInstance() {
        return application;
    }

    /**
     * Phone zone shared app-wide, "+86" until setZone replaces it.
     */
    public static String getZone() {
        return zone;
    }

    public static void setZone(String zone) {
        ApartmentLockApplication.zone = zone;
    }

    /**
     * Null runnables are ignored; others are queued on the main looper, so they run later even
     * when called from the main thread.
     */
    public void runOnUIThread(Runnable runnable) {
        if (runnable != null) {
            mUiHandler.post(runnable);
        }
    }
}
