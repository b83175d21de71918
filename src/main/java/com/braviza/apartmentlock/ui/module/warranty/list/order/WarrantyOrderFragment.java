/*
 * Shows one warranty repair order and lets the user revoke it or dial the assigned repairer. The
 * order arrives as a parcelable under the argument key "data" in onAttach. initUI takes the host
 * activity and sets its toolbar, and initData builds the revoke presenter and fills the bound
 * views. Revoking runs from the toolbar's right action through a confirm dialog to
 * WarrantyRevokePresenter, and onApiRequestSuccess shows a toast and leaves the screen.
 */
package com.braviza.apartmentlock.ui.module.warranty.list.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.entity.warranty.WarrantyEnum;
import com.braviza.apartmentlock.entity.warranty.WarrantyInfo;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

public class WarrantyOrderFragment extends BaseImmersiveFragment implements WarrantyRevokeContract.IWarrantyRevokeView {
    @BindView(R.id.tv_warranty_state)
    TextView tv_warranty_state;
    @BindView(R.id.tv_warranty_good)
    TextView tv_warranty_good;
    @BindView(R.id.tv_user_info)
    TextView tv_user_info;
    @BindView(R.id.tv_user_address)
    TextView tv_user_address;
    @BindView(R.id.tv_reservation_time)
    TextView tv_reservation_time;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_repair_man)
    TextView tv_repair_man;
    @BindView(R.id.tv_repair_man_phone)
    TextView tv_repair_man_phone;
    @BindView(R.id.rl_repair)
    RelativeLayout rl_repair;
    /**
     * Stays null when the fragment has no arguments; then initData fills nothing and setTitleBar
     * leaves the toolbar's right action as it was.
     */
    private WarrantyInfo warrantyInfo = null;
    /**
     * Set in initUI; it owns the toolbar and is the context for both confirm dialogs.
     */
    private BaseImmersiveActivity baseImmersiveActivity;
    /**
     * Created in initData with this fragment passed as its view.
     */
    private WarrantyRevokePresenter warrantyRevokePresenter;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_warranty_order, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read in onAttach, which runs before the view is created, so the order is known before
        // initUI sets the toolbar.
        Bundle bundle = getArguments();
        if (bundle != null) {
            warrantyInfo = bundle.getParcelable("data");
        }
    }

    @Override
    protected void initUI() {
        // The cast throws ClassCastException if the host activity is not a BaseImmersiveActivity.
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        setTitleBar();
    }

    @Override
    protected void initData() {
        warrantyRevokePresenter = new WarrantyRevokePresenter(this);
        if (warrantyInfo != null) {
            setWarrantyState(warrantyInfo.getWarrantyState());
            setWarrantyGoodStyle(warrantyInfo);
            tv_user_info.setText(new StringBuilder().append(warrantyInfo.getLinkman()).append(" ").append(warrantyInfo.getLinkmanPhone()));
            // Every slash is removed, so "Block A/Room 3" shows as "Block ARoom 3".
            tv_user_address.setText(warrantyInfo.getAddress().replace("/",""));
            tv_reservation_time.setText(warrantyInfo.getAppointTime());
            tv_remark.setText(warrantyInfo.getRemark());

            // TextUtils.isEmpty treats null and "" alike, so an order without a staff name hides
            // the whole repairer row instead of showing blanks.
            if (!TextUtils.isEmpty(warrantyInfo.getStaff())) {
                tv_repair_man.setText(warrantyInfo.getStaff());
                tv_repair_man_phone.setText(warrantyInfo.getStaffPhone());
            } else {
                rl_repair.setVisibility(View.GONE);
            }


        }
    }

    /**
     * 0、3 未完工，1 已完工，2 已撤销，4 已超时
     */
    private void setWarrantyState(int state) {
        // An unlisted state leaves the text and icon as the layout defines them.
        switch (state) {
            case WarrantyEnum.WarrantyState.UNDONE:
            case WarrantyEnum.WarrantyState.HOME:
                tv_warranty_state.setText(R.string.undone);
                break;
            case WarrantyEnum.WarrantyState.COMPLETED:
                Drawable drawable = getResources().getDrawable(R.drawable.ic_state_completed);
                // setCompoundDrawables draws with the drawable's own bounds, so they are first set
                // to its minimum size; without them the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_warranty_state.setCompoundDrawables(drawable, null, null, null);
                tv_warranty_state.setText(R.string.completed);
                break;
            case WarrantyEnum.WarrantyState.CANCEL:
                tv_warranty_state.setText(R.string.had_revoke);
                break;
            case WarrantyEnum.WarrantyState.OVERDUE:
                tv_warranty_state.setText(R.string.overdue);
                break;
        }
    }

    /**
     * 设置商品类型
     */
    private void setWarrantyGoodStyle(WarrantyInfo warrantyInfo) {
        StringBuilder builder = new StringBuilder();
        // An unknown style appends nothing here, so the text starts with the separator space
        // before the device name.
        switch (warrantyInfo.getGoodStyle()) {
            case WarrantyEnum.GoodStyle.FURNITURE:
                builder.append(getString(R.string.furniture));
                break;
            case WarrantyEnum.GoodStyle.ELECTRICAL_EQUIPMENT:
                builder.append(getString(R.string.electrical_equipment));
                break;
            case WarrantyEnum.GoodStyle.KITCHEN:
                builder.append(getString(R.string.kitchen));
                break;
            case WarrantyEnum.GoodStyle.OTHERS:
                builder.append(getString(R.string.others));
                break;
        }
        // For example, a kitchen item named X shows as the kitchen label, one space, then X.
        builder.append(" ").append(warrantyInfo.getDeviceName());
        tv_warranty_good.setText(builder);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar belongs to the activity, so the title, back icon and revoke action are
        // applied again whenever this fragment becomes visible.
        if (!hidden) {
            setTitleBar();
        }
    }

    private void setTitleBar() {
        // Skips the toolbar when initUI has not yet stored the host or the host is finishing.
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(R.string.warranty_order);
            baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
            if (warrantyInfo != null) {
                // Revoking is offered only for UNDONE and OVERDUE orders; HOME, COMPLETED and
                // CANCEL clear the right action with empty text, color 0 and false.
                if (warrantyInfo.getWarrantyState() == WarrantyEnum.WarrantyState.UNDONE || warrantyInfo.getWarrantyState() == WarrantyEnum.WarrantyState.OVERDUE) {
                    baseImmersiveActivity.setToolbarRightText(getString(R.string.revoke), getResources().getColor(android.R.color.white), true);
                } else {
                    baseImmersiveActivity.setToolbarRightText("", 0, false);
                }


            }

        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return WarrantyOrderFragment.class.getSimpleName();
    }

    @Override
    public void onClickToolbarRight(View v) {
        // The revoke runs only after the user confirms with the top button; the bottom button does
        // nothing.
        ConfirmDialog.showConfirmDialog(baseImmersiveActivity, getString(R.string.is_revoke), getString(R.string.revoke), getString(R.string.cancel), true, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void clickTop() {
                warrantyRevokePresenter.onWarrantyRevoke(warrantyInfo);
                // Recorded as an analytics event as soon as the request starts, whatever its
                // outcome.
                MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(),"ant_repair_undo_bt_ck");
            }

            @Override
            public void clickDown() {

            }
        });
    }

    @Override
    public void onApiRequestSuccess() {
        // Runs the base handling first, then confirms with a toast and goes back, closing this
        // order screen.
        super.onApiRequestSuccess();
        showShortToast(R.string.revoke_success);
        onBackPressed();
    }

    /**
     * Wired by the generated binding through a debouncing click listener.
     */
    @OnClick({R.id.tv_repair_man_phone})
    public void onWarrantyOrderClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_repair_man_phone) {
            callPhone();
        }
    }

    private void callPhone() {
        if (warrantyInfo != null) {
            // The staff phone is the dialog message and "call" is the top button; the second label
            // is null.
            ConfirmDialog.showConfirmDialog(baseImmersiveActivity, warrantyInfo.getStaffPhone(), getString(R.string.call), null, true, new ConfirmDialog.OnConfirmListener() {
                @Override
                public void clickTop() {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + warrantyInfo.getStaffPhone());
                    intent.setData(data);
                    startActivity(intent);
                }

                @Override
                public void clickDown() {

                }
            });
        }
    }
}
