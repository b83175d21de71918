/*
 * Binds RegisterVerifyFragment's agreement text on top of the inherited bindings. It stores the
 * view in tv_user_agreement and routes debounced clicks to onRegisterVerifyClick. unbind clears
 * the field and the listener, then lets the parent release its own views.
 */
package com.braviza.apartmentlock.ui.module.login.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.login.verify.VerifyFragment_ViewBinding;

public class RegisterVerifyFragment_ViewBinding extends VerifyFragment_ViewBinding {
    private RegisterVerifyFragment target;

    private View tvUserAgreementView;

    @UiThread
    public RegisterVerifyFragment_ViewBinding(final RegisterVerifyFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'onRegisterVerifyClick'");
        // castView checks that the found view is a TextView and fails with the quoted field name
        // otherwise.
        target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
        tvUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRegisterVerifyClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the fragment reachable after this.target is cleared, so its
        // tv_user_agreement field can still be nulled.
        RegisterVerifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_user_agreement = null;

        tvUserAgreementView.setOnClickListener(null);
        tvUserAgreementView = null;

        // The parent unbinds last, after this level's listener and field are released.
        super.unbind();
    }
}
