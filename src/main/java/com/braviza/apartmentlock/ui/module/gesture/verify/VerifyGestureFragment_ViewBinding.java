/*
 * Connects the forgot-gesture and re-login views to VerifyGestureFragment.onGestureClick, on top
 * of the bindings made by GestureFragment_ViewBinding, and removes them again in unbind. The
 * listeners are ButterKnife debouncing listeners, so quick repeated clicks are filtered.
 */
package com.braviza.apartmentlock.ui.module.gesture.verify;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.gesture.GestureFragment_ViewBinding;

public class VerifyGestureFragment_ViewBinding extends GestureFragment_ViewBinding {
    /**
     * Non-null while bound; unbind checks it to reject a second call, then clears it.
     */
    private VerifyGestureFragment target;

    private View viewTvForgetFinger;

    private View viewTvReLogin;

    @UiThread
    public VerifyGestureFragment_ViewBinding(final VerifyGestureFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the text names the bound method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_forget_finger, "method 'onGestureClick'");
        viewTvForgetFinger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGestureClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_re_login, "method 'onGestureClick'");
        viewTvReLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGestureClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Listeners are removed so the views no longer call into the fragment after unbinding.
        viewTvForgetFinger.setOnClickListener(null);
        viewTvForgetFinger = null;
        viewTvReLogin.setOnClickListener(null);
        viewTvReLogin = null;

        // This class's own views are released first, then the parent clears the bindings it
        // inherited.
        super.unbind();
    }
}
