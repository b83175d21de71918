/*
 * Binds and clears the fragment's drop-down menu field. The constructor finds
 * R.id.menu_open_lock_record inside the source view as a DropDownMenu and fails if it is missing
 * or of another type. unbind then clears both the field and the stored target.
 */
package com.braviza.apartmentlock.ui.module.main.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.view.DropDownMenu;

public class OpenLockRecordFragment_ViewBinding implements Unbinder {
    private OpenLockRecordFragment target;

    @UiThread
    public OpenLockRecordFragment_ViewBinding(OpenLockRecordFragment target, View source) {
        this.target = target;

        target.menu_open_lock_record = Utils.findRequiredViewAsType(source, R.id.menu_open_lock_record,
                "field 'menu_open_lock_record'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenLockRecordFragment target = this.target;
        // A second unbind call throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menu_open_lock_record = null;
    }
}
