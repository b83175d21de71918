/*
 * Connects MainFragment's annotated view fields to the views of the inflated layout and sends
 * clicks on five views to MainFragment.onClick. The constructor assigns the fields and keeps its
 * own references to the click views, so unbind can later null the fields and remove the listeners.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.MyScrollView;
import com.braviza.apartmentlock.view.MyViewPage;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View view_ash;

  private View tv_setting;

  private View tv_my_lock;

  private View tv_warranty;

  private View tv_manual;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.sv_main = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'sv_main'", MyScrollView.class);
    target.rl_main_top = Utils.findRequiredViewAsType(source, R.id.rl_main_top, "field 'rl_main_top'", RelativeLayout.class);
    target.linear_main_menu = Utils.findRequiredViewAsType(source, R.id.linear_main_menu, "field 'linear_main_menu'", LinearLayout.class);
    target.rl_main_button = Utils.findRequiredViewAsType(source, R.id.rl_main_button, "field 'rl_main_button'", RelativeLayout.class);
    target.vp_main_lock = Utils.findRequiredViewAsType(source, R.id.vp_main_lock, "field 'vp_main_lock'", MyViewPage.class);
    // view_ash is both a field and a click target, so one lookup serves both. The local copy is
    // kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.view_ash, "field 'view_ash' and method 'onClick'");
    target.view_ash = view;
    view_ash = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_main_lock_record = Utils.findRequiredViewAsType(source, R.id.rv_main_lock_record, "field 'rv_main_lock_record'", RecyclerView.class);
    // Bound as a plain View, so no type cast is needed.
    target.view_main_lock_record_unread = Utils.findRequiredView(source, R.id.view_main_lock_record_unread, "field 'view_main_lock_record_unread'");
    target.tv_main_lock_record_error = Utils.findRequiredViewAsType(source, R.id.tv_main_lock_record_error, "field 'tv_main_lock_record_error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onClick'");
    // A field typed TextView that also handles clicks is looked up untyped and then cast; a
    // mismatch reports the field name.
    target.tv_setting = Utils.castView(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    tv_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_my_lock, tv_warranty and tv_manual are not fields of the fragment; only their listeners
    // and local references are kept.
    view = Utils.findRequiredView(source, R.id.tv_my_lock, "method 'onClick'");
    tv_my_lock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_warranty, "method 'onClick'");
    tv_warranty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manual, "method 'onClick'");
    tv_manual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // unbind may run only once; clearing target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_main = null;
    target.rl_main_top = null;
    target.linear_main_menu = null;
    target.rl_main_button = null;
    target.vp_main_lock = null;
    target.view_ash = null;
    target.rv_main_lock_record = null;
    target.view_main_lock_record_unread = null;
    target.tv_main_lock_record_error = null;
    target.tv_setting = null;

    // Removing listeners lets the views stop referencing this binding and, through it, the
    // fragment.
    view_ash.setOnClickListener(null);
    view_ash = null;
    tv_setting.setOnClickListener(null);
    tv_setting = null;
    tv_my_lock.setOnClickListener(null);
    tv_my_lock = null;
    tv_warranty.setOnClickListener(null);
    tv_warranty = null;
    tv_manual.setOnClickListener(null);
    tv_manual = null;
  }
}
