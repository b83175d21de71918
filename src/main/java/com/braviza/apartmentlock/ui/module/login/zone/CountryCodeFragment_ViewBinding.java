/*
 * Connects CountryCodeFragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and stores it on the fragment. It also wires four of those
 * views to onCountryClick through debouncing click listeners. It keeps references to those four
 * views, so that unbind can detach their listeners and then clear every bound field, once per
 * binding.
 */
package com.braviza.apartmentlock.ui.module.login.zone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.LetterRecyclerView;

public class CountryCodeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private CountryCodeFragment target;

  /**
   * Kept only so that unbind can remove the click listeners installed on these views.
   */
  private View flSearchView;
  private View etSearchView;
  private View ivClearEditView;
  private View tvCancelSearchView;

  @UiThread
  public CountryCodeFragment_ViewBinding(final CountryCodeFragment target, View source) {
    this.target = target;

    target.rv_country_code = Utils.findRequiredViewAsType(source, R.id.rv_country_code, "field 'rv_country_code'", RecyclerView.class);
    target.rv_letter = Utils.findRequiredViewAsType(source, R.id.rv_letter, "field 'rv_letter'", LetterRecyclerView.class);
    View view;
    // findRequiredView throws with the given description if the layout lacks the id, so every id
    // bound here must exist in the fragment's layout.
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'fl_search' and method 'onCountryClick'");
    target.fl_search = Utils.castView(view, R.id.fl_search, "field 'fl_search'", FrameLayout.class);
    flSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onCountryClick'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_edit, "field 'iv_clear_edit' and method 'onCountryClick'");
    target.iv_clear_edit = Utils.castView(view, R.id.iv_clear_edit, "field 'iv_clear_edit'", ImageView.class);
    ivClearEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick(p0);
      }
    });
    // The placeholder text only gets a field and has no click handler.
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tv_cancel_search' and method 'onCountryClick'");
    target.tv_cancel_search = Utils.castView(view, R.id.tv_cancel_search, "field 'tv_cancel_search'", TextView.class);
    tvCancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call hits the exception above instead of touching
    // released views.
    this.target = null;

    target.rv_country_code = null;
    target.rv_letter = null;
    target.fl_search = null;
    target.et_search = null;
    target.iv_clear_edit = null;
    target.tv_search = null;
    target.tv_cancel_search = null;

    // Removing the listeners stops these views from holding a reference to the fragment.
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    ivClearEditView.setOnClickListener(null);
    ivClearEditView = null;
    tvCancelSearchView.setOnClickListener(null);
    tvCancelSearchView = null;
  }
}
