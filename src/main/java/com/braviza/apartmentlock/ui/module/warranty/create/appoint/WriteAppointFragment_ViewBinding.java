/*
 * Connects WriteAppointFragment's annotated fields and click handler to views in its inflated
 * layout. The constructor looks up each view by id, failing if one is missing or of the wrong
 * type, and routes clicks on the time row, remark field and confirm button to onAppointClick
 * through debouncing listeners. unbind reverses this by clearing the fragment's view fields and
 * the listeners, and may run only once.
 */
package com.braviza.apartmentlock.ui.module.warranty.create.appoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class WriteAppointFragment_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; null means the bindings are already released.
	 */
	private WriteAppointFragment target;

	/**
	 * Clicked views are kept here so unbind can remove their listeners.
	 */
	private View llAppointTimeView;
	private View etRemarkView;
	private View btnAppointTimeView;

	@UiThread
	public WriteAppointFragment_ViewBinding(final WriteAppointFragment target, View source) {
		this.target = target;

		View view;
		// The view is found first and then cast, so the same View both fills the field and
		// receives the listener.
		view = Utils.findRequiredView(source, R.id.ll_appoint_time, "field 'll_appoint_time' and method 'onAppointClick'");
		target.ll_appoint_time = Utils.castView(view, R.id.ll_appoint_time, "field 'll_appoint_time'", LinearLayout.class);
		llAppointTimeView = view;
		// Debouncing listeners guard against rapid repeat clicks reaching onAppointClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAppointClick(p0);
			}
		});
		target.tv_warranty_appoint = Utils.findRequiredViewAsType(source, R.id.tv_warranty_appoint, "field 'tv_warranty_appoint'", TextView.class);
		view = Utils.findRequiredView(source, R.id.et_remark, "field 'et_remark' and method 'onAppointClick'");
		target.et_remark = Utils.castView(view, R.id.et_remark, "field 'et_remark'", EditText.class);
		etRemarkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAppointClick(p0);
			}
		});
		target.tv_remark_number = Utils.findRequiredViewAsType(source, R.id.tv_remark_number, "field 'tv_remark_number'", TextView.class);
		// Only a click is bound for the confirm button; the fragment has no field for it, so this
		// is its only reference.
		view = Utils.findRequiredView(source, R.id.btn_appoint_time, "method 'onAppointClick'");
		btnAppointTimeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAppointClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		WriteAppointFragment target = this.target;
		// A second call throws instead of repeating the cleanup.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ll_appoint_time = null;
		target.tv_warranty_appoint = null;
		target.et_remark = null;
		target.tv_remark_number = null;

		// Listeners are removed so these views no longer call into the released fragment.
		llAppointTimeView.setOnClickListener(null);
		llAppointTimeView = null;
		etRemarkView.setOnClickListener(null);
		etRemarkView = null;
		btnAppointTimeView.setOnClickListener(null);
		btnAppointTimeView = null;
	}
}
