/*
 * Butter Knife binding that finds the WebView by R.id.wv_manual in the fragment's root view and
 * assigns it to wv_manual. unbind clears that field and throws on a second call; no click
 * listeners are attached.
 */
package com.braviza.apartmentlock.ui.module.manual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class ManualFragment_ViewBinding implements Unbinder {
  private ManualFragment target;

  @UiThread
  public ManualFragment_ViewBinding(ManualFragment target, View source) {
    this.target = target;

    target.wv_manual = Utils.findRequiredViewAsType(source, R.id.wv_manual, "field 'wv_manual'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_manual = null;
  }
}
