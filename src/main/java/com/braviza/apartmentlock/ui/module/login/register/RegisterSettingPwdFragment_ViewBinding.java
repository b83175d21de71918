/*
 * ButterKnife binding for RegisterSettingPwdFragment. The parent binding first sets up the
 * inherited views, and then a debounced click listener on btn_set calls onRegisterSettingClick.
 * unbind detaches that listener before delegating to the parent.
 */
package com.braviza.apartmentlock.ui.module.login.register;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.module.login.setting.SetPwdFragment_ViewBinding;

public class RegisterSettingPwdFragment_ViewBinding extends SetPwdFragment_ViewBinding {
    private RegisterSettingPwdFragment target;

    private View btnSetView;

    @UiThread
    public RegisterSettingPwdFragment_ViewBinding(final RegisterSettingPwdFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails if btn_set is absent from the layout; the quoted text names the
        // bound method in that error.
        view = Utils.findRequiredView(source, R.id.btn_set, "method 'onRegisterSettingClick'");
        btnSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRegisterSettingClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        btnSetView.setOnClickListener(null);
        btnSetView = null;

        super.unbind();
    }
}
