/*
 * Connects the fragment's annotated fields to the views in its layout and routes click,
 * editor-action and focus-change events from them to the fragment's methods. The constructor looks
 * up and type-checks each view, then installs the listeners. It keeps the two views that have
 * listeners so unbind can remove them. unbind also clears the fragment's fields, and a binding can
 * be unbound only once.
 */
package com.braviza.apartmentlock.ui.module.lock.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.UnderlineEditText;

public class MyLockPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null to mark the binding as cleared.
     */
    private MyLockPasswordFragment target;

    private View viewEtMyLockPasswordLabel;
    private View viewBtMyLockPassword;

    @UiThread
    public MyLockPasswordFragment_ViewBinding(final MyLockPasswordFragment target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type fails here, with a message naming the field.
        target.uet_my_lock_password = Utils.findRequiredViewAsType(source, R.id.uet_my_lock_password, "field 'uet_my_lock_password'", UnderlineEditText.class);
        // The label field gets three listeners, for click, editor action and focus change, all
        // forwarding to the fragment.
        view = Utils.findRequiredView(source, R.id.et_my_lock_password_label, "field 'et_password_label', method 'onClick', method 'onEditorAction', and method 'onFocusChange'");
        target.et_password_label = Utils.castView(view, R.id.et_my_lock_password_label, "field 'et_password_label'", EditText.class);
        viewEtMyLockPasswordLabel = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorAction(p0, p1, p2);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_my_lock_password, "field 'bt_password' and method 'onClick'");
        target.bt_password = Utils.castView(view, R.id.bt_my_lock_password, "field 'bt_password'", Button.class);
        viewBtMyLockPassword = view;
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
        MyLockPasswordFragment target = this.target;
        // A second call throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uet_my_lock_password = null;
        target.et_password_label = null;
        target.bt_password = null;

        // Listeners are removed so the views no longer refer back to the fragment.
        viewEtMyLockPasswordLabel.setOnClickListener(null);
        ((TextView) viewEtMyLockPasswordLabel).setOnEditorActionListener(null);
        viewEtMyLockPasswordLabel.setOnFocusChangeListener(null);
        viewEtMyLockPasswordLabel = null;
        viewBtMyLockPassword.setOnClickListener(null);
        viewBtMyLockPassword = null;
    }
}
