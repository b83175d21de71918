/*
 * Shows one lock's details: a header with lock type, battery level and card count, then a
 * refreshable list of its passwords. onAttach reads the lock parameters from the arguments. initUI
 * builds the list and header. initData creates the presenter and fires both requests, whose
 * results return through showLockPasswordList and showLockCardCount. Pull-to-refresh, and becoming
 * visible again after being hidden, repeat both requests. The add button and item clicks open
 * MyLockPasswordFragment in the fragment_my_lock container. initData registers a listener on the
 * header's add button, so it depends on initUI having run first.
 */
package com.braviza.apartmentlock.ui.module.lock.details;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.LockEnum;
import com.braviza.apartmentlock.entity.lock.LockPassword;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.lock.MyLockActivity;
import com.braviza.apartmentlock.view.LockBatteryPowerSeekBar;
import com.braviza.apartmentlock.view.recycler.SpacesItemDecoration;

import java.util.List;

/**
 * 门锁详情
 */
public class MyLockDetailsFragment extends BaseImmersiveFragment
        implements MyLockDetailsContract.IMyLockDetailsView, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.rv_my_lock_details_password)
    RecyclerView rv_lock_password;
    @BindView(R.id.srl_my_lock_details_password)
    SwipeRefreshLayout srl_my_lock_details_password;
    private TextView tv_my_lock_add_password, tv_my_lock_type, tv_my_lock_card;
    private LockBatteryPowerSeekBar sb_lock_battery_power;
    private MyLockPasswordListAdapter passwordListAdapter;
    private MyLockActivity myLockActivity;
    private MyLockDetailsPresenter myLockDetailsPresenter;
    private String lockId;
    /**
     * id is handed to the presenter as the apartment id. battery is used only as the progress of
     * the room lock's battery bar.
     */
    private int id, roomId, lockType, battery;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments the ints keep their default 0 and lockId stays null, and the requests
        // are sent with those values.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            roomId = getArguments().getInt("room_id");
            lockId = getArguments().getString("lock_id");
            lockType = getArguments().getInt("lock_type");
            battery = getArguments().getInt("battery");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_lock_details, container, false);
    }

    @Override
    protected void initUI() {
        // The host activity must be a MyLockActivity; any other host makes this cast throw
        // ClassCastException.
        myLockActivity = (MyLockActivity) getActivity();
        myLockActivity.setToolbarTitle(getResources().getString(R.string.lock_details));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_lock_password.setLayoutManager(layoutManager);
        passwordListAdapter = new MyLockPasswordListAdapter(R.layout.item_my_lock_password, myLockActivity);
        rv_lock_password.setAdapter(passwordListAdapter);
        // 设置 item 的间隔
        int left = (int) getResources().getDimension(R.dimen.dp_47);
        int right = (int) getResources().getDimension(R.dimen.dp_47);
        int bottom = (int) getResources().getDimension(R.dimen.dp_42);
        rv_lock_password.addItemDecoration(new SpacesItemDecoration(left, right, 0, 0, bottom));
        // Public area locks get a read-only list with no item click listener, so onItemClick only
        // fires for the other lock types.
        if (lockType == LockEnum.LockType.PUBLIC_AREA_LOCK) {
            // 公用区域
            passwordListAdapter.setEditState(false);
        } else {
            passwordListAdapter.setEditState(true);
            passwordListAdapter.setOnItemClickListener(this);
        }
        // The user must pull 200 pixels before onRefresh is triggered.
        srl_my_lock_details_password.setDistanceToTriggerSync(200);
        srl_my_lock_details_password.setOnRefreshListener(this);

        // These header views are not covered by @BindView, so they are looked up here after
        // inflation. Adding the header to the adapter makes it scroll together with the password
        // rows.
        View header = getLayoutInflater().inflate(R.layout.my_lock_details_header, null);
        passwordListAdapter.addHeaderView(header);
        tv_my_lock_type = (TextView) header.findViewById(R.id.tv_my_lock_details_type);
        tv_my_lock_add_password = (TextView) header.findViewById(R.id.tv_my_lock_details_add_password);

        sb_lock_battery_power = (LockBatteryPowerSeekBar) header.findViewById(R.id.sb_my_lock_details_battery_power_low);
        tv_my_lock_card = (TextView) header.findViewById(R.id.tv_my_lock_card);
        // Only ROOM_LOCK shows the battery bar, set from the battery argument, and only
        // PUBLIC_AREA_LOCK hides the add-password button. Any other type leaves the header as the
        // layout defines it.
        switch (lockType) {
            case LockEnum.LockType.PUBLIC_AREA_LOCK:
                // 公用区域
                tv_my_lock_type.setText(R.string.public_area_lock);
                sb_lock_battery_power.setVisibility(View.GONE);
                tv_my_lock_add_password.setVisibility(View.GONE);
                break;
            case LockEnum.LockType.OUTER_DOOR_LOCK:
                // 门口
                tv_my_lock_type.setText(R.string.outer_door_lock);
                sb_lock_battery_power.setVisibility(View.GONE);
                tv_my_lock_add_password.setVisibility(View.VISIBLE);
                break;
            case LockEnum.LockType.ROOM_LOCK:
                // 房间
                tv_my_lock_type.setText(R.string.room_lock);
                sb_lock_battery_power.setProgress(battery);
                sb_lock_battery_power.setVisibility(View.VISIBLE);
                tv_my_lock_add_password.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void initData() {
        // The fragment's id is passed as the apartment id. Each fetch shows its own loading
        // indicator.
        myLockDetailsPresenter = new MyLockDetailsPresenter(this, lockId, id, roomId, lockType);
        myLockDetailsPresenter.getLockDetails();
        myLockDetailsPresenter.getLockCardCount();
        tv_my_lock_add_password.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lockType == LockEnum.LockType.OUTER_DOOR_LOCK) {
            // The outer-door page view is logged with the user's account and the room-lock page
            // view without it. Other lock types log nothing.
            MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_od-detail_pg_pv", UserManager.getInstance().getAccount());
        } else if (lockType == LockEnum.LockType.ROOM_LOCK) {
            MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_id-detail_pg_pv");
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return MyLockDetailsFragment.class.getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is being shown. It restores the toolbar title and back icon,
        // then reloads the list and card count so the screen reflects changes made while it was
        // hidden.
        if (!hidden) {
            myLockActivity.setToolbarTitle(getResources().getString(R.string.lock_details));
            myLockActivity.setToolbarLeftIcon(R.drawable.ic_back);
            myLockDetailsPresenter.getLockDetails();
            myLockDetailsPresenter.getLockCardCount();
        }
    }

    @Override
    public void showLockPasswordList(List<LockPassword> passwordList) {
        // setNewData replaces the whole list. The refresh spinner is stopped here and on failure,
        // but not when the card count arrives.
        passwordListAdapter.setNewData(passwordList);
        if (isRefreshing()) {
            closeRefresh();
        }
    }

    @Override
    public void showLockCardCount(int cardCount) {
        // A count of zero or less hides the label. For example, 3 displays the lock_card_count
        // text followed by "3".
        if (cardCount > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(getString(R.string.lock_card_count)).append(cardCount);
            tv_my_lock_card.setText(buffer);
            tv_my_lock_card.setVisibility(View.VISIBLE);
        } else {
            tv_my_lock_card.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApiRequestFail(int code) {
        super.onApiRequestFail(code);
        // A failure in either request stops the spinner, so a pull never stays stuck after an
        // error.
        if (isRefreshing()) {
            closeRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // 添加密码
        LockPassword lockPassword = new LockPassword();
        lockPassword.setLockId(lockId);

        // The limit of 5 counts every entry in the adapter, whatever its state. A sixth password
        // is refused with a toast before any analytics event is logged.
        if(passwordListAdapter.getData().size() >= 5) {
            showShortToast(R.string.toast_password_upper_limit_please_delete);
            return;
        }

        // Logs the add-button click for outer-door and room locks only.
        if (lockType == LockEnum.LockType.OUTER_DOOR_LOCK) {
            MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_od-detail_addpw_bt_ck");
        } else if (lockType == LockEnum.LockType.ROOM_LOCK) {
            MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_id-detail_addpw_bt_ck");
        }

        // 0 - 编辑，1 - 添加
        MyLockPasswordFragment editPasswordFragment = new MyLockPasswordFragment();
        Bundle args = new Bundle();
        // The add screen receives a LockPassword that carries only the lock id, plus the add-mode
        // flag.
        args.putInt("password_edit_state", MyLockPasswordFragment.PASSWORD_EDIT_STATE_ADD_PASSWORD);
        editPasswordFragment.setArguments(args);
        args.putParcelable("lock_password", lockPassword);
        readyGoAdd(R.id.fragment_my_lock, this, editPasswordFragment);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LockPassword lockPassword = passwordListAdapter.getData().get(position);

        // Only passwords in the EFFECTIVE state open the details screen; taps on any other state
        // are ignored.
        if (lockPassword.getState() != LockEnum.LockPasswordState.EFFECTIVE) {
            return;
        }
        int passwordSize = 0;
        List<LockPassword> passwords = passwordListAdapter.getData();
        // Counts the passwords that are not waiting for deletion. For example, 4 entries with one
        // WAIT_DELETE give password_size 3.
        for (LockPassword password : passwords) {
            if (password.getState() != LockEnum.LockPasswordState.WAIT_DELETE) {
                passwordSize = passwordSize + 1;
            }
        }
        MyLockPasswordFragment fragment = new MyLockPasswordFragment();
        Bundle bundle = new Bundle();
        // 0 - 编辑，1 - 添加
        bundle.putInt("password_edit_state", MyLockPasswordFragment.PASSWORD_EDIT_STATE_PASSWORD_DETAILS);
        bundle.putInt("password_size", passwordSize);
        bundle.putParcelable("lock_password", lockPassword);
        fragment.setArguments(bundle);
        readyGoAdd(R.id.fragment_my_lock, this, fragment);
    }

    private boolean isRefreshing() {
        return srl_my_lock_details_password.isRefreshing();
    }

    private void closeRefresh() {
        srl_my_lock_details_password.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        myLockDetailsPresenter.getLockDetails();
        myLockDetailsPresenter.getLockCardCount();
    }
}
