/*
 * Butter Knife binding for WarrantyOrderFragment. The constructor finds each annotated view in the
 * inflated layout, casts it, stores it in the fragment's field, and attaches the click handler for
 * the repairer phone. unbind reverses this by nulling the fragment's fields and detaching that
 * listener. It may be called only once per binding.
 */
package com.braviza.apartmentlock.ui.module.warranty.list.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class WarrantyOrderFragment_ViewBinding implements Unbinder {
  private WarrantyOrderFragment target;

  /**
   * Kept only so unbind can remove the listener set in the constructor.
   */
  private View viewTvRepairManPhone;

  @UiThread
  public WarrantyOrderFragment_ViewBinding(final WarrantyOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description if the id is missing from the
    // layout or the view has another type.
    target.tv_warranty_state = Utils.findRequiredViewAsType(source, R.id.tv_warranty_state, "field 'tv_warranty_state'", TextView.class);
    target.tv_warranty_good = Utils.findRequiredViewAsType(source, R.id.tv_warranty_good, "field 'tv_warranty_good'", TextView.class);
    target.tv_user_info = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tv_user_info'", TextView.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.tv_reservation_time = Utils.findRequiredViewAsType(source, R.id.tv_reservation_time, "field 'tv_reservation_time'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_repair_man = Utils.findRequiredViewAsType(source, R.id.tv_repair_man, "field 'tv_repair_man'", TextView.class);
    // The phone view serves both as a field and as the click source, so the failure description
    // names both.
    view = Utils.findRequiredView(source, R.id.tv_repair_man_phone, "field 'tv_repair_man_phone' and method 'onWarrantyOrderClick'");
    target.tv_repair_man_phone = Utils.castView(view, R.id.tv_repair_man_phone, "field 'tv_repair_man_phone'", TextView.class);
    viewTvRepairManPhone = view;
    // The debouncing listener filters rapid repeated clicks, then forwards each accepted click to
    // onWarrantyOrderClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWarrantyOrderClick(v);
      }
    });
    target.rl_repair = Utils.findRequiredViewAsType(source, R.id.rl_repair, "field 'rl_repair'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarrantyOrderFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_warranty_state = null;
    target.tv_warranty_good = null;
    target.tv_user_info = null;
    target.tv_user_address = null;
    target.tv_reservation_time = null;
    target.tv_remark = null;
    target.tv_repair_man = null;
    target.tv_repair_man_phone = null;
    target.rl_repair = null;

    viewTvRepairManPhone.setOnClickListener(null);
    viewTvRepairManPhone = null;
  }
}
