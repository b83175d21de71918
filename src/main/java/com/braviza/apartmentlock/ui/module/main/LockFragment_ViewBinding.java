/*
 * Attaches LockFragment's views from its inflated layout to the fragment's fields and sends three
 * view events to the fragment's handlers: touches on the ring progress bar, debounced clicks on
 * the refresh icon, and checked changes on the password visibility checkbox. The constructor looks
 * up every view at once, so the layout must already be inflated, and any missing or wrongly typed
 * id makes it fail straight away. unbind reverses the binding: it nulls the fragment fields and
 * detaches the three listeners. It works only once.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.LockBatteryPowerSeekBar;
import com.braviza.apartmentlock.view.RingProgressBar;

public class LockFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, and that is how a second unbind is detected.
   */
  private LockFragment target;

  /**
   * The three views that get listeners are kept here as well, so unbind can detach the listeners
   * after the fragment's own fields have been nulled.
   */
  private View rpbLockSwitchTouchView;

  private View ivLockRefreshClickView;

  private View cbPasswordVisibilityCheckView;

  /**
   * Suppresses the accessibility lint check raised by attaching a raw touch listener to a view.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public LockFragment_ViewBinding(final LockFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text goes into that error message.
    target.tv_lock_room = Utils.findRequiredViewAsType(source, R.id.tv_lock_room, "field 'tv_lock_room'", TextView.class);
    target.tv_lock_address = Utils.findRequiredViewAsType(source, R.id.tv_lock_address, "field 'tv_lock_address'", TextView.class);
    View view;
    // One lookup serves both the field and the listener, so the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.rpb_lock_switch, "field 'rpb_lock_switch' and method 'onTouchEvent'");
    target.rpb_lock_switch = Utils.castView(view, R.id.rpb_lock_switch, "field 'rpb_lock_switch'", RingProgressBar.class);
    rpbLockSwitchTouchView = view;
    // The boolean from target.onTouchEvent is returned as is; true marks the touch as consumed,
    // and the ring bar's own onTouchEvent then does not run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchEvent(p0, p1);
      }
    });
    target.tv_lock_state = Utils.findRequiredViewAsType(source, R.id.tv_lock_state, "field 'tv_lock_state'", TextView.class);
    target.fl_lock_state_error = Utils.findRequiredViewAsType(source, R.id.fl_lock_state_error, "field 'fl_lock_state_error'", FrameLayout.class);
    target.tv_lock_state_error = Utils.findRequiredViewAsType(source, R.id.tv_lock_state_error, "field 'tv_lock_state_error'", TextView.class);
    target.linear_lock_password_outer_door = Utils.findRequiredViewAsType(source, R.id.linear_lock_password_outer_door, "field 'linear_lock_password_outer_door'", LinearLayout.class);
    target.tv_lock_password_outer_door = Utils.findRequiredViewAsType(source, R.id.tv_lock_password_outer_door, "field 'tv_lock_password_outer_door'", TextView.class);
    // Looked up without a type, so the field receives a plain View.
    target.view_lock_password_outer_door_hide = Utils.findRequiredView(source, R.id.view_lock_password_outer_door_hide, "field 'view_lock_password_outer_door_hide'");
    target.linear_lock_password_public_area = Utils.findRequiredViewAsType(source, R.id.linear_lock_password_public_area, "field 'linear_lock_password_public_area'", LinearLayout.class);
    target.tv_lock_password_public_area = Utils.findRequiredViewAsType(source, R.id.tv_lock_password_public_area, "field 'tv_lock_password_public_area'", TextView.class);
    target.view_lock_password_public_area_hide = Utils.findRequiredView(source, R.id.view_lock_password_public_area_hide, "field 'view_lock_password_public_area_hide'");
    target.sb_lock_battery_power = Utils.findRequiredViewAsType(source, R.id.sb_lock_battery_power, "field 'sb_lock_battery_power'", LockBatteryPowerSeekBar.class);
    target.iv_lock_ble_state = Utils.findRequiredViewAsType(source, R.id.iv_lock_ble_state, "field 'iv_lock_ble_state'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_lock_refresh, "field 'iv_lock_refresh' and method 'onClick'");
    target.iv_lock_refresh = Utils.castView(view, R.id.iv_lock_refresh, "field 'iv_lock_refresh'", ImageView.class);
    ivLockRefreshClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the fragment's onClick takes no arguments.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_lock_password_visibility, "field 'cb_lock_password_visibility' and method 'onCheckedChanged'");
    target.cb_lock_password_visibility = Utils.castView(view, R.id.cb_lock_password_visibility, "field 'cb_lock_password_visibility'", CheckBox.class);
    cbPasswordVisibilityCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes both the button and its new checked state.
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated call throw instead
    // of clearing twice.
    LockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference, so the fragment stops pointing at views from a layout that is
    // gone.
    target.tv_lock_room = null;
    target.tv_lock_address = null;
    target.rpb_lock_switch = null;
    target.tv_lock_state = null;
    target.fl_lock_state_error = null;
    target.tv_lock_state_error = null;
    target.linear_lock_password_outer_door = null;
    target.tv_lock_password_outer_door = null;
    target.view_lock_password_outer_door_hide = null;
    target.linear_lock_password_public_area = null;
    target.tv_lock_password_public_area = null;
    target.view_lock_password_public_area_hide = null;
    target.sb_lock_battery_power = null;
    target.iv_lock_ble_state = null;
    target.iv_lock_refresh = null;
    target.cb_lock_password_visibility = null;

    // Detaching the listeners matters because each anonymous listener holds the fragment through
    // its captured target.
    rpbLockSwitchTouchView.setOnTouchListener(null);
    rpbLockSwitchTouchView = null;
    ivLockRefreshClickView.setOnClickListener(null);
    ivLockRefreshClickView = null;
    ((CompoundButton) cbPasswordVisibilityCheckView).setOnCheckedChangeListener(null);
    cbPasswordVisibilityCheckView = null;
  }
}
