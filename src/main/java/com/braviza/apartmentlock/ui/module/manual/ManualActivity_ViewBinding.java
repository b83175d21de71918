/*
 * Butter Knife binding for ManualActivity: the constructor finds the toolbar cross inside the
 * given source view, stores it in the activity's field and sends its clicks to onManualClick
 * through a debouncing listener. unbind reverses these steps and then calls the base binding's
 * unbind.
 */
package com.braviza.apartmentlock.ui.module.manual;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity_ViewBinding;

public class ManualActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private ManualActivity target;

  private View ivToolbarLeftCrossView;

  @UiThread
  public ManualActivity_ViewBinding(ManualActivity target) {
    // The decor view contains the whole window, so the cross is found wherever the layout places
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualActivity_ViewBinding(final ManualActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left_cross, "field 'iv_toolbar_left_cross' and method 'onManualClick'");
    target.iv_toolbar_left_cross = Utils.castView(view, R.id.iv_toolbar_left_cross, "field 'iv_toolbar_left_cross'", ImageView.class);
    ivToolbarLeftCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManualClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManualActivity target = this.target;
    // The target is cleared on the first call, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_toolbar_left_cross = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ivToolbarLeftCrossView.setOnClickListener(null);
    ivToolbarLeftCrossView = null;

    super.unbind();
  }
}
