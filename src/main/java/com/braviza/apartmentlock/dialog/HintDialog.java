/*
 * Shows single-button hint dialogs built from one shared layout, in three forms: plain text, title
 * with image, and preset icon. Each public method goes through initMyDialog, which closes any hint
 * still showing, inflates a fresh view, caches its title and content views in static fields, wires
 * the button to dismiss, and sizes the window. The caller then fills in the texts, may replace the
 * button listener, sets the content view and shows the dialog. All static fields are overwritten
 * on every call, so only the latest hint is reachable through them.
 */
package com.braviza.apartmentlock.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviza.apartmentlock.R;

public class HintDialog {

    /**
     * Taken from the most recently inflated view; valid only until the next initMyDialog call.
     */
    private static TextView tv_dialog_title;
    private static TextView tv_dialog_warn_content;
    /**
     * Assigned only in initImageDialog. The preset-icon methods set its image right after that
     * call.
     */
    private static ImageView iv_dialog_image;

    public static Dialog mDialog;

    private static View mView;

    private static void initDialog(@NonNull Context context, @LayoutRes int layResId, @StyleRes int styResId) {
        mView = LayoutInflater.from(context).inflate(layResId, null);
        mDialog = new Dialog(context, styResId);
    }

    private static void initMyDialog(Context context) {
        // The showing hint is closed before mDialog is replaced, so a new hint takes the place of
        // the old one rather than stacking on top of it.
        if (null != mDialog && mDialog.isShowing())
            mDialog.dismiss();
        initDialog(context, R.layout.dialog_hint, R.style.HintDialog);
        Button btn_dialog_know = (Button) mView.findViewById(R.id.btn_dialog_know);
        // The default listener reads static mDialog at click time. A newer hint would already have
        // dismissed this one, so the reference still matches.
        btn_dialog_know.setOnClickListener(view -> mDialog.dismiss());
        tv_dialog_title = (TextView) mView.findViewById(R.id.tv_dialog_title);
        tv_dialog_warn_content = (TextView) mView.findViewById(R.id.tv_dialog_warn_content);
        // Window attributes are set before setContentView and show, and they carry over when the
        // dialog is shown.
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            Resources resources = context.getResources();
            params.width = (int) resources.getDimension(R.dimen.dp_254);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @SuppressLint("InflateParams")
    public static void showHintDialog(Context context, String message, boolean canClickOff) {
        initMyDialog(context);
        LinearLayout ll_dialog_image_hint = (LinearLayout) mView.findViewById(R.id.ll_dialog_image_hint);
        if (!TextUtils.isEmpty(message))
            tv_dialog_warn_content.setText(message);
        // The image block is hidden for a text-only hint. The title is not set here, so the
        // layout's default stays.
        ll_dialog_image_hint.setVisibility(View.GONE);
        mDialog.setCanceledOnTouchOutside(canClickOff);
        mDialog.setContentView(mView);
        mDialog.show();
    }

    @SuppressLint("InflateParams")
    public static void showHintDialog(Context context, String message, boolean canClickOff, OnHintDialogListener listener) {
        initMyDialog(context);
        LinearLayout ll_dialog_image_hint = (LinearLayout) mView.findViewById(R.id.ll_dialog_image_hint);
        Button btn_dialog_know = (Button) mView.findViewById(R.id.btn_dialog_know);
        if (!TextUtils.isEmpty(message))
            tv_dialog_warn_content.setText(message);
        ll_dialog_image_hint.setVisibility(View.GONE);
        // Replaces the default dismiss listener from initMyDialog. The callback runs first and
        // then the dialog closes. listener may be null.
        btn_dialog_know.setOnClickListener(view -> {
            if (listener != null) {
                listener.onHintCLick();
            }
            mDialog.dismiss();
        });
        mDialog.setCanceledOnTouchOutside(canClickOff);
        mDialog.setContentView(mView);
        mDialog.show();
    }

    /**
     * 自定义图片提示Dialog
     *
     * @param title
     * @param mipmap
     * @param message
     * @param canClickOff
     */
    @SuppressLint("InflateParams")
    public static void showHintDialog(Context context, String title, @DrawableRes int mipmap, String message,
                                      boolean canClickOff, OnHintDialogListener listener) {
        initMyDialog(context);
        // This local shadows the static field. The image block stays visible here, unlike in the
        // text-only forms.
        ImageView iv_dialog_image = (ImageView) mView.findViewById(R.id.iv_dialog_image);
        Button btn_dialog_know = (Button) mView.findViewById(R.id.btn_dialog_know);
        if (!TextUtils.isEmpty(message)) {
            tv_dialog_warn_content.setText(message);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_dialog_title.setText(title);
        }
        // mipmap must be a valid drawable resource id, or setImageResource fails to load it.
        iv_dialog_image.setImageResource(mipmap);
        btn_dialog_know.setOnClickListener(view -> {
            if (listener != null) {
                listener.onHintCLick();
            }
            mDialog.dismiss();
        });
        mDialog.setCanceledOnTouchOutside(canClickOff);
        mDialog.setContentView(mView);
        mDialog.show();
    }

    /**
     * 显示工单查询提示
     *
     * @param title
     * @param message
     * @param canClickOff
     */
    public static void showApplyDialog(Context context, String title, String message, boolean canClickOff) {
        initImageDialog(context, title, message, canClickOff);
        // The icon is set after initImageDialog has already shown the dialog, and the visible
        // image view updates in place. No listener is attached, so the button only dismisses.
        iv_dialog_image.setImageResource(R.drawable.ic_apply);
    }

    /**
     * 显示警告提示
     *
     * @param title
     * @param message
     * @param canClickOff
     */
    public static void showWarnDialog(Context context, String title, String message, boolean canClickOff) {
        initImageDialog(context, title, message, canClickOff);
        iv_dialog_image.setImageResource(R.drawable.ic_warn);
    }

    /**
     * Shared by the preset-icon methods. It stores the image view in the static field so the
     * caller can set the icon once this returns.
     */
    private static void initImageDialog(Context context, String title, String message, boolean canClickOff) {
        initMyDialog(context);
        iv_dialog_image = (ImageView) mView.findViewById(R.id.iv_dialog_image);
        if (!TextUtils.isEmpty(title))
            tv_dialog_title.setText(title);
        if (!TextUtils.isEmpty(message))
            tv_dialog_warn_content.setText(message);
        mDialog.setCanceledOnTouchOutside(canClickOff);
        mDialog.setContentView(mView);
        mDialog.show();
    }


    /**
     * Called when the button is tapped, before the dialog is dismissed.
     */
    public interface OnHintDialogListener {
        void onHintCLick();
    }
}
