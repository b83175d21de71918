/*
 * Binds the fragment's six text fields and its four clickable views to the layout by id, and sends
 * clicks on all four views to onCreateWarrantyClick. The binder keeps references to the fragment
 * and to the clicked views so that unbind can undo every link. Unbind can run only once.
 */
package com.braviza.apartmentlock.ui.module.warranty.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class CreateWarrantyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind. Its being null is what shows the bindings are already gone.
   */
  private CreateWarrantyFragment target;

  /**
   * The four click views are kept only so unbind can detach their listeners.
   */
  private View flUserInfoView;

  private View llGoodStyleView;

  private View rlAppointTimeView;

  private View btnCreateWarrantyView;

  @UiThread
  public CreateWarrantyFragment_ViewBinding(final CreateWarrantyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a layout missing one of these ids fails while binding instead of
    // leaving a null field.
    target.tv_warranty_user_name = Utils.findRequiredViewAsType(source, R.id.tv_warranty_user_name, "field 'tv_warranty_user_name'", TextView.class);
    target.tv_warranty_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_warranty_user_phone, "field 'tv_warranty_user_phone'", TextView.class);
    target.tv_warranty_user_address = Utils.findRequiredViewAsType(source, R.id.tv_warranty_user_address, "field 'tv_warranty_user_address'", TextView.class);
    target.tv_warranty_good = Utils.findRequiredViewAsType(source, R.id.tv_warranty_good, "field 'tv_warranty_good'", TextView.class);
    target.tv_warranty_appoint_time = Utils.findRequiredViewAsType(source, R.id.tv_warranty_appoint_time, "field 'tv_warranty_appoint_time'", TextView.class);
    target.tv_warranty_remark = Utils.findRequiredViewAsType(source, R.id.tv_warranty_remark, "field 'tv_warranty_remark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_user_info, "method 'onCreateWarrantyClick'");
    flUserInfoView = view;
    // The debouncing listener drops repeated taps that come in quick succession, so a double tap
    // on submit is less likely to send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateWarrantyClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good_style, "method 'onCreateWarrantyClick'");
    llGoodStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateWarrantyClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_appoint_time, "method 'onCreateWarrantyClick'");
    rlAppointTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateWarrantyClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_warranty, "method 'onCreateWarrantyClick'");
    btnCreateWarrantyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateWarrantyClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second call hits the check
    // below and throws instead of clearing twice.
    CreateWarrantyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.tv_warranty_user_name = null;
    target.tv_warranty_user_phone = null;
    target.tv_warranty_user_address = null;
    target.tv_warranty_good = null;
    target.tv_warranty_appoint_time = null;
    target.tv_warranty_remark = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    flUserInfoView.setOnClickListener(null);
    flUserInfoView = null;
    llGoodStyleView.setOnClickListener(null);
    llGoodStyleView = null;
    rlAppointTimeView.setOnClickListener(null);
    rlAppointTimeView = null;
    btnCreateWarrantyView.setOnClickListener(null);
    btnCreateWarrantyView = null;
  }
}
