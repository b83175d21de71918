/*
 * Lets the user pick an appointment time and type a remark for a warranty order, then writes both
 * into the WriteWarrantyInfo held by the hosting WarrantyActivity. initData loads any stored time
 * and remark into the views and attaches the remark field's text and focus listeners. The time
 * popup stores its chosen StringBuffer in appointTime and shows a shortened form of it. The
 * confirm button checks that some time is shown, copies appointTime (if one was picked here) and
 * the remark into the shared object, and goes back. The remark field becomes focusable only when
 * tapped and loses that again when focus leaves it.
 */
package com.braviza.apartmentlock.ui.module.warranty.create.appoint;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.dialog.HintDialog;
import com.braviza.apartmentlock.dialog.PopupWindowDialog;
import com.braviza.apartmentlock.entity.warranty.WriteWarrantyInfo;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.warranty.WarrantyActivity;

public class WriteAppointFragment extends BaseImmersiveFragment implements TextWatcher, View.OnFocusChangeListener {

	@BindView(R.id.ll_appoint_time)
	LinearLayout ll_appoint_time;
	@BindView(R.id.tv_warranty_appoint)
	TextView tv_warranty_appoint;
	@BindView(R.id.et_remark)
	EditText et_remark;
	@BindView(R.id.tv_remark_number)
	TextView tv_remark_number;

	/**
	 * Host activity, cast in initUI; its WriteWarrantyInfo is the object this screen reads from
	 * and saves into.
	 */
	private WarrantyActivity warrantyActivity;
	/**
	 * Filled in initData from the activity's getter; stays null when the activity has no info yet.
	 */
	private WriteWarrantyInfo writeWarrantyInfo;

	/**
	 * Full value from the time popup; stays null until a time is picked on this screen, so
	 * confirming without picking keeps the stored time.
	 */
	private StringBuffer appointTime;

	@NonNull
	@Override
	protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		return inflater.inflate(R.layout.fragment_appoint, container, false);
	}

	@Override
	protected void initUI() {
		warrantyActivity = (WarrantyActivity) getActivity();
		setToolbar();
	}

	@Override
	protected void initData() {
		// Without a host or stored info the views keep their empty state.
		if (warrantyActivity != null && warrantyActivity.getWriteWarrantyInfo() != null) {
			writeWarrantyInfo = warrantyActivity.getWriteWarrantyInfo();
			tv_warranty_appoint.setText(writeWarrantyInfo.getAppointTime());
			et_remark.setText(writeWarrantyInfo.getRemark());
			// The counter is updated only for a non-empty remark; otherwise it is left as it was.
			if (!TextUtils.isEmpty(writeWarrantyInfo.getRemark())) {
				tv_remark_number.setText(writeWarrantyInfo.getRemark().length() + "/50");
			}
		}
		// The watcher is attached after setText, so loading the stored remark fires no
		// onTextChanged, which is why the counter was set by hand above.
		et_remark.addTextChangedListener(this);
		et_remark.setOnFocusChangeListener(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The toolbar belongs to the activity, so this fragment sets its title and back icon again
		// whenever it becomes visible.
		if (!hidden) {
			setToolbar();
		}
	}

	public void setToolbar() {
		if (warrantyActivity != null && !warrantyActivity.isFinishing()) {
			warrantyActivity.setToolbarTitle(R.string.new_warranty);
			warrantyActivity.setToolbarLeftIcon(R.drawable.ic_back);
		}
	}

	@NonNull
	@Override
	public String getFragmentName() {
		return WriteAppointFragment.class.getSimpleName();
	}

	@Override
	public void onClickToolbarLeft() {
		// A time shown on screen counts as unsaved input and triggers the confirm dialog; clickTop
		// leaves, clickDown keeps the user here.
		if (!TextUtils.isEmpty(tv_warranty_appoint.getText().toString())) {
			ConfirmDialog.showConfirmDialog(warrantyActivity, getString(R.string.leave_no_save),
					getString(R.string.leave), getString(R.string.cancel),
					true, new ConfirmDialog.OnConfirmListener() {
				@Override
				public void clickTop() {
					onBackPressed();
				}

				@Override
				public void clickDown() {

				}
			});
		} else {
			onBackPressed();
		}
	}

	@OnClick({R.id.ll_appoint_time, R.id.et_remark, R.id.btn_appoint_time})
	public void onAppointClick(View view) {
		switch (view.getId()) {
			case R.id.ll_appoint_time:
				showAppointDialog();
				break;

			// Tapping the remark makes it focusable and focuses it; onFocusChange then moves the
			// cursor and opens the keyboard.
			case R.id.et_remark:
				et_remark.setFocusable(true);
				et_remark.setFocusableInTouchMode(true);
				et_remark.requestFocus();
				et_remark.findFocus();
				break;

			case R.id.btn_appoint_time:
				// verify only checks that the time text is non-empty, which also holds for a time
				// loaded in initData.
				if (verify()) {
					if (appointTime != null) {
						writeWarrantyInfo.setAppointTime(String.valueOf(appointTime));
					}
					writeWarrantyInfo.setRemark(et_remark.getText().toString());
					onBackPressed();
				}
				break;
		}
	}

	private boolean verify() {
		if (TextUtils.isEmpty(tv_warranty_appoint.getText().toString())) {
			HintDialog.showHintDialog(warrantyActivity, getString(R.string.choose_appoint), true);
			return false;
		}
		return true;
	}

	private void showAppointDialog() {
		PopupWindowDialog.AppointTimeDialog(warrantyActivity, ll_appoint_time, new PopupWindowDialog.onAppointTimeListener() {
			@Override
			public void onKeepAppointDate(StringBuffer appointTime) {
				WriteAppointFragment.this.appointTime = appointTime;
				// Shows the picked value without its first five characters, e.g. a 12-character
				// buffer shows its last 7; the full buffer is kept for saving.
				tv_warranty_appoint.setText(appointTime.substring(5));
			}

			@Override
			public void onDismiss() {

			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Uses the field's whole length rather than the change counts, so pasting or deleting
		// several characters still gives e.g. "12/50"; 50 is only shown here, this code sets no
		// cap.
		String number = et_remark.getText().length() + "/50";
		tv_remark_number.setText(number);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Puts the cursor after the existing text before forcing the soft keyboard open.
			et_remark.setSelection(et_remark.getText().length());
			InputMethodManager imm = (InputMethodManager) warrantyActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			}
		} else {
			// Losing focus makes the field unfocusable again, so it regains focus only through the
			// click handler.
			et_remark.setFocusable(false);
			et_remark.setFocusableInTouchMode(false);
		}
	}
}
