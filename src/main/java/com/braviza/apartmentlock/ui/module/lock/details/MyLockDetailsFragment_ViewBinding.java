/*
 * Binds the fragment's list and swipe-refresh fields to views found by resource id in the inflated
 * layout. findRequiredViewAsType throws if a view is missing or of the wrong class. unbind clears
 * both fields and drops the target, so a second unbind throws IllegalStateException instead of
 * silently doing nothing.
 */
package com.braviza.apartmentlock.ui.module.lock.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class MyLockDetailsFragment_ViewBinding implements Unbinder {
    private MyLockDetailsFragment target;

    @UiThread
    public MyLockDetailsFragment_ViewBinding(MyLockDetailsFragment target, View source) {
        this.target = target;

        target.rv_lock_password = Utils.findRequiredViewAsType(source, R.id.rv_my_lock_details_password, "field 'rv_lock_password'", RecyclerView.class);
        target.srl_my_lock_details_password = Utils.findRequiredViewAsType(source, R.id.srl_my_lock_details_password, "field 'srl_my_lock_details_password'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLockDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so any later unbind call fails fast.
        this.target = null;

        target.rv_lock_password = null;
        target.srl_my_lock_details_password = null;
    }
}
