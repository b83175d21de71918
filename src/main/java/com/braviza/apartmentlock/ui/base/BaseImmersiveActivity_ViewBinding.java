/*
 * Connects BaseImmersiveActivity's toolbar fields and its onClickToolbar method to the views of a
 * layout. The constructor finds each view by id inside the source view, which is the window's
 * decor view by default, and stores it in the matching field. It also attaches a debouncing click
 * listener to the five slot views and keeps its own references to them. unbind reverses all of
 * this and can be called only once.
 */
package com.braviza.apartmentlock.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class BaseImmersiveActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already released.
   */
  private BaseImmersiveActivity target;

  /**
   * These hold the views that received click listeners, so unbind can still detach the listeners
   * after the target's fields have been set to null.
   */
  private View viewFlToolbarLeft;

  private View viewIvToolbarLeft;

  private View viewFlToolbarRight;

  private View viewIvToolbarRight;

  private View viewTvToolbarRight;

  @UiThread
  public BaseImmersiveActivity_ViewBinding(BaseImmersiveActivity target) {
    // This form searches the whole window, so the toolbar ids may sit anywhere in the activity's
    // content. The layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseImmersiveActivity_ViewBinding(final BaseImmersiveActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is missing or has the wrong view type, so every
    // layout used with this base class must contain all seven toolbar ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'toolbar'", Toolbar.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "field 'fl_toolbar_left' and method 'onClickToolbar'");
    target.fl_toolbar_left = Utils.castView(view, R.id.fl_toolbar_left, "field 'fl_toolbar_left'", FrameLayout.class);
    viewFlToolbarLeft = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after a click. A tap on a frame and its child, or a quick double tap, therefore calls
    // onClickToolbar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToolbar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'iv_toolbar_left' and method 'onClickToolbar'");
    target.iv_toolbar_left = Utils.castView(view, R.id.iv_toolbar_left, "field 'iv_toolbar_left'", ImageView.class);
    viewIvToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToolbar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_toolbar_right, "field 'fl_toolbar_right' and method 'onClickToolbar'");
    target.fl_toolbar_right = Utils.castView(view, R.id.fl_toolbar_right, "field 'fl_toolbar_right'", FrameLayout.class);
    viewFlToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToolbar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "field 'iv_toolbar_right' and method 'onClickToolbar'");
    target.iv_toolbar_right = Utils.castView(view, R.id.iv_toolbar_right, "field 'iv_toolbar_right'", ImageView.class);
    viewIvToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToolbar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right' and method 'onClickToolbar'");
    target.tv_toolbar_right = Utils.castView(view, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
    viewTvToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToolbar(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseImmersiveActivity target = this.target;
    // A second call fails straight away instead of working on views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_toolbar_title = null;
    target.fl_toolbar_left = null;
    target.iv_toolbar_left = null;
    target.fl_toolbar_right = null;
    target.iv_toolbar_right = null;
    target.tv_toolbar_right = null;

    // Removing the listeners stops the views from holding the anonymous classes, which keep a
    // reference to the target activity.
    viewFlToolbarLeft.setOnClickListener(null);
    viewFlToolbarLeft = null;
    viewIvToolbarLeft.setOnClickListener(null);
    viewIvToolbarLeft = null;
    viewFlToolbarRight.setOnClickListener(null);
    viewFlToolbarRight = null;
    viewIvToolbarRight.setOnClickListener(null);
    viewIvToolbarRight = null;
    viewTvToolbarRight.setOnClickListener(null);
    viewTvToolbarRight = null;
  }
}
