/*
 * Connects WarrantyFragment's annotated fields to views found in the fragment's layout and wires
 * both tab header rows to onWarrantyClick. The constructor does every lookup at once. unbind
 * reverses the work, clearing the fragment's fields and the click listeners. Every lookup is
 * required, so a missing id in the layout fails at bind time instead of leaving a null field.
 */
package com.braviza.apartmentlock.ui.module.warranty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class WarrantyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  private WarrantyFragment target;

  /**
   * Kept only so that unbind can detach the listener.
   */
  private View viewRlWordOrderUndone;

  private View viewRlWordOrderCompleted;

  @UiThread
  public WarrantyFragment_ViewBinding(final WarrantyFragment target, View source) {
    this.target = target;

    View view;
    target.vp_warranty = Utils.findRequiredViewAsType(source, R.id.vp_warranty, "field 'vp_warranty'", ViewPager.class);
    target.tv_word_order_undone = Utils.findRequiredViewAsType(source, R.id.tv_word_order_undone, "field 'tv_word_order_undone'", TextView.class);
    target.view_word_order_undone = Utils.findRequiredView(source, R.id.view_word_order_undone, "field 'view_word_order_undone'");
    target.tv_word_order_completed = Utils.findRequiredViewAsType(source, R.id.tv_word_order_completed, "field 'tv_word_order_completed'", TextView.class);
    target.view_word_order_completed = Utils.findRequiredView(source, R.id.view_word_order_completed, "field 'view_word_order_completed'");
    view = Utils.findRequiredView(source, R.id.rl_word_order_undone, "method 'onWarrantyClick'");
    viewRlWordOrderUndone = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a rapid
    // double tap does not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWarrantyClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_word_order_completed, "method 'onWarrantyClick'");
    viewRlWordOrderCompleted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWarrantyClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarrantyFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_warranty = null;
    target.tv_word_order_undone = null;
    target.view_word_order_undone = null;
    target.tv_word_order_completed = null;
    target.view_word_order_completed = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the fragment.
    viewRlWordOrderUndone.setOnClickListener(null);
    viewRlWordOrderUndone = null;
    viewRlWordOrderCompleted.setOnClickListener(null);
    viewRlWordOrderCompleted = null;
  }
}
