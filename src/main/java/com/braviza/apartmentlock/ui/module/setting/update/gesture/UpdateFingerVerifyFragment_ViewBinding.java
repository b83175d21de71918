/*
 * Extends the parent gesture binding by sending clicks on tv_forget_finger to
 * onUpdateFingerVerifyClick. The constructor calls super first, so the inherited views are bound
 * before this listener is added. unbind() removes this class's listener before it calls
 * super.unbind(). A second call throws, because target is already null.
 */
package com.braviza.apartmentlock.ui.module.setting.update.gesture;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.gesture.GestureFragment_ViewBinding;

public class UpdateFingerVerifyFragment_ViewBinding extends GestureFragment_ViewBinding {
    private UpdateFingerVerifyFragment target;

    private View viewTvForgetFinger;

    @UiThread
    public UpdateFingerVerifyFragment_ViewBinding(final UpdateFingerVerifyFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Bound only for its click: the fragment has no field for this view, so unbind() only
        // clears the listener.
        view = Utils.findRequiredView(source, R.id.tv_forget_finger, "method 'onUpdateFingerVerifyClick'");
        viewTvForgetFinger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateFingerVerifyClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewTvForgetFinger.setOnClickListener(null);
        viewTvForgetFinger = null;

        // The parent's unbind runs last and clears the fields and listeners bound by the parent
        // constructor.
        super.unbind();
    }
}
