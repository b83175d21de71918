/*
 * Connects LoginFragment to its inflated layout: the constructor looks up each annotated view by
 * id, casts it to the field's type, assigns it, and sends clicks on the six clickable views to
 * onLoginClick. unbind reverses this by clearing the fragment's view fields and those listeners,
 * and it may run only once per binding.
 */
package com.braviza.apartmentlock.ui.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.PasswordView;
import com.braviza.apartmentlock.view.PhoneView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call detects this and throws.
   */
  private LoginFragment target;

  /**
   * These six views are kept only so that unbind can detach their click listeners.
   */
  private View viewBtnLogin;
  private View viewIvClearPwd;
  private View viewTvForget;
  private View viewTvRegister;
  private View viewLlPhoneZone;
  private View viewTvUserAgreement;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout, and the description
    // string names the field in that error.
    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'et_login_phone'", PhoneView.class);
    target.et_login_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'et_login_pwd'", PasswordView.class);
    // Views that are both a field and a click target are found as plain View first, then cast, so
    // the same reference can get a listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onLoginClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewBtnLogin = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'iv_clear_pwd' and method 'onLoginClick'");
    target.iv_clear_pwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'iv_clear_pwd'", ImageView.class);
    viewIvClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
    target.tv_phone_zone = Utils.findRequiredViewAsType(source, R.id.tv_phone_zone, "field 'tv_phone_zone'", TextView.class);
    // The forget, register, zone and agreement views have no field, so only their click listener
    // is set.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onLoginClick'");
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onLoginClick'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_zone, "method 'onLoginClick'");
    viewLlPhoneZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onLoginClick'");
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Calling unbind twice throws instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it no longer holds views after unbinding.
    target.et_login_phone = null;
    target.et_login_pwd = null;
    target.btn_login = null;
    target.iv_clear_pwd = null;
    target.tv_phone_zone = null;

    // Each listener is removed before the reference is dropped, so the view no longer points back
    // to the fragment.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewIvClearPwd.setOnClickListener(null);
    viewIvClearPwd = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewLlPhoneZone.setOnClickListener(null);
    viewLlPhoneZone = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
  }
}
