/*
 * Connects VerifyFragment's fields to views in an inflated layout and routes clicks to
 * onVerifyClick. The constructor looks up each required id, casts it where a type is needed and
 * stores it in the fragment. btn_verify and ll_phone_zone get debouncing click listeners. unbind
 * works only once: it nulls the fragment's fields, detaches both listeners and drops the held
 * views, and a second call throws.
 */
package com.braviza.apartmentlock.ui.module.login.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.CaptchaView;
import com.braviza.apartmentlock.view.PhoneView;

public class VerifyFragment_ViewBinding implements Unbinder {
  private VerifyFragment target;

  /**
   * Held only so unbind can detach their listeners.
   */
  private View btnVerifyView;
  private View llPhoneZoneView;

  @UiThread
  public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
    this.target = target;

    target.et_input_phone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'et_input_phone'", PhoneView.class);
    target.et_input_captcha = Utils.findRequiredViewAsType(source, R.id.et_input_captcha, "field 'et_input_captcha'", CaptchaView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'onVerifyClick'");
    target.btn_verify = Utils.castView(view, R.id.btn_verify, "field 'btn_verify'", Button.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClick(p0);
      }
    });
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    target.ll_forget_verify = Utils.findRequiredViewAsType(source, R.id.ll_forget_verify, "field 'll_forget_verify'", LinearLayout.class);
    // view_phone is stored as a plain View, so no cast is made.
    target.view_phone = Utils.findRequiredView(source, R.id.view_phone, "field 'view_phone'");
    target.tv_phone_zone = Utils.findRequiredViewAsType(source, R.id.tv_phone_zone, "field 'tv_phone_zone'", TextView.class);
    // ll_phone_zone is a click target only; it has no field in the fragment, so its view is kept
    // just in llPhoneZoneView.
    view = Utils.findRequiredView(source, R.id.ll_phone_zone, "method 'onVerifyClick'");
    llPhoneZoneView = view;
    // Rapid repeat clicks are dropped before they reach onVerifyClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than null the fields again.
    this.target = null;

    target.et_input_phone = null;
    target.et_input_captcha = null;
    target.btn_verify = null;
    target.ll_agreement = null;
    target.ll_forget_verify = null;
    target.view_phone = null;
    target.tv_phone_zone = null;

    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    llPhoneZoneView.setOnClickListener(null);
    llPhoneZoneView = null;
  }
}
