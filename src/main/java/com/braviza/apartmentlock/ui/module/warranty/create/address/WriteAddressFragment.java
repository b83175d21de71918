/*
 * Screen where the user enters a contact name and phone number and picks one address from a list
 * passed in the fragment arguments. The arguments are read in onAttach and shown by initData,
 * which also pre-fills the fields and the selection from the activity's shared WriteWarrantyInfo.
 * Tapping a row only records addressInfo. The confirm button checks the input, then writes the
 * name, phone and any chosen address back into that shared object before leaving. The two edit
 * texts stay unfocusable until they are tapped, and they lose focusability again as soon as either
 * field loses focus.
 */
package com.braviza.apartmentlock.ui.module.warranty.create.address;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.dialog.HintDialog;
import com.braviza.apartmentlock.entity.warranty.WarrantyAddressInfo;
import com.braviza.apartmentlock.entity.warranty.WriteWarrantyInfo;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.warranty.WarrantyActivity;
import com.braviza.apartmentlock.utils.Utils;

import java.util.ArrayList;

public class WriteAddressFragment extends BaseImmersiveFragment implements View.OnFocusChangeListener,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.et_warranty_user_name) EditText et_warranty_user_name;
    @BindView(R.id.et_warranty_phone_number) EditText et_warranty_phone_number;
    @BindView(R.id.rv_warranty_address) RecyclerView rv_warranty_address;
    private WarrantyActivity warrantyActivity;
    /**
     * Set only by onItemClick. It stays null when the user keeps the pre-selected address, and
     * then the address already stored on writeWarrantyInfo is left as it is.
     */
    private WarrantyAddressInfo addressInfo;
    private ArrayList<WarrantyAddressInfo> addressInfos;
    /**
     * The activity's shared object. Changes made here are what the activity sees after
     * onBackPressed.
     */
    private WriteWarrantyInfo writeWarrantyInfo;
    private AddressAdapter addressAdapter;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_write_address, container, false);
    }

    @Override
    protected void initUI() {
        // Later calls check this for null, because getActivity can return null when the fragment
        // is detached.
        this.warrantyActivity = (WarrantyActivity) getActivity();
        setToolbar();
        LinearLayoutManager layoutManager = new LinearLayoutManager(warrantyActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_warranty_address.setLayoutManager(layoutManager);
        addressAdapter = new AddressAdapter(R.layout.item_address_info);
        rv_warranty_address.setAdapter(addressAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only read here. It is consumed later by initData through onSetAddressData, and it
            // stays null when the fragment has no arguments.
            this.addressInfos = bundle.getParcelableArrayList("address");
        }
    }

    @Override
    protected void initData() {
        // Restores earlier input when the user comes back to this screen, using values stored on
        // the shared object.
        if (warrantyActivity != null && warrantyActivity.getWriteWarrantyInfo() != null) {
            writeWarrantyInfo = warrantyActivity.getWriteWarrantyInfo();
            et_warranty_user_name.setText(writeWarrantyInfo.getLinkman());
            et_warranty_phone_number.setText(writeWarrantyInfo.getLinkmanPhone());
        }
        et_warranty_user_name.setOnFocusChangeListener(this);
        et_warranty_phone_number.setOnFocusChangeListener(this);
        addressAdapter.setOnItemClickListener(this);
        onSetAddressData(addressInfos);
    }

    /**
     * 设置首次进入的地址数据
     */
    private void onSetAddressData(ArrayList<WarrantyAddressInfo> addressInfos) {
        // A null or empty list leaves the adapter, the selection and the list height unchanged.
        if (addressInfos != null && addressInfos.size() > 0) {
            addressAdapter.setNewData(addressInfos);
            if (writeWarrantyInfo != null && !TextUtils.isEmpty(writeWarrantyInfo.getAddress())) {
                // Every row whose address equals the saved one calls setPosition, so the last
                // match wins, and each match triggers a full redraw.
                for (WarrantyAddressInfo addressInfo : addressAdapter.getData()) {
                    if (addressInfo.getAddress().equals(writeWarrantyInfo.getAddress())) {
                        addressAdapter.setPosition(addressAdapter.getData().indexOf(addressInfo));
                    }
                }
            }
            ViewGroup.LayoutParams layoutParams = rv_warranty_address.getLayoutParams();
            // Four rows or fewer wrap to their content. With five or more, the list is capped at
            // the dp_255 dimension and scrolls inside that height.
            if (addressAdapter.getData().size() < 5) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = (int) getResources().getDimension(R.dimen.dp_255);
            }
            rv_warranty_address.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The activity shares its toolbar with other screens, so the title and icon are set again
        // each time this fragment becomes visible.
        if (!hidden) {
            setToolbar();
        }
    }

    /**
     * 设置工具栏
     */
    private void setToolbar() {
        if (warrantyActivity != null && !warrantyActivity.isFinishing()) {
            warrantyActivity.setToolbarTitle(R.string.write_address_info);
            warrantyActivity.setToolbarLeftIcon(R.drawable.ic_back);
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return WriteAddressFragment.class.getSimpleName();
    }

    @Override
    public void onClickToolbarLeft() {
        // The leave prompt is skipped only when both fields are empty. Text in either field shows
        // the confirm dialog, where the top button leaves and the bottom one just closes it.
        if (TextUtils.isEmpty(et_warranty_user_name.getText().toString())
                && TextUtils.isEmpty(et_warranty_phone_number.getText().toString())) {
            onBackPressed();
        } else {
            ConfirmDialog.showConfirmDialog(warrantyActivity, getString(R.string.leave_no_save),
                    getString(R.string.leave), getString(R.string.cancel), true,
                    new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void clickTop() {
                            onBackPressed();
                        }

                        @Override
                        public void clickDown() {

                        }
                    });
        }
    }

    @OnClick({R.id.et_warranty_user_name, R.id.et_warranty_phone_number, R.id.btn_address})
    public void onAddressClick(View view) {
        switch (view.getId()) {
            case R.id.et_warranty_user_name:
                // Turns focusability back on before asking for focus, because onFocusChange
                // switched it off. Without this step requestFocus would do nothing.
                et_warranty_user_name.setFocusable(true);
                et_warranty_user_name.setFocusableInTouchMode(true);
                et_warranty_user_name.requestFocus();
                et_warranty_user_name.findFocus();
                break;
            case R.id.et_warranty_phone_number:
                et_warranty_phone_number.setFocusable(true);
                et_warranty_phone_number.setFocusableInTouchMode(true);
                et_warranty_phone_number.requestFocus();
                et_warranty_phone_number.findFocus();
                break;
            case R.id.btn_address:
                // Fields are saved only when every check passes. The address is overwritten only
                // if a row was tapped during this visit.
                if (verify() && writeWarrantyInfo != null) {
                    writeWarrantyInfo.setLinkman(et_warranty_user_name.getText().toString());
                    writeWarrantyInfo.setLinkmanPhone(et_warranty_phone_number.getText().toString());
                    if (addressInfo != null) {
                        writeWarrantyInfo.setAddress(addressInfo.getAddress());
                        writeWarrantyInfo.setApartmentId(addressInfo.getApartmentId());
                    }
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    private boolean verify() {
        // Checks run in order and stop at the first failure, so only one hint dialog is shown. The
        // name is passed to Utils.checkName before the empty check.
        if (!Utils.checkName(et_warranty_user_name.getText().toString())) {
            HintDialog.showHintDialog(warrantyActivity, getString(R.string.link_name_error), true);
            return false;
        } else if (TextUtils.isEmpty(et_warranty_user_name.getText().toString())) {
            HintDialog.showHintDialog(warrantyActivity, getString(R.string.link_name_empty), true);
            return false;
        } else if (TextUtils.isEmpty(et_warranty_phone_number.getText().toString())
                || et_warranty_phone_number.getText().length() < 11) {
            HintDialog.showHintDialog(warrantyActivity, getString(R.string.link_phone_format_error), true);
            return false;
        } else if (addressInfo == null && TextUtils.isEmpty(writeWarrantyInfo.getAddress())) {
            HintDialog.showHintDialog(warrantyActivity, getString(R.string.choose_address), true);
            return false;
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_warranty_user_name:
                    onFocusEditText(et_warranty_user_name, v);
                    break;
                case R.id.et_warranty_phone_number:
                    onFocusEditText(et_warranty_phone_number, v);
                    break;
                default:
                    break;
            }
        } else {
            // Losing focus in either field makes both fields unfocusable, so the next tap must go
            // through onAddressClick to edit again.
            et_warranty_user_name.setFocusable(false);
            et_warranty_user_name.setFocusableInTouchMode(false);
            et_warranty_phone_number.setFocusable(false);
            et_warranty_phone_number.setFocusableInTouchMode(false);
        }
    }

    private void onFocusEditText(EditText editText, View v) {
        // Moves the cursor to the end of the existing text. For example, "Li" puts the cursor at
        // index 2.
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) warrantyActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED asks the system to show the keyboard even if it would not open it on its
            // own.
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Moves the check icon and remembers the tapped entry, which the confirm button later
        // copies into writeWarrantyInfo.
        addressAdapter.setPosition(position);
        addressInfo = addressAdapter.getData().get(position);
    }
}
