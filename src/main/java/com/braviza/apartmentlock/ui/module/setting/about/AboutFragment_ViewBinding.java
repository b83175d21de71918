package com.braviza.apartmentlock.ui.module.setting.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.ItemView;

/**
 * ButterKnife binding for AboutFragment: finds required views, attaches click listeners, and
 * undoes both in unbind.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Each view is kept so unbind can detach its listener; the field names carry the resource ids.
   */
  private View view2131296444;

  private View view2131296434;

  private View view2131296433;

  private View view2131296428;

  private View view2131296432;

  private View view2131296430;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_weChat_public, "field 'iv_weChat_public' and method 'onAboutClick'");
    target.iv_weChat_public = Utils.castView(view, R.id.iv_weChat_public, "field 'iv_weChat_public'", ItemView.class);
    view2131296444 = view;
    // Debouncing listeners drop rapid repeat clicks, so one tap starts one update check or one
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_software_version, "field 'iv_software_version' and method 'onAboutClick'");
    target.iv_software_version = Utils.castView(view, R.id.iv_software_version, "field 'iv_software_version'", ItemView.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service_hot_line, "field 'iv_service_hot_line' and method 'onAboutClick'");
    target.iv_service_hot_line = Utils.castView(view, R.id.iv_service_hot_line, "field 'iv_service_hot_line'", ItemView.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // These three rows have only click handlers, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_official_website, "method 'onAboutClick'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service_agreement, "method 'onAboutClick'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privacy_policy, "method 'onAboutClick'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // Calling unbind twice is an error and throws, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_weChat_public = null;
    target.iv_software_version = null;
    target.iv_service_hot_line = null;

    // Listeners hold the fragment through target, so they are cleared so the fragment is not
    // leaked.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
