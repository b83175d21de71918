/*
 * Tracks app visibility through activity lifecycle callbacks once init registers the singleton
 * with the application. Each start of a BaseActivity replaces the weakly held current activity
 * that getContext and getActivity return. Starts and stops are counted. When the count falls to
 * zero the app is marked backstage and a 30-second Handler countdown is posted that closes the
 * BluetoothPresenter. A start while backstage removes that pending close.
 */
package com.braviza.apartmentlock.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.braviza.apartmentlock.ui.base.BaseActivity;
import com.braviza.apartmentlock.ui.base.presenter.BluetoothPresenter;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

import java.lang.ref.WeakReference;

public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private WeakReference<BaseActivity> weakReference;

    private int activityNumber;

    private boolean isBackstage;

    public boolean isBackstage() {
        return isBackstage;
    }

    public void setBackstage(boolean backstage) {
        isBackstage = backstage;
    }

    /**
     * Throws rather than returns null when no BaseActivity has started yet or the referenced one
     * has been garbage collected.
     */
    public Context getContext() {
        if (weakReference == null || weakReference.get() == null)
            throw new NullPointerException("context is null");
        return weakReference.get();
    }

    public BaseActivity getActivity() {
        if (weakReference == null || weakReference.get() == null)
            throw new NullPointerException("activity is null");
        return weakReference.get();
    }

    public void init(ApartmentLockApplication application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    private ActivityManager() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof BaseActivity) {
            weakReference = new WeakReference<>((BaseActivity) activity);
        }

        // Cancels the pending disconnect when an activity returns within the 30-second window.
        if (isBackstage) {
            stopCountDownDisconnect();
        }

        activityNumber++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The next activity starts before the previous one stops, so going from A to B counts
        // 1→2→1 and never hits zero. Only leaving every activity reaches 0.
        activityNumber--;
        if (activityNumber == 0) {
            isBackstage = true;
            startCountDownDisconnect();

        }
    }

    private Handler handler;

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void startCountDownDisconnect() {
        // Handler binds to the calling thread's looper. Lifecycle callbacks arrive on the main
        // thread, so the close runs there.
        handler = new Handler();
        handler.postDelayed(runDisconnect, 30000);
    }

    private void stopCountDownDisconnect() {
        handler.removeCallbacks(runDisconnect);
    }

    /**
     * Closes the Bluetooth connection, then clears anything still queued on this handler.
     */
    private Runnable runDisconnect = () -> {
        BluetoothPresenter.getInstance().close();
        handler.removeCallbacksAndMessages(null);
    };

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes it a single instance.
     */
    private static class LazyHolder {
        private static final ActivityManager INSTANCE = new ActivityManager();
    }

    public static ActivityManager getInstance() {
        return LazyHolder.INSTANCE;
    }
}
