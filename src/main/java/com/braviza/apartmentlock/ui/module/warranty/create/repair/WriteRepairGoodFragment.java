/*
 * Lets the user choose one of four item categories and type an item name for a warranty order. The
 * "isNew" argument picks the mode: a new entry starts from a fresh WriteWarrantyInfo and hands it
 * to the activity on confirm, while edit mode copies the activity's category and name into a local
 * working object and writes them back to the activity's object only on confirm. Tapping a category
 * tile stores its style, and chooseRepairGood redraws all four tiles so only the chosen one is
 * highlighted. Back checks for unsaved input before leaving, returning to CreateWarrantyFragment
 * in new mode.
 */
package com.braviza.apartmentlock.ui.module.warranty.create.repair;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.dialog.HintDialog;
import com.braviza.apartmentlock.entity.warranty.WarrantyEnum;
import com.braviza.apartmentlock.entity.warranty.WriteWarrantyInfo;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.warranty.WarrantyActivity;
import com.braviza.apartmentlock.ui.module.warranty.create.CreateWarrantyFragment;

public class WriteRepairGoodFragment extends BaseImmersiveFragment implements View.OnFocusChangeListener {

	@BindView(R.id.iv_furniture)
	ImageView iv_furniture;
	@BindView(R.id.iv_electrical_equipment)
	ImageView iv_electrical_equipment;
	@BindView(R.id.iv_kitchen)
	ImageView iv_kitchen;
	@BindView(R.id.iv_others)
	ImageView iv_others;

	@BindView(R.id.fl_furniture)
	FrameLayout fl_furniture;
	@BindView(R.id.fl_electrical_equipment)
	FrameLayout fl_electrical_equipment;
	@BindView(R.id.fl_kitchen)
	FrameLayout fl_kitchen;
	@BindView(R.id.fl_others)
	FrameLayout fl_others;

	@BindView(R.id.et_good_name)
	EditText et_good_name;

	private WarrantyActivity warrantyActivity;
	/**
	 * Local working object; in edit mode the activity's own object is changed only on confirm.
	 */
	private WriteWarrantyInfo writeWarrantyInfo;
	/**
	 * Read from the arguments in onAttach, before initData uses it; with no arguments it stays
	 * false, which is edit mode.
	 */
	private boolean isNew = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle bundle = getArguments();
		if (bundle != null) {
			isNew = bundle.getBoolean("isNew");
		}
	}

	@NonNull
	@Override
	protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		return inflater.inflate(R.layout.fragment_write_repair_good, container, false);
	}

	@Override
	protected void initUI() {
		warrantyActivity = (WarrantyActivity) getActivity();
		setToolbar();
	}

	@Override
	protected void initData() {
		// Always a fresh object, so taps and typing here do not reach the activity before confirm;
		// in new mode its style starts at the constructor's default.
		writeWarrantyInfo = new WriteWarrantyInfo();
		if (!isNew) {
			// Edit mode expects the activity to already hold info; only category and name are
			// copied from it.
			WriteWarrantyInfo warrantyInfo = warrantyActivity.getWriteWarrantyInfo();
			writeWarrantyInfo.setGoodStyle(warrantyInfo.getGoodStyle());
			writeWarrantyInfo.setDeviceName(warrantyInfo.getDeviceName());
			// Highlights the stored category before the stored name is shown in the field.
			chooseRepairGood(writeWarrantyInfo);
			et_good_name.setText(writeWarrantyInfo.getDeviceName());
		}
		et_good_name.setOnFocusChangeListener(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			setToolbar();
		}
	}

	private void setToolbar() {
		if (warrantyActivity != null && !warrantyActivity.isFinishing()) {
			warrantyActivity.setToolbarTitle(R.string.write_repair_good);
			warrantyActivity.setToolbarLeftIcon(R.drawable.ic_back);
		}
	}

	@NonNull
	@Override
	public String getFragmentName() {
		return WriteRepairGoodFragment.class.getSimpleName();
	}

	@OnClick({R.id.fl_furniture, R.id.fl_electrical_equipment, R.id.fl_kitchen, R.id.fl_others,
			R.id.et_good_name, R.id.btn_good_name})
	public void onWriteRepairClick(View view) {
		switch (view.getId()){
			case R.id.fl_furniture:
				writeWarrantyInfo.setGoodStyle(WarrantyEnum.GoodStyle.FURNITURE);
				chooseRepairGood(writeWarrantyInfo);
				break;

			case R.id.fl_electrical_equipment:
				writeWarrantyInfo.setGoodStyle(WarrantyEnum.GoodStyle.ELECTRICAL_EQUIPMENT);
				chooseRepairGood(writeWarrantyInfo);
				break;

			case R.id.fl_kitchen:
				writeWarrantyInfo.setGoodStyle(WarrantyEnum.GoodStyle.KITCHEN);
				chooseRepairGood(writeWarrantyInfo);
				break;

			case R.id.fl_others:
				writeWarrantyInfo.setGoodStyle(WarrantyEnum.GoodStyle.OTHERS);
				chooseRepairGood(writeWarrantyInfo);
				break;

			// Tapping the name makes it focusable and focuses it; onFocusChange then moves the
			// cursor and opens the keyboard.
			case R.id.et_good_name:
				et_good_name.setFocusable(true);
				et_good_name.setFocusableInTouchMode(true);
				et_good_name.requestFocus();
				et_good_name.findFocus();
				break;

			case R.id.btn_good_name:
				if (verify()) {
					// New mode hands the whole local object to the activity; edit mode updates
					// only name and category on the activity's existing object, keeping its other
					// fields.
					if (isNew) {
						writeWarrantyInfo.setDeviceName(et_good_name.getText().toString());
						warrantyActivity.setWriteWarrantyInfo(writeWarrantyInfo);
					}else {
						warrantyActivity.getWriteWarrantyInfo().setDeviceName(et_good_name.getText().toString());
						warrantyActivity.getWriteWarrantyInfo().setGoodStyle(writeWarrantyInfo.getGoodStyle());
					}
					onBackPressed();
				}
				break;
		}
	}

	/**
	 * Resets all four tiles to the unselected look (icon hidden, common background) before marking
	 * the one matching the style; a style outside the four cases, such as -1 before any choice,
	 * leaves all four unmarked.
	 */
	private void chooseRepairGood(WriteWarrantyInfo writeWarrantyInfo){
		iv_furniture.setVisibility(View.GONE);
		iv_electrical_equipment.setVisibility(View.GONE);
		iv_kitchen.setVisibility(View.GONE);
		iv_others.setVisibility(View.GONE);

		fl_furniture.setBackgroundResource(R.drawable.rb_color_e1e1e1);
		fl_electrical_equipment.setBackgroundResource(R.drawable.rb_color_e1e1e1);
		fl_kitchen.setBackgroundResource(R.drawable.rb_color_e1e1e1);
		fl_others.setBackgroundResource(R.drawable.rb_color_e1e1e1);

		switch (writeWarrantyInfo.getGoodStyle()){
			case WarrantyEnum.GoodStyle.FURNITURE:
				iv_furniture.setVisibility(View.VISIBLE);
				fl_furniture.setBackgroundResource(R.drawable.rb_color_5487ed);
				break;

			case WarrantyEnum.GoodStyle.ELECTRICAL_EQUIPMENT:
				iv_electrical_equipment.setVisibility(View.VISIBLE);
				fl_electrical_equipment.setBackgroundResource(R.drawable.rb_color_5487ed);
				break;

			case WarrantyEnum.GoodStyle.KITCHEN:
				iv_kitchen.setVisibility(View.VISIBLE);
				fl_kitchen.setBackgroundResource(R.drawable.rb_color_5487ed);
				break;

			case WarrantyEnum.GoodStyle.OTHERS:
				iv_others.setVisibility(View.VISIBLE);
				fl_others.setBackgroundResource(R.drawable.rb_color_5487ed);
				break;
		}
	}

	private boolean verify(){
		// -1 counts as no category chosen; the category is checked first, so at most one hint
		// shows per tap.
		if (writeWarrantyInfo.getGoodStyle() == -1) {
			HintDialog.showHintDialog(warrantyActivity, getString(R.string.please_choose_good_style), true);
			return false;
		}
		if (TextUtils.isEmpty(et_good_name.getText().toString())) {
			HintDialog.showHintDialog(warrantyActivity, getString(R.string.good_name_empty_hint), true);
			return false;
		}
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Puts the cursor after the existing text before forcing the soft keyboard open.
			et_good_name.setSelection(et_good_name.getText().length());
			InputMethodManager imm = (InputMethodManager) warrantyActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			}
		} else {
			// Losing focus makes the field unfocusable again, so it regains focus only through the
			// click handler.
			et_good_name.setFocusable(false);
			et_good_name.setFocusableInTouchMode(false);
		}
	}

	@Override
	public void onClickToolbarLeft() {
		if (isNew && writeWarrantyInfo.getGoodStyle() == -1 && TextUtils.isEmpty(et_good_name.getText().toString())) {
			// A new entry with nothing entered leaves the new order without asking.
			backStackToFragment(CreateWarrantyFragment.class.getSimpleName());
		} else {
			// A new entry asks before dropping what was entered; in edit mode the confirm dialog
			// appears only when the category or name differs from the activity's.
			WriteWarrantyInfo warrantyInfo = warrantyActivity.getWriteWarrantyInfo();
			// Example: stored FURNITURE with name unchanged leaves at once, but tapping KITCHEN,
			// or editing the name, brings up the dialog; a null stored name never equals the field
			// text, so it always asks.
			if (isNew || writeWarrantyInfo.getGoodStyle() != warrantyInfo.getGoodStyle()
					|| !et_good_name.getText().toString().equals(warrantyInfo.getDeviceName())) {
				ConfirmDialog.showConfirmDialog(warrantyActivity, getString(R.string.leave_no_save),
						getString(R.string.leave), getString(R.string.cancel),
						true, new ConfirmDialog.OnConfirmListener() {
					@Override
					public void clickTop() {
						// clickTop follows the same split as the quiet path: new mode returns to
						// CreateWarrantyFragment, edit mode goes one step back.
						if (isNew) {
							backStackToFragment(CreateWarrantyFragment.class.getSimpleName());
						} else {
							onBackPressed();
						}
					}

					@Override
					public void clickDown() {

					}
				});
			}else {
				onBackPressed();
			}
		}
	}
}
