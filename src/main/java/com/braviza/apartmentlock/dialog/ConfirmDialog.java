/*
 * Builds custom-layout dialogs for three flows: a two-action warning prompt, a terms-and-privacy
 * agreement prompt, and an app-update prompt. Every public method first calls initDialog, which
 * inflates a fresh view into the shared static mView and replaces the static mDialog. It then
 * wires that view's controls to the caller's listeners and shows the dialog. Because those statics
 * are overwritten on each call, every click lambda captures a local dialog reference and dismisses
 * its own dialog, even after a newer one has been created.
 */
package com.braviza.apartmentlock.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviza.apartmentlock.R;

public class ConfirmDialog {

    /**
     * Holds the dialog from the most recent show call and is replaced by the next one. Being
     * public, outside code can read or dismiss the latest dialog.
     */
    public static Dialog mDialog;
    private static View mView;

    /**
     * Must run before any view lookup, because the show methods read mView right afterwards.
     * Unlike the HintDialog version, it leaves an earlier dialog open.
     */
    private static void initDialog(@NonNull Context context, @LayoutRes int layResId, @StyleRes int styResId) {
        // Inflating with a null parent drops the root's layout params, so the width is applied to
        // the window after show instead.
        mView = LayoutInflater.from(context).inflate(layResId, null);
        mDialog = new Dialog(context, styResId);
    }

    /**
     * 上下选择按钮对话框
     *
     * @param context
     * @param content     显示信息
     * @param topTitle    上方按钮文本
     * @param downTitle   下方按钮文本
     * @param canClickOff 关闭，点击外边区域是否取消显示
     * @param listener    点击监听
     */
    @SuppressLint("InflateParams")
    public static void showConfirmDialog(Context context, String content, String topTitle, String downTitle, boolean canClickOff, OnConfirmListener listener) {
        initDialog(context, R.layout.dialog_warning, R.style.ConfirmDialog);
        // Captured locally so the lambdas close this dialog, not whatever mDialog holds when the
        // click arrives.
        Dialog dialog = mDialog;
        final TextView content_hint = (TextView) mView.findViewById(R.id.tv_dialog_content);
        Button btn_top = (Button) mView.findViewById(R.id.btn_dialog_top);
        TextView tv_down = (TextView) mView.findViewById(R.id.tv_dialog_down);
        // An empty or null text keeps the layout's default string.
        if (!TextUtils.isEmpty(content)) {
            content_hint.setText(content);
        }
        if (!TextUtils.isEmpty(topTitle)) {
            btn_top.setText(topTitle);
        }
        if (!TextUtils.isEmpty(downTitle)) {
            tv_down.setText(downTitle);
        }
        // listener is called without a null check, so callers must pass a non-null one. The dialog
        // closes after the callback returns.
        btn_top.setOnClickListener(view -> {
            listener.clickTop();
            dialog.dismiss();
        });
        tv_down.setOnClickListener(view -> {
            listener.clickDown();
            dialog.dismiss();
        });
        // canClickOff governs only touches outside the dialog. Cancelable is not changed here, so
        // a back press still closes it.
        mDialog.setCanceledOnTouchOutside(canClickOff);
        mDialog.setContentView(mView);
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            Resources resources = context.getResources();
            // getDimension returns pixels as a float and the cast truncates. For example, 254dp at
            // density 2.75 gives 698.5, which becomes 698.
            params.width = (int) resources.getDimension(R.dimen.dp_254);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * 显示隐私协议，带点击事件对话框
     *
     * @param context
     * @param canClickOff                 关闭，点击外边区域是否取消显示
     * @param listener                    隐私协议点击事件
     * @param onAgreementOperationListener 软件协议、隐私点击后界面显示监听
     */
    @SuppressLint("InflateParams")
    public static void showAgreementDialog(Context context, boolean canClickOff, OnConfirmListener listener, OnAgreementListener onAgreementOperationListener) {
        initDialog(context, R.layout.dialog_agreement, R.style.ConfirmDialog);
        Dialog dialog = mDialog;
        TextView tv_dialog_agreement_left = (TextView) mView.findViewById(R.id.tv_dialog_agreement_left);
        TextView tv_dialog_agreement_right = (TextView) mView.findViewById(R.id.tv_dialog_agreement_right);
        TextView tv_dialog_service_agreement = (TextView) mView.findViewById(R.id.tv_dialog_service_agreement);
        TextView tv_dialog_privacy_policy = (TextView) mView.findViewById(R.id.tv_dialog_privacy_policy);
        // Both link texts are wrapped in 《》 brackets, and the service agreement label is prefixed
        // with the app name.
        tv_dialog_service_agreement.setText("《" + context.getString(R.string.app_name) + context.getString(R.string.service_agreement) + "》");
        tv_dialog_privacy_policy.setText("《" + context.getString(R.string.privacy_policy) + "》");
        // The left and right texts reuse OnConfirmListener's top and down callbacks. listener must
        // be non-null.
        tv_dialog_agreement_left.setOnClickListener(view -> {
            listener.clickTop();
            dialog.dismiss();
        });
        tv_dialog_agreement_right.setOnClickListener(view -> {
            listener.clickDown();
            dialog.dismiss();
        });
        // Opening either document also dismisses the dialog, so a caller that wants it back after
        // the reader closes must show it again.
        tv_dialog_service_agreement.setOnClickListener(view -> {
            onAgreementOperationListener.clickServiceAgreement();
            dialog.dismiss();
        });
        tv_dialog_privacy_policy.setOnClickListener(view -> {
            onAgreementOperationListener.clickPrivacyPolicy();
            dialog.dismiss();
        });
        mDialog.setCanceledOnTouchOutside(canClickOff);
        // Unlike the warning prompt, canClickOff here also governs the back press. Passing false
        // forces a choice through one of the four texts.
        mDialog.setCancelable(canClickOff);
        mDialog.setContentView(mView);
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            Resources resources = context.getResources();
            params.width = (int) resources.getDimension(R.dimen.dp_308);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * 显示升级提示对话框
     *
     * @param activity
     * @param appVersion  app版本号
     * @param content     新版本详细内容
     * @param isForce     是否强制升级,强制时不显示关闭按钮
     * @param onUpdateListener 升级监听
     * @return
     */
    @SuppressLint("InflateParams")
    public static Dialog showUpdateDialog(Activity activity, String appVersion, String content, boolean isForce, OnUpdateListener onUpdateListener) {
        // Takes an Activity rather than a Context so its finishing state can be checked before
        // showing.
        initDialog(activity, R.layout.dialog_update_app, R.style.ConfirmDialog);
        Dialog dialog = mDialog;
        TextView update_version_name = mView.findViewById(R.id.tv_update_version_name);
        TextView update_content = mView.findViewById(R.id.tv_update_content);
        Button btn_update_ensure = mView.findViewById(R.id.btn_update_app);
        ImageView update_close = mView.findViewById(R.id.iv_update_close);
        // In forced mode the close icon is hidden, and with cancel and outside-touch turned off
        // below, the update button is the only way to close the dialog.
        if (isForce) {
            update_close.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            update_content.setText(content);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            update_version_name.setText(appVersion);
        }
        btn_update_ensure.setOnClickListener(view -> {
            // Dismisses before the callback, the reverse order of the other two prompts.
            // onUpdateListener may be null.
            dialog.dismiss();
            if (onUpdateListener != null)
                onUpdateListener.onUpdate();
        });
        update_close.setOnClickListener(view -> {
            dialog.dismiss();
            if (onUpdateListener != null)
                onUpdateListener.onNoUpdate();
        });

        mDialog.setCancelable(false);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(false);
        // Showing on a finishing activity's window can throw BadTokenException, so the show is
        // skipped, yet the unshown dialog is still returned.
        if (!activity.isFinishing()) {
            mDialog.show();
        }
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Unlike the other prompts, no width is set here.
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        // Returns the same object the lambdas captured, so the caller can check or dismiss this
        // dialog.
        return mDialog;
    }

    /**
     * In the warning prompt, top and down map to the upper button and the lower text; in the
     * agreement prompt they map to the left and right texts.
     */
    public interface OnConfirmListener {
        void clickTop();
        void clickDown();
    }

    public interface OnAgreementListener {
        void clickServiceAgreement();
        void clickPrivacyPolicy();
    }

    /**
     * onUpdate fires from the update button. onNoUpdate fires from the close icon, which forced
     * mode hides, so it cannot fire there.
     */
    public interface OnUpdateListener {
        void onUpdate();
        void onNoUpdate();
    }
}
