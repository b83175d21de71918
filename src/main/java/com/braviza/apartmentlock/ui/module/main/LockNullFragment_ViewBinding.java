/*
 * Connects the empty-state refresh icon to LockNullFragment.onLockNullClick through a debounced
 * click listener, without storing the view in any fragment field. unbind detaches the listener and
 * throws if it is called a second time.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class LockNullFragment_ViewBinding implements Unbinder {
  private LockNullFragment target;

  private View ivLockRefreshClickView;

  @UiThread
  public LockNullFragment_ViewBinding(final LockNullFragment target, View source) {
    this.target = target;

    View view;
    // The description names only the method because no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.iv_lock_refresh, "method 'onLockNullClick'");
    ivLockRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLockNullClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target right after the check makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivLockRefreshClickView.setOnClickListener(null);
    ivLockRefreshClickView = null;
  }
}
