/*
 * Renders one door-opening record as a row. The time is shortened relative to today, and the text
 * is built from a truncated address, the room number and a state label.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.LockEnum;
import com.braviza.apartmentlock.entity.lock.OpenLockInfo;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.utils.DateUtils;

import java.util.Calendar;

public class MainLockRecordAdapter extends BaseQuickAdapter<OpenLockInfo, BaseViewHolder> {
    private Context context;

    /**
     * The application context is held instead of an activity, so the adapter's string and color
     * lookups do not hold a screen.
     */
    public MainLockRecordAdapter(int layoutResId) {
        super(layoutResId);
        context = ApartmentLockApplication.getAppInstance().getApplicationContext();
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenLockInfo item) {
        String time = item.getTime();
        // The record time is parsed with the same pattern it is displayed in. When the day
        // matches, the text is cut from this string rather than rebuilt from the parsed value.
        long stamp = DateUtils.dateToStamp(time, "yyyy-MM-dd HH:mm");

        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added. Only equality and day differences are
        // compared, so the offset changes nothing except readability.
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DATE);

        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(stamp);
        int timeYear = timeCalendar.get(Calendar.YEAR);
        int timeMonth = timeCalendar.get(Calendar.MONTH) + 1;
        int timeDay = timeCalendar.get(Calendar.DATE);
        int timeHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
        int timeMinute = timeCalendar.get(Calendar.MINUTE);

        // 首页开门记录时间显示
        if (currentYear == timeYear && currentMonth == timeMonth) {
            if (currentDay == timeDay) {
                // 当天的显示时分
                time = time.substring(time.indexOf(" "));
            } else if (currentDay - timeDay == 1) {
                // 一天前
                time = context.getString(R.string.yesterday);
            } else if (currentDay - timeDay == 2) {
                // 两天前
                time = context.getString(R.string.the_day_before_yesterday);
            }
        }
        helper.setText(R.id.tv_item_main_lock_record_date, time);

        StringBuilder content = new StringBuilder();
        // Addresses over 7 characters are cut. Example: a 10-character address shows its first 7
        // characters plus "...".
        if (item.getAddress().length() <= 7) {
            content.append(item.getAddress());
        } else {
            content.append(item.getAddress().substring(0, 7));
            content.append("...");
        }
        content.append(item.getRoomNumber());
        // 默认红色
        helper.setTextColor(R.id.tv_item_main_lock_record_content, context.getResources().getColor(R.color.color_F2515D));

        // Only a normal open and a temporary-password open switch to the dark text color.
        // Alarm-type states, and any state not listed, keep the default color. An unlisted state
        // also gets no label.
        switch (item.getState()) {
            case LockEnum.OpenLockState.NORMAL_OPEN_LOCK:
                // 开门成功
                helper.setTextColor(R.id.tv_item_main_lock_record_content, context.getResources().getColor(R.color.color_333333));
                content.append(context.getString(R.string.lock_state_open_lock_success));
                break;
            case LockEnum.OpenLockState.HOLD_OPEN_LOCK:
                // 挟持
                content.append(context.getString(R.string.lock_state_hold_lock));
                break;
            case LockEnum.OpenLockState.UNLOCK_ALARM:
                // 报警
                content.append(context.getString(R.string.lock_state_alarm_lock));
                break;
            case LockEnum.OpenLockState.BROKEN_ALARM:
                // 被撬
                content.append(context.getString(R.string.lock_state_beaked_lock));
                break;
            case LockEnum.OpenLockState.TEMPORARY_PASSWORD:
                // 临时密码
                helper.setTextColor(R.id.tv_item_main_lock_record_content, context.getResources().getColor(R.color.color_333333));
                content.append(context.getString(R.string.temporary_password));
                content.append(context.getString(R.string.lock_state_open_lock_success));
                break;
        }
        helper.setText(R.id.tv_item_main_lock_record_content, content);
    }
}
