/*
 * Static helpers that build and show standard framework dialogs: a progress dialog that cannot be
 * cancelled, three two-button confirm prompts, and a one-button hint. Each call creates a new
 * builder, shows the result at once and keeps no state between calls. The three confirm overloads
 * differ only in how their button labels are chosen: fixed ok and cancel strings, a caller
 * resource for the positive label, or caller resources for both.
 */
package com.braviza.apartmentlock.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.braviza.apartmentlock.R;

public class BaseDialog {
    /**
     * 显示加载dialog
     *
     * @param context
     * @param message
     * @return
     */
    public static ProgressDialog showLoadingDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Back presses cannot close it, so the returned reference is the only way to dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 二级确认提示dialog
     *
     * @param context
     * @param title
     * @param message
     * @param listener
     */
    public static void secondLevelConfirmDialog(final Context context, String title, String message,
                                                final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // TextUtils.isEmpty covers both null and "", and in either case the title is left unset.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), listener);
        // A null listener makes cancel do nothing beyond the dismissal that the framework performs
        // on any button click.
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        builder.create().show();
    }

    /**
     * 二级确认提示dialog
     *
     * @param context
     * @param title           提示标题
     * @param message         提示详细信息
     * @param strPosiButton   提示确认按钮文字
     * @param listenerConfirm 提示确认按钮监听事件
     * @param listenerCancel
     */
    public static void secondLevelConfirmDialog(final Context context, String title, String message,
                                                @StringRes int strPosiButton,
                                                final DialogInterface.OnClickListener listenerConfirm,
                                                final DialogInterface.OnClickListener listenerCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // strPosiButton must be a valid string resource id; getString throws
        // Resources.NotFoundException otherwise.
        builder.setPositiveButton(context.getString(strPosiButton), listenerConfirm);
        // listenerCancel may be null, in which case cancel only closes the alert.
        builder.setNegativeButton(context.getString(R.string.cancel), listenerCancel);
        builder.create().show();
    }

    /**
     * 二级确认提示dialog
     *
     * @param context
     * @param title               提示标题
     * @param message             提示详细信息
     * @param strPosiButton       提示确认按钮文字
     * @param strNegativeButton   提示取消按钮文字
     * @param posiClickListener   提示确认按钮监听事件
     * @param negativeClickListener
     */
    public static void secondLevelConfirmDialog(final Context context, String title, String message,
                                                @StringRes int strPosiButton, @StringRes int strNegativeButton,
                                                final DialogInterface.OnClickListener posiClickListener,
                                                final DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(strPosiButton), posiClickListener);
        // Both labels come from caller resources, so both ids must exist.
        builder.setNegativeButton(context.getString(strNegativeButton), negativeClickListener);
        builder.create().show();
    }

    /**
     * 二级提示dialog
     *
     * @param context
     * @param message
     * @param listener
     */
    public static void secondLevelHintDialog(Context context, String message,final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // The single button sits in the negative slot with the ok label. The builder stays
        // cancelable, so a back press closes the alert without calling the listener.
        builder.setNegativeButton(context.getString(R.string.ok), listener);
        builder.create().show();
    }
}
