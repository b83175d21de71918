/*
 * Binds MyLockFragment's annotated fields to views found under the given root and wires three lock
 * panels to its onClick. The constructor runs on the UI thread before the fragment uses those
 * fields, and unbind reverses every step once.
 */
package com.braviza.apartmentlock.ui.module.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.LockBatteryPowerSeekBar;

public class MyLockFragment_ViewBinding implements Unbinder {
  private MyLockFragment target;

  /**
   * Kept so unbind can detach the click listeners set on these panels.
   */
  private View publicAreaClick;
  private View outerDoorClick;
  private View roomClick;

  @UiThread
  public MyLockFragment_ViewBinding(final MyLockFragment target, View source) {
    this.target = target;

    // findRequiredView throws when a view id is missing from the layout, so each bound field is
    // non-null after construction.
    target.rv_my_lock_address = Utils.findRequiredViewAsType(source, R.id.rv_my_lock_address, "field 'rv_my_lock_address'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_my_lock_public_area, "field 'fl_my_lock_public_area' and method 'onClick'");
    target.fl_my_lock_public_area = Utils.castView(view, R.id.fl_my_lock_public_area, "field 'fl_my_lock_public_area'", FrameLayout.class);
    publicAreaClick = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // handled one, so a fast double tap on a panel triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_my_lock_outer_door, "field 'fl_my_lock_outer_door' and method 'onClick'");
    target.fl_my_lock_outer_door = Utils.castView(view, R.id.fl_my_lock_outer_door, "field 'fl_my_lock_outer_door'", FrameLayout.class);
    outerDoorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_my_lock_room, "field 'fl_my_lock_room' and method 'onClick'");
    target.fl_my_lock_room = Utils.castView(view, R.id.fl_my_lock_room, "field 'fl_my_lock_room'", FrameLayout.class);
    roomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.fl_my_lock_null = Utils.findRequiredViewAsType(source, R.id.fl_my_lock_null, "field 'fl_my_lock_null'", FrameLayout.class);
    target.sb_lock_battery_power = Utils.findRequiredViewAsType(source, R.id.sb_my_lock_battery_power, "field 'sb_lock_battery_power'", LockBatteryPowerSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLockFragment target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields and listeners drops references to the old view tree, so the
    // fragment no longer touches those views after unbinding.
    target.rv_my_lock_address = null;
    target.fl_my_lock_public_area = null;
    target.fl_my_lock_outer_door = null;
    target.fl_my_lock_room = null;
    target.fl_my_lock_null = null;
    target.sb_lock_battery_power = null;

    publicAreaClick.setOnClickListener(null);
    publicAreaClick = null;
    outerDoorClick.setOnClickListener(null);
    outerDoorClick = null;
    roomClick.setOnClickListener(null);
    roomClick = null;
  }
}
