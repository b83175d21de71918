/*
 * Header row with two check boxes, address and date, that act as mutually exclusive sort toggles.
 * Tapping a surrounding frame flips its box. onCheckedChanged then recolors that box, unchecks the
 * other one and reports the resulting choice to an optional listener as ADDRESS, DATE or NO.
 * setSelectHeadType goes through the same path, so changes made from code also reach the listener.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.braviza.apartmentlock.R;

public class OpenLockRecordHead extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private CheckBox cb_address;
    private CheckBox cb_date;
    private OnSelectHeadListener onSelectHeadListener;

    public OpenLockRecordHead(Context context) {
        this(context, null);
    }

    public OpenLockRecordHead(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenLockRecordHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this layout; the ids looked up below must exist in that layout for the
        // casts and listener registration to work.
        LayoutInflater.from(context).inflate(R.layout.layout_open_lock_record_head, this, true);
        FrameLayout fl_address = (FrameLayout) findViewById(R.id.fl_open_lock_record_address);
        FrameLayout fl_date = (FrameLayout) findViewById(R.id.fl_open_lock_record_date);
        cb_address = (CheckBox) findViewById(R.id.cb_open_lock_record_address);
        cb_date = (CheckBox) findViewById(R.id.cb_open_lock_record_date);
        fl_address.setOnClickListener(this);
        fl_date.setOnClickListener(this);
        cb_address.setOnCheckedChangeListener(this);
        cb_date.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Frame taps only toggle; every side effect happens in onCheckedChanged.
        switch (view.getId()) {
            case R.id.fl_open_lock_record_address://选择地点
                cb_address.setChecked(!cb_address.isChecked());
                break;
            case R.id.fl_open_lock_record_date://选择日期
                cb_date.setChecked(!cb_date.isChecked());
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_open_lock_record_address://地点
                if (isChecked) {
                    cb_address.setTextColor(getResources().getColor(R.color.color_5487ED));
                } else {
                    cb_address.setTextColor(getResources().getColor(R.color.color_404040));
                }
                // Checking address unchecks date, which re-enters this method for date. That
                // nested call sees address still checked and returns early, so the listener hears
                // a single ADDRESS event. The early return here handles the mirror case.
                if (isChecked && cb_date.isChecked()) {
                    cb_date.setChecked(false);
                } else if (!isChecked && cb_date.isChecked()) {
                    return;
                }
                break;
            case R.id.cb_open_lock_record_date://日期
                if (isChecked) {
                    cb_date.setTextColor(getResources().getColor(R.color.color_5487ED));
                } else {
                    cb_date.setTextColor(getResources().getColor(R.color.color_404040));
                }
                // Same rule for date: one box at a time, and the nested uncheck of address returns
                // before notifying.
                if (isChecked && cb_address.isChecked()) {
                    cb_address.setChecked(false);
                } else if (!isChecked && cb_address.isChecked()) {
                    return;
                }
                break;
        }
        // The reported type is read from both boxes after the change, with address checked first;
        // both clear gives NO.
        if (onSelectHeadListener != null) {
            SelectHeadType type;
            if (cb_address.isChecked()) {
                type=SelectHeadType.ADDRESS;//按地点
            } else if (cb_date.isChecked()) {
                type=SelectHeadType.DATE;//按日期
            } else {
                type=SelectHeadType.NO;//未选择
            }
            onSelectHeadListener.onSelectHead(type);
        }
    }

    /**
     * CompoundButton.setChecked only fires onCheckedChanged when the state changes, so selecting
     * an already checked type notifies nobody, and neither does NO with both boxes already clear.
     */
    public void setSelectHeadType(SelectHeadType type) {
        switch (type) {
            case ADDRESS:
                cb_address.setChecked(true);
                break;
            case DATE:
                cb_date.setChecked(true);
                break;
            case NO:
                if (cb_address.isChecked()) {
                    cb_address.setChecked(false);
                }
                if (cb_date.isChecked()) {
                    cb_date.setChecked(false);
                }
                break;
        }
    }

    public void setOnSelectHeadListener(OnSelectHeadListener onSelectHeadListener) {
        this.onSelectHeadListener = onSelectHeadListener;
    }

    public interface OnSelectHeadListener {
        void onSelectHead(SelectHeadType type);
    }

    public enum SelectHeadType {
        ADDRESS,DATE,NO

    }
}
