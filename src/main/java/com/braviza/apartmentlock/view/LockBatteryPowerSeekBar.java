/*
 * Shows the door lock's battery level as a read-only seek bar with a spot at its end, and swaps
 * both to red drawables when the level is below 30.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.braviza.apartmentlock.R;

/**
 * 功能描述：门锁电池电量：进度条SeekBar以及结尾右边小圆点
 */
public class LockBatteryPowerSeekBar extends LinearLayout {

    private SeekBar seekBar;
    private View rightSpotView;

    public LockBatteryPowerSeekBar(Context context) {
        this(context, null);
    }

    public LockBatteryPowerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockBatteryPowerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Disabled, not clickable and not focusable, so the bar only displays the level and cannot be
     * dragged.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_lock_battery_power, this, true);
        seekBar = findViewById(R.id.sb_battery_power);
        rightSpotView = findViewById(R.id.view_lock_battery_power_right_spot);
        seekBar.setClickable(false);
        seekBar.setEnabled(false);
        seekBar.setSelected(false);
        seekBar.setFocusable(false);
    }

    /**
     * 设置门锁电池电量
     */
    public void setProgress(int progress) {
        // For example, 29 selects the red background, progress drawable and spot, while 30 or more
        // selects the normal ones.
        if (progress >= 30) {
            seekBar.setBackgroundResource(R.drawable.bg_seekbar);
            Drawable drawable = getResources().getDrawable(R.drawable.sb_progress_drawable);
            // The new drawable takes the old one's bounds, so it covers the same area as the
            // drawable it replaces.
            drawable.setBounds(seekBar.getProgressDrawable().getBounds());
            seekBar.setProgressDrawable(drawable);
            rightSpotView.setBackgroundResource(R.drawable.lock_battery_power_right_spot);
        } else {
            seekBar.setBackgroundResource(R.drawable.bg_seekbar_red);
            Drawable drawable = getResources().getDrawable(R.drawable.sb_progress_drawable_red);
            drawable.setBounds(seekBar.getProgressDrawable().getBounds());
            seekBar.setProgressDrawable(drawable);
            rightSpotView.setBackgroundResource(R.drawable.lock_battery_power_right_spot_red);
        }
        // The progress is set after the drawables are swapped, so the new drawable shows the
        // value.
        seekBar.setProgress(progress);
    }
}
