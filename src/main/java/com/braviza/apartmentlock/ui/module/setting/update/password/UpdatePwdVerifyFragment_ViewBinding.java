/*
 * Connects UpdatePwdVerifyFragment to its inflated views. The constructor finds the password
 * field, confirm button and clear icon by id and stores them in the fragment's fields. It also
 * wires the button, the clear icon and the forgot link to onUpdatePwdVerifyClick. The clickable
 * views are kept here as well, so unbind can remove their listeners. unbind can succeed only once,
 * and it drops every reference the constructor set.
 */
package com.braviza.apartmentlock.ui.module.setting.update.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.PasswordView;

public class UpdatePwdVerifyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  private UpdatePwdVerifyFragment target;

  private View btnUpdateOldPwdView;

  private View ivClearOldView;

  private View tvForgetPwdView;

  @UiThread
  public UpdatePwdVerifyFragment_ViewBinding(final UpdatePwdVerifyFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail; the description string names the field or method in that
    // error.
    target.et_update_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_update_old_pwd, "field 'et_update_old_pwd'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_update_old_pwd, "field 'btn_update_old_pwd' and method 'onUpdatePwdVerifyClick'");
    target.btn_update_old_pwd = Utils.castView(view, R.id.btn_update_old_pwd, "field 'btn_update_old_pwd'", Button.class);
    btnUpdateOldPwdView = view;
    // Debounced listener: after one tap is handled, further taps are dropped until clicks are
    // re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePwdVerifyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_old, "field 'iv_clear_old' and method 'onUpdatePwdVerifyClick'");
    target.iv_clear_old = Utils.castView(view, R.id.iv_clear_old, "field 'iv_clear_old'", ImageView.class);
    ivClearOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePwdVerifyClick(p0);
      }
    });
    // The forgot link is bound only for its click and has no matching field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onUpdatePwdVerifyClick'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePwdVerifyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdVerifyFragment target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_update_old_pwd = null;
    target.btn_update_old_pwd = null;
    target.iv_clear_old = null;

    // Listeners are removed so the views stop referencing the fragment through the anonymous
    // listeners.
    btnUpdateOldPwdView.setOnClickListener(null);
    btnUpdateOldPwdView = null;
    ivClearOldView.setOnClickListener(null);
    ivClearOldView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
  }
}
