/*
 * Connects WriteRepairGoodFragment's annotated views and click handler to its inflated layout. The
 * constructor looks up the four icons, four category tiles and the name field by id, failing if
 * any is missing or of the wrong type. Clicks on the tiles, the name field and the confirm button
 * are all routed to onWriteRepairClick through debouncing listeners. unbind clears the fragment's
 * view fields and detaches every listener, and throws if called a second time.
 */
package com.braviza.apartmentlock.ui.module.warranty.create.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.apartmentlock.R;

public class WriteRepairGoodFragment_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; null means the bindings are already released.
	 */
	private WriteRepairGoodFragment target;

	/**
	 * Only the six clicked views are kept here, so unbind can remove their listeners; the icons
	 * get no listener and are held only by the fragment.
	 */
	private View flFurnitureView;
	private View flElectricalEquipmentView;
	private View flKitchenView;
	private View flOthersView;
	private View etGoodNameView;
	private View btnGoodNameView;

	@UiThread
	public WriteRepairGoodFragment_ViewBinding(final WriteRepairGoodFragment target, View source) {
		this.target = target;

		View view;
		// Icons are found and typed in one step, since nothing else is done with them.
		target.iv_furniture = Utils.findRequiredViewAsType(source, R.id.iv_furniture, "field 'iv_furniture'", ImageView.class);
		target.iv_electrical_equipment = Utils.findRequiredViewAsType(source, R.id.iv_electrical_equipment, "field 'iv_electrical_equipment'", ImageView.class);
		target.iv_kitchen = Utils.findRequiredViewAsType(source, R.id.iv_kitchen, "field 'iv_kitchen'", ImageView.class);
		target.iv_others = Utils.findRequiredViewAsType(source, R.id.iv_others, "field 'iv_others'", ImageView.class);
		// Clickable views are found first and then cast, so the same View both fills the field and
		// receives the listener.
		view = Utils.findRequiredView(source, R.id.fl_furniture, "field 'fl_furniture' and method 'onWriteRepairClick'");
		target.fl_furniture = Utils.castView(view, R.id.fl_furniture, "field 'fl_furniture'", FrameLayout.class);
		flFurnitureView = view;
		// Debouncing listeners guard against rapid repeat taps reaching onWriteRepairClick, which
		// would otherwise redraw the tiles or confirm twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onWriteRepairClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_electrical_equipment, "field 'fl_electrical_equipment' and method 'onWriteRepairClick'");
		target.fl_electrical_equipment = Utils.castView(view, R.id.fl_electrical_equipment, "field 'fl_electrical_equipment'", FrameLayout.class);
		flElectricalEquipmentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onWriteRepairClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_kitchen, "field 'fl_kitchen' and method 'onWriteRepairClick'");
		target.fl_kitchen = Utils.castView(view, R.id.fl_kitchen, "field 'fl_kitchen'", FrameLayout.class);
		flKitchenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onWriteRepairClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.fl_others, "field 'fl_others' and method 'onWriteRepairClick'");
		target.fl_others = Utils.castView(view, R.id.fl_others, "field 'fl_others'", FrameLayout.class);
		flOthersView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onWriteRepairClick(p0);
			}
		});
		// The name field also gets a click listener, because its focusability is switched off
		// after it loses focus and a click is the way to turn it back on.
		view = Utils.findRequiredView(source, R.id.et_good_name, "field 'et_good_name' and method 'onWriteRepairClick'");
		target.et_good_name = Utils.castView(view, R.id.et_good_name, "field 'et_good_name'", EditText.class);
		etGoodNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onWriteRepairClick(p0);
			}
		});
		// Only a click is bound for the confirm button; the fragment has no field for it, so this
		// is its only reference.
		view = Utils.findRequiredView(source, R.id.btn_good_name, "method 'onWriteRepairClick'");
		btnGoodNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onWriteRepairClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		WriteRepairGoodFragment target = this.target;
		// A second call throws instead of repeating the cleanup.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so any later call sees the released state.
		this.target = null;

		// Nulling the fragment's fields keeps it from holding views of a released layout.
		target.iv_furniture = null;
		target.iv_electrical_equipment = null;
		target.iv_kitchen = null;
		target.iv_others = null;
		target.fl_furniture = null;
		target.fl_electrical_equipment = null;
		target.fl_kitchen = null;
		target.fl_others = null;
		target.et_good_name = null;

		// Listeners are removed so these views no longer call into the released fragment.
		flFurnitureView.setOnClickListener(null);
		flFurnitureView = null;
		flElectricalEquipmentView.setOnClickListener(null);
		flElectricalEquipmentView = null;
		flKitchenView.setOnClickListener(null);
		flKitchenView = null;
		flOthersView.setOnClickListener(null);
		flOthersView = null;
		etGoodNameView.setOnClickListener(null);
		etGoodNameView = null;
		btnGoodNameView.setOnClickListener(null);
		btnGoodNameView = null;
	}
}
