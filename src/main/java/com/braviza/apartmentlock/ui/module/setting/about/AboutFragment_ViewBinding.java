/*
 * Connects AboutFragment's layout to its fields and click handler. The constructor finds six views
 * by id, stores three of them in the fragment's ItemView fields, and gives all six a debouncing
 * listener that forwards to onAboutClick. unbind undoes this by clearing those fields and removing
 * each listener, and it may run only once.
 */
package com.braviza.apartmentlock.ui.module.setting.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.ItemView;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private AboutFragment target;

  /**
   * Each view is kept so unbind can detach its listener; the field names follow the view ids.
   */
  private View viewIvWeChatPublic;

  private View viewIvSoftwareVersion;

  private View viewIvServiceHotLine;

  private View viewIvOfficialWebsite;

  private View viewIvServiceAgreement;

  private View viewIvPrivacyPolicy;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_weChat_public, "field 'iv_weChat_public' and method 'onAboutClick'");
    target.iv_weChat_public = Utils.castView(view, R.id.iv_weChat_public, "field 'iv_weChat_public'", ItemView.class);
    viewIvWeChatPublic = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a double
    // tap does not run onAboutClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_software_version, "field 'iv_software_version' and method 'onAboutClick'");
    target.iv_software_version = Utils.castView(view, R.id.iv_software_version, "field 'iv_software_version'", ItemView.class);
    viewIvSoftwareVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service_hot_line, "field 'iv_service_hot_line' and method 'onAboutClick'");
    target.iv_service_hot_line = Utils.castView(view, R.id.iv_service_hot_line, "field 'iv_service_hot_line'", ItemView.class);
    viewIvServiceHotLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    // The fragment has no fields for the last three rows, so only their views are kept, for
    // removing the listeners later.
    view = Utils.findRequiredView(source, R.id.iv_official_website, "method 'onAboutClick'");
    viewIvOfficialWebsite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service_agreement, "method 'onAboutClick'");
    viewIvServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privacy_policy, "method 'onAboutClick'");
    viewIvPrivacyPolicy = view;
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
    // A second call fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old views be freed while the fragment object lives
    // on.
    target.iv_weChat_public = null;
    target.iv_software_version = null;
    target.iv_service_hot_line = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // target.
    viewIvWeChatPublic.setOnClickListener(null);
    viewIvWeChatPublic = null;
    viewIvSoftwareVersion.setOnClickListener(null);
    viewIvSoftwareVersion = null;
    viewIvServiceHotLine.setOnClickListener(null);
    viewIvServiceHotLine = null;
    viewIvOfficialWebsite.setOnClickListener(null);
    viewIvOfficialWebsite = null;
    viewIvServiceAgreement.setOnClickListener(null);
    viewIvServiceAgreement = null;
    viewIvPrivacyPolicy.setOnClickListener(null);
    viewIvPrivacyPolicy = null;
  }
}
