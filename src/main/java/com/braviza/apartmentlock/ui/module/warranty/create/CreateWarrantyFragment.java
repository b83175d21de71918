/*
 * Shows the new repair-order form and keeps it in step with a WriteWarrantyInfo object held by
 * WarrantyActivity. Tapping a row adds an editing subpage on top of this fragment in the
 * activity's container, and that hides this fragment. When the fragment is shown again,
 * onHiddenChanged reloads the form from the activity's object and asks the presenter for addresses
 * and, if needed, tenant contact data. The presenter's callbacks fill in only fields that are
 * still empty. Submit checks the fields in a fixed order, stamps the user id and sends the form
 * through the presenter.
 */
package com.braviza.apartmentlock.ui.module.warranty.create;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.dialog.HintDialog;
import com.braviza.apartmentlock.entity.warranty.WarrantyAddressInfo;
import com.braviza.apartmentlock.entity.warranty.WarrantyEnum;
import com.braviza.apartmentlock.entity.warranty.WriteWarrantyInfo;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.BaseFragment;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.warranty.WarrantyActivity;
import com.braviza.apartmentlock.ui.module.warranty.create.address.WriteAddressFragment;
import com.braviza.apartmentlock.ui.module.warranty.create.appoint.WriteAppointFragment;
import com.braviza.apartmentlock.ui.module.warranty.create.repair.WriteRepairGoodFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增工单页面
 */
public class CreateWarrantyFragment extends BaseImmersiveFragment implements CreateWarrantyContract
        .ICreateWarrantyView {
    @BindView(R.id.tv_warranty_user_name)
    TextView tv_warranty_user_name;
    @BindView(R.id.tv_warranty_user_phone)
    TextView tv_warranty_user_phone;
    @BindView(R.id.tv_warranty_user_address)
    TextView tv_warranty_user_address;
    @BindView(R.id.tv_warranty_good)
    TextView tv_warranty_good;
    @BindView(R.id.tv_warranty_appoint_time)
    TextView tv_warranty_appoint_time;
    @BindView(R.id.tv_warranty_remark)
    TextView tv_warranty_remark;

    /**
     * Set by the cast in initUI. It supplies the toolbar, the container id for subpages and the
     * shared form object.
     */
    private WarrantyActivity warrantyActivity;
    /**
     * The same object the activity holds, not a copy, so edits made here and in subpages meet. It
     * stays null until setData finds a non-null form on the activity.
     */
    private WriteWarrantyInfo writeWarrantyInfo;
    private CreateWarrantyPresenter createWarrantyPresenter;
    /**
     * When true, initData opens the item subpage at once and then clears the flag, so every later
     * show event runs the reload path in onHiddenChanged.
     */
    private boolean isNew = false;
    /**
     * Passed to the address subpage. It is null until the first address reply arrives, and an
     * empty list if that reply had no entries or no form was loaded yet.
     */
    private ArrayList<WarrantyAddressInfo> addressInfoList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read in onAttach, so isNew is known before initData runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isNew = bundle.getBoolean("isNew");
        }
    }

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_create_warranty, container, false);
    }

    @Override
    protected void initUI() {
        // Assumes the host is a WarrantyActivity; any other host fails the cast.
        warrantyActivity = (WarrantyActivity) getActivity();
        setToolbar();
    }

    @Override
    protected void initData() {
        createWarrantyPresenter = new CreateWarrantyPresenter(this);
        // A new order skips the form and goes straight to the item page, and the flag is passed on
        // so that page knows it came from here.
        if (isNew) {
            WriteRepairGoodFragment writeRepairGoodFragment = new WriteRepairGoodFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNew", isNew);
            writeRepairGoodFragment.setArguments(bundle);
            readyGoAdd(warrantyActivity.getFragmentId(), this, writeRepairGoodFragment);
            isNew = false;
        }
    }

    /**
     * Runs when a subpage on top is removed and this fragment is shown again. The toolbar is
     * restored, then the form is refreshed from the activity's object, and addresses are fetched
     * every time.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbar();
            if (!isNew) {
                setData();
                createWarrantyPresenter.getUserAddress();
                // Tenant data is requested only when the contact name or the phone is empty. The
                // field checked is the object that setData has just taken from the activity.
                if (warrantyActivity.getWriteWarrantyInfo() != null) {
                    if (TextUtils.isEmpty(writeWarrantyInfo.getLinkman()) || TextUtils
                            .isEmpty(writeWarrantyInfo.getLinkmanPhone()))
                        createWarrantyPresenter.getTenantInfo();
                }
            }
        }
    }

    private void setToolbar() {
        if (warrantyActivity != null && !warrantyActivity.isFinishing()) {
            warrantyActivity.setToolbarTitle(R.string.new_warranty);
            warrantyActivity.setToolbarLeftIcon(R.drawable.ic_back);
        }
    }

    @Override
    @NonNull
    public String getFragmentName() {
        return CreateWarrantyFragment.class.getSimpleName();
    }

    /**
     * Leaves at once only when every text field is empty and goodStyle is -1, meaning no item type
     * was chosen. Any filled field brings up a confirm dialog: its top button leaves without
     * saving and its bottom button does nothing.
     */
    @Override
    public void onClickToolbarLeft() {
        if (TextUtils.isEmpty(writeWarrantyInfo.getLinkman()) && TextUtils.isEmpty
                (writeWarrantyInfo.getLinkmanPhone())
                && TextUtils.isEmpty(writeWarrantyInfo.getAddress()) && TextUtils.isEmpty
                (writeWarrantyInfo.getDeviceName())
                && TextUtils.isEmpty(writeWarrantyInfo.getAppointTime()) && writeWarrantyInfo
                .getGoodStyle() == -1) {
            onBackPressed();
        } else {
            ConfirmDialog.showConfirmDialog(warrantyActivity, getString(R.string
                            .leave_no_save_warranty),
                    getString(R.string.leave), getString(R.string.cancel), true, new
                            ConfirmDialog.OnConfirmListener() {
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

    /**
     * Each row tap adds the matching subpage over this fragment in the activity's container. The
     * submit button sends only after verify passes.
     */
    @OnClick({R.id.fl_user_info, R.id.ll_good_style, R.id.rl_appoint_time, R.id
            .btn_create_warranty})
    public void onCreateWarrantyClick(View view) {
        switch (view.getId()) {
            case R.id.fl_user_info:
                readyGoWriteAddressFragment();
                break;
            case R.id.ll_good_style:
                readyGoAdd(warrantyActivity.getFragmentId(), this, new WriteRepairGoodFragment());
                break;
            case R.id.rl_appoint_time:
                readyGoAdd(warrantyActivity.getFragmentId(), this, new WriteAppointFragment());
                break;
            case R.id.btn_create_warranty:
                if (verify()) {
                    // The user id is taken at submit time, not when the form is filled. The
                    // analytics event is logged as soon as the request is started, before the
                    // result is known.
                    writeWarrantyInfo.setUserId(UserManager.getInstance().getUid());
                    createWarrantyPresenter.onCreateWarranty(writeWarrantyInfo);
                    MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance()
                            .getApplicationContext(), "ant_repair_submit_bt_ck");
                }
                break;
        }
    }

    /**
     * 验证数据填写是否完好
     */
    private boolean verify() {
        // Checks run in a fixed order and stop at the first gap: contact name, phone, address,
        // item type, item name, appointment time. Each failure shows a hint whose confirm opens
        // the subpage that fills that field. For example, with name and phone set but no address,
        // only the choose_address hint appears, and it leads to the address page.
        if (TextUtils.isEmpty(writeWarrantyInfo.getLinkman())) {
            HintDialog.showHintDialog(warrantyActivity, getString(R.string.link_name_empty), true,
                    () -> readyGoWriteAddressFragment());
            return false;
        } else if (TextUtils.isEmpty(writeWarrantyInfo.getLinkmanPhone())) {
            HintDialog.showHintDialog(warrantyActivity, getString(R.string.link_phone_format_error), true,
                    () -> readyGoWriteAddressFragment());
            return false;
        } else if (TextUtils.isEmpty(writeWarrantyInfo.getAddress())) {
            HintDialog.showHintDialog(warrantyActivity, getString(R.string.choose_address), true,
                    () -> readyGoWriteAddressFragment());
            return false;
        } else if (writeWarrantyInfo.getGoodStyle() == -1) {
            hintReadyGo(getString(R.string.please_choose_good_style), new WriteRepairGoodFragment());
            return false;
        } else if (TextUtils.isEmpty(writeWarrantyInfo.getDeviceName())) {
            hintReadyGo(getString(R.string.good_name_empty_hint), new WriteRepairGoodFragment());
            return false;
        } else if (TextUtils.isEmpty(writeWarrantyInfo.getAppointTime())) {
            hintReadyGo(getString(R.string.choose_appoint), new WriteAppointFragment());
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the hint, then adds the given subpage over this fragment when the dialog's callback
     * fires.
     */
    private void hintReadyGo(String hint, BaseFragment baseFragment) {
        HintDialog.showHintDialog(warrantyActivity, hint, true, () -> readyGoAdd(warrantyActivity
                .getFragmentId(), CreateWarrantyFragment.this, baseFragment));
    }

    /**
     * 跳转编辑住所页
     */
    private void readyGoWriteAddressFragment() {
        // The current address list goes under the "address" key. It may still be null if no
        // address reply has arrived yet.
        WriteAddressFragment writeAddressFragment = new WriteAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("address", addressInfoList);
        writeAddressFragment.setArguments(bundle);
        readyGoAdd(warrantyActivity.getFragmentId(), this, writeAddressFragment);
    }

    /**
     * After a successful submit, the form closes with a toast before the base class handles the
     * success.
     */
    @Override
    public void onApiRequestSuccess() {
        showShortToast(R.string.submit_success);
        onBackPressed();
        super.onApiRequestSuccess();
    }

    /**
     * 给报修内容设置数据
     */
    private void setData() {
        // Nothing happens if the activity has no form yet. The shown address drops every "/" while
        // the stored value keeps them, so "A/3/301" shows as "A3301".
        if (warrantyActivity != null && warrantyActivity.getWriteWarrantyInfo() != null) {
            writeWarrantyInfo = warrantyActivity.getWriteWarrantyInfo();
            tv_warranty_user_name.setText(writeWarrantyInfo.getLinkman());
            tv_warranty_user_phone.setText(writeWarrantyInfo.getLinkmanPhone());
            if (!TextUtils.isEmpty(writeWarrantyInfo.getAddress())) {
                tv_warranty_user_address.setText(writeWarrantyInfo.getAddress().replace("/", ""));
            }
            StringBuilder stringBuilder = new StringBuilder();
            // The label comes from goodStyle. A value not listed, such as -1, adds no label, so
            // the text becomes two spaces followed by the device name.
            switch (writeWarrantyInfo.getGoodStyle()) {
                case WarrantyEnum.GoodStyle.FURNITURE:
                    stringBuilder.append(getString(R.string.furniture));
                    break;
                case WarrantyEnum.GoodStyle.ELECTRICAL_EQUIPMENT:
                    stringBuilder.append(getString(R.string.electrical_equipment));
                    break;
                case WarrantyEnum.GoodStyle.KITCHEN:
                    stringBuilder.append(getString(R.string.kitchen));
                    break;
                case WarrantyEnum.GoodStyle.OTHERS:
                    stringBuilder.append(getString(R.string.others));
                    break;
            }
            stringBuilder.append("  ").append(writeWarrantyInfo.getDeviceName());
            tv_warranty_good.setText(stringBuilder);
            if (!TextUtils.isEmpty(writeWarrantyInfo.getAppointTime())) {
                // The time is shown without its first five characters. The remark text, or the
                // remark_null text when there is no remark, is set only once a time exists, and
                // the hint is cleared then.
                tv_warranty_appoint_time.setText(writeWarrantyInfo.getAppointTime().substring(5));
                if (!TextUtils.isEmpty(writeWarrantyInfo.getRemark())) {
                    tv_warranty_remark.setText(writeWarrantyInfo.getRemark());
                } else {
                    tv_warranty_remark.setText(getString(R.string.remark_null));
                }
                tv_warranty_remark.setHint("");
            }
        }
    }

    @Override
    public void onGetAddressSuccess(List<WarrantyAddressInfo> addressInfoList) {
        // The list is kept only if it is non-empty and the form is loaded. The first entry fills
        // the address, with its "/" kept in storage and its apartment id saved, but only when no
        // address was chosen yet.
        if (addressInfoList.size() > 0 && writeWarrantyInfo != null) {
            this.addressInfoList = (ArrayList<WarrantyAddressInfo>) addressInfoList;
            if (TextUtils.isEmpty(writeWarrantyInfo.getAddress())) {
                tv_warranty_user_address.setText(addressInfoList.get(0).getAddress().replace
                        ("/", ""));
                writeWarrantyInfo.setAddress(addressInfoList.get(0).getAddress());
                writeWarrantyInfo.setApartmentId(addressInfoList.get(0).getApartmentId());
            }
        } else {
            this.addressInfoList = new ArrayList<>();
        }
    }

    @Override
    public void onGetTenantInfoSuccess(String tenantName, String tenantPhone) {
        if (writeWarrantyInfo != null) {
            // Name and phone are filled together, and only when the name is empty. A form with a
            // name but no phone is left as it is.
            if (TextUtils.isEmpty(writeWarrantyInfo.getLinkman())) {
                tv_warranty_user_name.setText(tenantName);
                tv_warranty_user_phone.setText(tenantPhone);
                writeWarrantyInfo.setLinkman(tenantName);
                writeWarrantyInfo.setLinkmanPhone(tenantPhone);
            }
        }
    }
}
