/*
 * Butter Knife binding for SettingFragment: the constructor finds each view by id in the
 * fragment's root view and assigns the fields. It attaches a debouncing click listener that
 * forwards to onSettingClick for the password, fingerprint, about, sign-out and feedback views.
 * The account item is bound as a field without a listener, and the feedback view gets a listener
 * but no field. Each clickable view is also kept in a private field so unbind can remove its
 * listener; unbind nulls the fragment's fields and these references, and a second call throws.
 */
package com.braviza.apartmentlock.ui.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.ItemView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Each of these five references is kept only so unbind can remove that view's listener.
   */
  private View updatePwdView;
  private View updateFingerPwdView;
  private View aboutView;
  private View loginOutView;
  private View feedbackProblemView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field named in its message when the id is missing or
    // the view has another type.
    target.iv_user_account = Utils.findRequiredViewAsType(source, R.id.iv_user_account, "field 'iv_user_account'", ItemView.class);
    // The lookup and the type check are split because this view backs both a field and a method,
    // and the error text names both.
    view = Utils.findRequiredView(source, R.id.iv_update_pwd, "field 'iv_update_pwd' and method 'onSettingClick'");
    target.iv_update_pwd = Utils.castView(view, R.id.iv_update_pwd, "field 'iv_update_pwd'", ItemView.class);
    updatePwdView = view;
    // The debouncing listener drops clicks that come before it re-enables itself on the main
    // thread, so a quick double tap does not add the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_update_finger_pwd, "field 'iv_update_finger_pwd' and method 'onSettingClick'");
    target.iv_update_finger_pwd = Utils.castView(view, R.id.iv_update_finger_pwd, "field 'iv_update_finger_pwd'", ItemView.class);
    updateFingerPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_about, "field 'iv_about' and method 'onSettingClick'");
    target.iv_about = Utils.castView(view, R.id.iv_about, "field 'iv_about'", ItemView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btn_login_out' and method 'onSettingClick'");
    target.btn_login_out = Utils.castView(view, R.id.btn_login_out, "field 'btn_login_out'", Button.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    // Only a listener is bound here because the fragment has no field for this id, so the error
    // text names just the method.
    view = Utils.findRequiredView(source, R.id.iv_feedback_problem, "method 'onSettingClick'");
    feedbackProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeat call fail at the null check above.
    this.target = null;

    target.iv_user_account = null;
    target.iv_update_pwd = null;
    target.iv_update_finger_pwd = null;
    target.iv_about = null;
    target.btn_login_out = null;

    // Removing each listener drops the anonymous listeners' reference to the fragment, so views
    // that outlive the binding do not keep it alive.
    updatePwdView.setOnClickListener(null);
    updatePwdView = null;
    updateFingerPwdView.setOnClickListener(null);
    updateFingerPwdView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    feedbackProblemView.setOnClickListener(null);
    feedbackProblemView = null;
  }
}
