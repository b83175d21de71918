/*
 * Shows the user's locks as a selectable horizontal address list. For the selected lock, it shows
 * which of three lock panels (public area, outer door, room) apply, plus the room lock's battery
 * level. The list arrives in the arguments under "lock_list" in onAttach and fills the adapter in
 * initData, and the first lock is shown initially. Clicking an address updates both the highlight
 * and the panels. Clicking a visible panel opens MyLockDetailsFragment in the same container with
 * the ids, lock type and battery for the lock kept in the lock field.
 */
package com.braviza.apartmentlock.ui.module.lock;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.Lock;
import com.braviza.apartmentlock.entity.lock.LockEnum;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.lock.details.MyLockDetailsFragment;
import com.braviza.apartmentlock.view.LockBatteryPowerSeekBar;
import com.braviza.apartmentlock.view.recycler.SpacesItemDecoration;

import java.util.List;

/**
 * 我的门锁
 */
public class MyLockFragment extends BaseImmersiveFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_my_lock_address)
    RecyclerView rv_my_lock_address;
    @BindView(R.id.fl_my_lock_public_area)
    FrameLayout fl_my_lock_public_area;
    @BindView(R.id.fl_my_lock_outer_door)
    FrameLayout fl_my_lock_outer_door;
    @BindView(R.id.fl_my_lock_room)
    FrameLayout fl_my_lock_room;
    @BindView(R.id.fl_my_lock_null)
    FrameLayout fl_my_lock_null;
    @BindView(R.id.sb_my_lock_battery_power)
    LockBatteryPowerSeekBar sb_lock_battery_power;
    private MyLockActivity myLockActivity;
    private MyLockAddressListAdapter myLockAddressListAdapter;
    /**
     * Also indexed by click position in onItemClick, which works because the adapter was filled
     * from this same list in the same order.
     */
    private List<Lock> listLock;
    private Lock lock;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when there are no arguments, which initData treats like an empty list.
            listLock = bundle.getParcelableArrayList("lock_list");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_lock, container, false);
    }

    @Override
    protected void initUI() {
        // The cast ties this fragment to MyLockActivity as its host.
        myLockActivity = (MyLockActivity) getActivity();
        myLockActivity.setToolbarTitle(getResources().getString(R.string.my_lock));
        myLockActivity.setToolbarLeftIcon(R.drawable.ic_back);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_my_lock_address.setLayoutManager(mLayoutManager);

        myLockAddressListAdapter = new MyLockAddressListAdapter(R.layout.item_my_lock_address_list);
        rv_my_lock_address.setAdapter(myLockAddressListAdapter);

        int leftSpace = (int) getResources().getDimension(R.dimen.dp_14);
        int rightSpace = (int) getResources().getDimension(R.dimen.dp_14);
        int spaceTop = (int) getResources().getDimension(R.dimen.dp_10);
        // Spacing uses R.dimen.dp_14 on the left and right and R.dimen.dp_10 on top of each
        // address item.
        rv_my_lock_address.addItemDecoration(new SpacesItemDecoration(0, 0, leftSpace, rightSpace, spaceTop));

        myLockAddressListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Relies on the adapter created in initUI. With one or more locks the first is shown; with
        // none, only the empty placeholder is made visible and the panels keep their layout
        // defaults.
        if (listLock != null && !listLock.isEmpty()) {
            myLockAddressListAdapter.addData(listLock);
            updatePassword(listLock.get(0));
        } else {
            fl_my_lock_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view event and a per-account event each time the screen resumes.
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_mydevice_pg_pv");
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_mydevice_pg_uv", UserManager.getInstance().getAccount());
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return MyLockFragment.class.getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the same title and back icon as initUI whenever this fragment becomes visible
        // again.
        if (!hidden) {
            myLockActivity.setToolbarTitle(getResources().getString(R.string.my_lock));
            myLockActivity.setToolbarLeftIcon(R.drawable.ic_back);
        }
    }

    /**
     * 根据位置和密码更新门锁UI信息
     */
    public void updatePassword(Lock lock) {
        this.lock = lock;
        // Each panel is shown only when its password list is non-null and non-empty, so a hidden
        // panel cannot be clicked and onClick can read entry 0 of the matching list.
        if (lock.getListPublicAreaPassword() != null && !lock.getListPublicAreaPassword().isEmpty()) {
            fl_my_lock_public_area.setVisibility(View.VISIBLE);
        } else {
            fl_my_lock_public_area.setVisibility(View.GONE);
        }

        if (lock.getListOuterDoorPassword() != null && !lock.getListOuterDoorPassword().isEmpty()) {
            fl_my_lock_outer_door.setVisibility(View.VISIBLE);
        } else {
            fl_my_lock_outer_door.setVisibility(View.GONE);
        }

        if (lock.getListRoomPassword() != null && !lock.getListRoomPassword().isEmpty()) {
            // The battery bar follows only the room lock; a string such as "85" sets progress 85,
            // while missing lock info or an empty string gives 0.
            if (lock.getOpenLockInfo() != null) {
                String battery = lock.getOpenLockInfo().getBattery();
                if (!TextUtils.isEmpty(battery)) {
                    sb_lock_battery_power.setProgress(Integer.parseInt(battery));
                } else {
                    sb_lock_battery_power.setProgress(0);
                }
            } else {
                sb_lock_battery_power.setProgress(0);
            }
            fl_my_lock_room.setVisibility(View.VISIBLE);
        } else {
            fl_my_lock_room.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        myLockAddressListAdapter.setSelectAddressPosition(position);
        updatePassword(listLock.get(position));
    }

    @OnClick({R.id.fl_my_lock_room, R.id.fl_my_lock_public_area, R.id.fl_my_lock_outer_door})
    public void onClick(View v) {
        int lock_type = 0;
        // Fallback id from lockInfo, used only if a click matches none of the three cases; each
        // case replaces it with the lock id from the first password entry of that area.
        String lock_id = lock.getLockInfo() != null ? String.valueOf(lock.getLockInfo().getId()) : null;
        switch (v.getId()) {
            case R.id.fl_my_lock_public_area:
                lock_type = LockEnum.LockType.PUBLIC_AREA_LOCK;
                lock_id = String.valueOf(lock.getListPublicAreaPassword().get(0).getLockId());
                break;
            case R.id.fl_my_lock_outer_door:
                lock_type = LockEnum.LockType.OUTER_DOOR_LOCK;
                lock_id = String.valueOf(lock.getListOuterDoorPassword().get(0).getLockId());
                break;
            case R.id.fl_my_lock_room:
                lock_type = LockEnum.LockType.ROOM_LOCK;
                lock_id = String.valueOf(lock.getListRoomPassword().get(0).getLockId());
                break;
            default:
                break;
        }

        MyLockDetailsFragment myLockDetailsFragment = new MyLockDetailsFragment();
        Bundle bundle = new Bundle();
        // The details fragment gets the lock record id, room id, chosen lock id and type;
        // "battery" is added only when the lock reports a non-empty value.
        bundle.putInt("id", lock.getId());
        bundle.putInt("room_id", lock.getRoomId());
        bundle.putString("lock_id", lock_id);
        bundle.putInt("lock_type", lock_type);
        if (this.lock.getOpenLockInfo() != null) {
            String battery = this.lock.getOpenLockInfo().getBattery();
            if (!TextUtils.isEmpty(battery)) {
                bundle.putInt("battery", Integer.parseInt(battery));
            }
        }
        myLockDetailsFragment.setArguments(bundle);
        // Added into R.id.fragment_my_lock, the same container MyLockActivity loaded this fragment
        // into.
        readyGoAdd(R.id.fragment_my_lock, this, myLockDetailsFragment);
    }
}
