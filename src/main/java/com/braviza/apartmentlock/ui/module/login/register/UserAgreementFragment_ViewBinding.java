/*
 * Binds the fragment's WebView from the inflated view into wv_user_agreement and clears that field
 * on unbind. Unlike the other bindings here, it has no parent binding and no click listener.
 */
package com.braviza.apartmentlock.ui.module.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class UserAgreementFragment_ViewBinding implements Unbinder {
    private UserAgreementFragment target;

    @UiThread
    public UserAgreementFragment_ViewBinding(UserAgreementFragment target, View source) {
        this.target = target;

        target.wv_user_agreement = Utils.findRequiredViewAsType(source, R.id.wv_user_agreement, "field 'wv_user_agreement'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAgreementFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv_user_agreement = null;
    }
}
