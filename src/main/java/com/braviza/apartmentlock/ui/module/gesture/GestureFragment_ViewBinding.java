/*
 * Butter Knife binding for GestureFragment: the constructor finds each annotated view in the
 * inflated layout and assigns it to the fragment's field, and unbind sets those fields back to
 * null. Each binding serves one target and can be unbound only once.
 */
package com.braviza.apartmentlock.ui.module.gesture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.GestureView;

public class GestureFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private GestureFragment target;

  @UiThread
  public GestureFragment_ViewBinding(GestureFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is missing from
    // the layout or has another view type.
    target.gv_finger = Utils.findRequiredViewAsType(source, R.id.gv_finger, "field 'gv_finger'", GestureView.class);
    target.ll_gesture = Utils.findRequiredViewAsType(source, R.id.ll_gesture, "field 'll_gesture'", LinearLayout.class);
    target.tv_finger_error_tips = Utils.findRequiredViewAsType(source, R.id.tv_finger_error_tips, "field 'tv_finger_error_tips'", TextView.class);
    target.tv_finger_hint = Utils.findRequiredViewAsType(source, R.id.tv_finger_hint, "field 'tv_finger_hint'", TextView.class);
    target.tv_forget_finger = Utils.findRequiredViewAsType(source, R.id.tv_forget_finger, "field 'tv_forget_finger'", TextView.class);
    target.tv_re_login = Utils.findRequiredViewAsType(source, R.id.tv_re_login, "field 'tv_re_login'", TextView.class);
    target.rl_forget_finger = Utils.findRequiredViewAsType(source, R.id.rl_forget_finger, "field 'rl_forget_finger'", FrameLayout.class);
    // Bound as a plain View, so no type check is needed.
    target.view_verify_dividing = Utils.findRequiredView(source, R.id.view_verify_dividing, "field 'view_verify_dividing'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views of a destroyed layout.
    target.gv_finger = null;
    target.ll_gesture = null;
    target.tv_finger_error_tips = null;
    target.tv_finger_hint = null;
    target.tv_forget_finger = null;
    target.tv_re_login = null;
    target.rl_forget_finger = null;
    target.view_verify_dividing = null;
  }
}
