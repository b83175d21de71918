/*
 * Shows short or long toasts through one reused Toast, so a new message replaces the text of the
 * one already showing instead of queueing a second toast. Null text is ignored. Calls made off the
 * main thread are posted to the handler passed to the constructor.
 */
package com.braviza.apartmentlock.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

public class ToastHelper {

    private Toast mToast;
    private Handler mUiHandler;
    private ApartmentLockApplication application;

    @SuppressLint("ShowToast")
    public ToastHelper(@NonNull Context context, @NonNull Handler uiHandler) {
        application = ApartmentLockApplication.getAppInstance();
        // Created once with empty text. showToast changes only the duration and text before each
        // show.
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        mUiHandler = uiHandler;
    }

    public void showShortToast(@StringRes int textResId) {
        // The string resource is resolved through the application, not through the context given
        // to the constructor.
        showShortToast(application.getString(textResId));
    }

    public void showShortToast(String text) {
        if (text != null) {
            if (checkIfUIThread()) {
                showToast(text, Toast.LENGTH_SHORT);
            } else {
                // The lambda captures text, and the shared Toast is updated later when the handler
                // runs it.
                mUiHandler.post(() -> showToast(text, Toast.LENGTH_SHORT));
            }
        }
    }

    public void showLongToast(@StringRes int textResId) {
        showLongToast(application.getString(textResId));
    }

    public void showLongToast(String text) {
        if (text != null) {
            if (checkIfUIThread()) {
                showToast(text, Toast.LENGTH_LONG);
            } else {
                mUiHandler.post(() -> showToast(text, Toast.LENGTH_LONG));
            }
        }
    }

    private boolean checkIfUIThread() {
        // Comparing this thread's looper with the main looper tells whether the caller is already
        // on the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void showToast(@NonNull String text, int duration) {
        mToast.setDuration(duration);
        mToast.setText(text);
        mToast.show();
    }
}
