/*
 * Connects SetPwdFragment's fields to views in an inflated layout and routes clicks to its
 * handler. The constructor looks up each required id under source, casts it and stores it in the
 * fragment. btn_set and both clear icons also get a debouncing click listener that calls
 * onSetPwdClick. unbind reverses this once: it nulls the fragment's fields, detaches the three
 * listeners and drops the held views, and a second call throws.
 */
package com.braviza.apartmentlock.ui.module.login.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.PasswordView;

public class SetPwdFragment_ViewBinding implements Unbinder {
  private SetPwdFragment target;

  /**
   * Click views kept here so unbind can remove their listeners after the fragment's fields are
   * nulled.
   */
  private View btnSetView;
  private View ivClearFirstView;
  private View ivClearAgainView;

  @UiThread
  public SetPwdFragment_ViewBinding(final SetPwdFragment target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is absent or the view
    // has another type.
    target.et_pwd_first = Utils.findRequiredViewAsType(source, R.id.et_pwd_first, "field 'et_pwd_first'", PasswordView.class);
    target.et_pwd_again = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'et_pwd_again'", PasswordView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'btn_set' and method 'onSetPwdClick'");
    target.btn_set = Utils.castView(view, R.id.btn_set, "field 'btn_set'", Button.class);
    btnSetView = view;
    // The debouncing listener ignores a click that comes in quick succession after another, then
    // forwards the clicked view to onSetPwdClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPwdClick(p0);
      }
    });
    // ll_forget_setting is bound as a field only, with no click listener.
    target.ll_forget_setting = Utils.findRequiredViewAsType(source, R.id.ll_forget_setting, "field 'll_forget_setting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_first, "field 'iv_clear_first' and method 'onSetPwdClick'");
    target.iv_clear_first = Utils.castView(view, R.id.iv_clear_first, "field 'iv_clear_first'", ImageView.class);
    ivClearFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_again, "field 'iv_clear_again' and method 'onSetPwdClick'");
    target.iv_clear_again = Utils.castView(view, R.id.iv_clear_again, "field 'iv_clear_again'", ImageView.class);
    ivClearAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPwdClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd_first = null;
    target.et_pwd_again = null;
    target.btn_set = null;
    target.ll_forget_setting = null;
    target.iv_clear_first = null;
    target.iv_clear_again = null;

    btnSetView.setOnClickListener(null);
    btnSetView = null;
    ivClearFirstView.setOnClickListener(null);
    ivClearFirstView = null;
    ivClearAgainView.setOnClickListener(null);
    ivClearAgainView = null;
  }
}
