/*
 * Binds the two views of WarrantyListFragment by id from the inflated layout and clears them on
 * unbind. The constructor looks up the RecyclerView and the SwipeRefreshLayout and fails when a
 * view is missing or has another type. unbind sets both fields and the target to null.
 */
package com.braviza.apartmentlock.ui.module.warranty.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class WarrantyListFragment_ViewBinding implements Unbinder {
  private WarrantyListFragment target;

  @UiThread
  public WarrantyListFragment_ViewBinding(WarrantyListFragment target, View source) {
    this.target = target;

    target.rv_warranty_list = Utils.findRequiredViewAsType(source, R.id.rv_warranty_list, "field 'rv_warranty_list'", RecyclerView.class);
    target.srl_warranty_list = Utils.findRequiredViewAsType(source, R.id.srl_warranty_list, "field 'srl_warranty_list'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarrantyListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_warranty_list = null;
    target.srl_warranty_list = null;
  }
}
