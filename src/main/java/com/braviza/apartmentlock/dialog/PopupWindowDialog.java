/*
 * Shows a bottom popup for picking an appointment day and hour, dimming the activity while the
 * popup is open. AppointTimeDialog inflates the layout through BottomToTopPopupWindowDialog and
 * fills two wheels: one with 30 consecutive days, one with 13 one-hour slots. It tracks the
 * current choice in the static selectDay and selectHour, which the wheel listeners update.
 * Confirming passes the combined day and hour text to the listener. Every dismissal restores the
 * window alpha and calls the listener's onDismiss.
 */
package com.braviza.apartmentlock.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.utils.DateUtils;
import com.braviza.apartmentlock.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PopupWindowDialog {
    /**
     * Reassigned on every call; the click lambdas read it at click time to dismiss the latest
     * popup.
     */
    public static PopupWindow mPopupWindow;
    private static View mView;
    /**
     * Full-year labels kept parallel to the day wheel's short labels, index for index. Cleared on
     * each call so positions stay aligned.
     */
    private static List<String> listData = new ArrayList<>();
    /**
     * The defaults are set when the wheels are filled and overwritten by the wheel listeners, so
     * they always hold the last confirmed-ready choice.
     */
    private static String selectDay;
    private static String selectHour;

    private static void initDialog(Activity activity, int layResId) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            mView = inflater.inflate(layResId, null);
        }
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key events such as back.
        mPopupWindow.setFocusable(true);
    }

    private static List<String> initDayWheelPicker(WheelPicker wheelPicker, long nowTime) {
        List<String> listItem = new ArrayList<>();
        listData.clear();
        // Takes the hour from the first two characters of HH:mm:ss. For example, 22:15:00 gives
        // 22.
        int nowHour = Integer.parseInt(DateUtils.stampToString(nowTime, "HH:mm:ss").substring(0, 2));
        // From 22:00 on, the last slot (21:00-22:00) has passed, so the list starts one day later.
        // At 22:15 the first entry is tomorrow; at 21:30 it is today.
        if (nowHour > 21) {
            nowTime += 86400000L;
        }
        listItem.add(DateUtils.stampToString(nowTime, "M月d日"));
        /**
         * 设置默认选中时间
         */
        listData.add(DateUtils.stampToString(nowTime, "yyyy年M月d日"));
        selectDay = listData.get(0);
        // Adds 29 more days for 30 entries in total. Each step adds 24 hours in milliseconds, so
        // labels roll across month ends.
        for (int i = 0; i < 29; i++) {
            nowTime += 86400000L;
            listItem.add(DateUtils.stampToString(nowTime, "M月d日"));
            listData.add(DateUtils.stampToString(nowTime, "yyyy年M月d日"));
        }
        wheelPicker.setData(listItem);
        // Jumps to the first item without animation, matching the selectDay default.
        wheelPicker.setSelectedItemPosition(0, false);
        return listItem;
    }

    private static List<String> initHourWheelPicker(WheelPicker wheelPicker) {
        List<String> listHours = new ArrayList<>();
        // i runs from 9 to 21, giving 13 slots from 9:00-10:00 to 21:00-22:00. Hours are not
        // zero-padded.
        for (int i = 9; i < 22; i++) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(i + ":00-");
            buffer.append((i + 1) + ":00");
            listHours.add(String.valueOf(buffer));
            // The first slot becomes the default, matching wheel position 0.
            if (i == 9) {
                selectHour = String.valueOf(buffer);
            }
        }
        wheelPicker.setData(listHours);
        wheelPicker.setSelectedItemPosition(0,false);
        return listHours;
    }

    /**
     * 弹出底部弹窗
     *
     * @param activity
     * @param contentView
     * @param layoutResID              布局资源id
     * @param onDoMainDismissListener 显示层消失监听
     * @return 返回自定义弹窗
     */
    private static PopupWindow BottomToTopPopupWindowDialog(Activity activity, View contentView, int layoutResID, OnDismissListener onDoMainDismissListener) {
        initDialog(activity, layoutResID);
        // A transparent background lets only the layout's own drawing show.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        //设置进场及消失动画
        mPopupWindow.setAnimationStyle(R.style.BottomToTopDialog);
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        //设置屏幕透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the popup is open.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        // Runs on every dismissal path, whether confirm, cancel, back or outside touch, so the
        // dimming never outlives the popup.
        mPopupWindow.setOnDismissListener(() -> {
            // 关闭时要启用外部屏幕
            WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
            lp1.alpha = 1f;
            activity.getWindow().setAttributes(lp1);
            if (onDoMainDismissListener != null) {
                onDoMainDismissListener.onDismiss();
            }
        });
        return mPopupWindow;
    }

    /**
     * 选择预约日期
     *
     * @param activity
     * @param contentView
     * @param onAppointTimeListener    选择预约日期监听
     */
    public static void AppointTimeDialog(Activity activity, View contentView, onAppointTimeListener onAppointTimeListener) {
        // The appointment listener doubles as the dismiss listener, because its interface extends
        // OnDismissListener.
        mPopupWindow = BottomToTopPopupWindowDialog(activity, contentView, R.layout.dialog_appoint_time, onAppointTimeListener);
        TextView tv_dialog_user_info_keep = (TextView) mView.findViewById(R.id.tv_dialog_user_info_keep);
        TextView tv_dialog_user_info_cancel = (TextView) mView.findViewById(R.id.tv_dialog_user_info_cancel);
        WheelPicker wp_dialog_appoint_day = (WheelPicker) mView.findViewById(R.id.wp_dialog_appoint_day);
        WheelPicker wp_dialog_appoint_hour = (WheelPicker) mView.findViewById(R.id.wp_dialog_appoint_hour);
        // Dates are computed from the time the popup opens.
        initDayWheelPicker(wp_dialog_appoint_day, Calendar.getInstance().getTimeInMillis());
        initHourWheelPicker(wp_dialog_appoint_hour);
        tv_dialog_user_info_keep.setOnClickListener(view -> {
            if (onAppointTimeListener != null) {
                // Joins the day text, two spaces and the slot text, for example a date label
                // followed by 9:00-10:00. The dismiss below then triggers onDismiss on the same
                // listener.
                onAppointTimeListener.onKeepAppointDate(new StringBuffer().append(selectDay).append("  ").append(selectHour));
            }
            mPopupWindow.dismiss();
        });
        tv_dialog_user_info_cancel.setOnClickListener(view -> mPopupWindow.dismiss());
        wp_dialog_appoint_day.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // position indexes listData, which holds 30 entries, the same count as the wheel.
                selectDay = listData.get(position);
            }
        });
        wp_dialog_appoint_hour.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The hour wheel items are the slot strings themselves, so the selected data is
                // used directly.
                selectHour = (String) data;
            }
        });
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Extends OnDismissListener so one object receives both the confirmed date and the dismissal.
     */
    public interface onAppointTimeListener extends OnDismissListener{
        void onKeepAppointDate(StringBuffer appointDate);
    }
}
