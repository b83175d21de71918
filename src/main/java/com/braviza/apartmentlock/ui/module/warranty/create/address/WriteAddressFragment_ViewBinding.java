/*
 * Connects WriteAddressFragment to its layout by looking up the two edit texts and the
 * RecyclerView in the given source view and writing them into the fragment's fields. It sends
 * clicks on both edit texts and on the confirm button to onAddressClick. unbind reverses all of
 * this, and it may run only once.
 */
package com.braviza.apartmentlock.ui.module.warranty.create.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class WriteAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here means the bindings have already been cleared.
   */
  private WriteAddressFragment target;

  /**
   * Holds the name field view so that unbind can remove its click listener.
   */
  private View viewEtWarrantyUserName;

  private View viewEtWarrantyPhoneNumber;

  private View viewBtnAddress;

  @UiThread
  public WriteAddressFragment_ViewBinding(final WriteAddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no view with this id. The message names the field
    // and method that need it.
    view = Utils.findRequiredView(source, R.id.et_warranty_user_name, "field 'et_warranty_user_name' and method 'onAddressClick'");
    target.et_warranty_user_name = Utils.castView(view, R.id.et_warranty_user_name, "field 'et_warranty_user_name'", EditText.class);
    viewEtWarrantyUserName = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onAddressClick does not run twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddressClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_warranty_phone_number, "field 'et_warranty_phone_number' and method 'onAddressClick'");
    target.et_warranty_phone_number = Utils.castView(view, R.id.et_warranty_phone_number, "field 'et_warranty_phone_number'", EditText.class);
    viewEtWarrantyPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddressClick(clicked);
      }
    });
    // Only a field is bound here. Row taps go through the adapter's item click listener, not a
    // click binding.
    target.rv_warranty_address = Utils.findRequiredViewAsType(source, R.id.rv_warranty_address, "field 'rv_warranty_address'", RecyclerView.class);
    // The button has no field in the fragment, so its view is stored only in viewBtnAddress for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'onAddressClick'");
    viewBtnAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddressClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteAddressFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_warranty_user_name = null;
    target.et_warranty_phone_number = null;
    target.rv_warranty_address = null;

    // Removes each listener so the views no longer refer back to the fragment through it.
    viewEtWarrantyUserName.setOnClickListener(null);
    viewEtWarrantyUserName = null;
    viewEtWarrantyPhoneNumber.setOnClickListener(null);
    viewEtWarrantyPhoneNumber = null;
    viewBtnAddress.setOnClickListener(null);
    viewBtnAddress = null;
  }
}
