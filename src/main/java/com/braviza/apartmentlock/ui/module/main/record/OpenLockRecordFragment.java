/*
 * Shows a lock's open records under a drop-down menu whose header opens either an address list or
 * a calendar. The records sit in a pull-to-refresh list. The lock list arrives through arguments
 * in onAttach; initUI builds and wires the views; initData creates the presenter and requests the
 * first page. It relies on the adapters created in initUI, so initUI has to run first. The
 * presenter answers through showOpenLockRecordList, which replaces the shown records, and
 * addOpenLockRecordList, which appends them. Both set the record adapter's loading flag, and the
 * scroll listener reads that flag before asking for the next page. selectAddress and selectTime
 * hold the current filters, which refresh, address clicks, date picks and paging all pass on.
 */
package com.braviza.apartmentlock.ui.module.main.record;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.lock.Lock;
import com.braviza.apartmentlock.entity.lock.LockEnum;
import com.braviza.apartmentlock.entity.lock.OpenLockInfo;
import com.braviza.apartmentlock.entity.lock.OpenLockInfoHead;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.main.MainActivity;
import com.braviza.apartmentlock.utils.DateUtils;
import com.braviza.apartmentlock.view.CustomCalendar;
import com.braviza.apartmentlock.view.DropDownMenu;
import com.braviza.apartmentlock.view.OpenLockRecordHead;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OpenLockRecordFragment extends BaseImmersiveFragment implements
        OpenLockRecordHead.OnSelectHeadListener, CustomCalendar.OnSelectDateListener,
        BaseQuickAdapter.OnItemClickListener, OpenLockRecordContract.IOpenLockRecordView,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled in by OpenLockRecordFragment_ViewBinding; it hosts the header, the refreshable record
     * list and whichever pop-up content is open.
     */
    @BindView(R.id.menu_open_lock_record)
    DropDownMenu menu_open_lock_record;
    private RecyclerView rv_address;
    private RecyclerView rv_record;
    private OpenLockRecordHead openLockRecordHead;
    private CustomCalendar customCalendar;
    private MainActivity mainActivity;
    private List<Lock> listLock;
    private OpenLockRecordPresenter openLockRecordPresenter;
    private OpenLockRecordListAdapter openLockRecordListAdapter;
    private LockAddressListAdapter lockAddressListAdapter;
    /**
     * Both stay null until the user picks an address or a date. When both are empty, paging calls
     * the presenter's unfiltered variant.
     */
    private String selectAddress, selectTime;
    private SwipeRefreshLayout swipeRefreshLayout;

    public OpenLockRecordFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arg = getArguments();
        // Without arguments listLock stays null, and initData then stops right after creating the
        // presenter, so no records are requested.
        if (arg != null)
            listLock = arg.getParcelableArrayList("list_lock");
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_open_lock_record, container, false);
    }

    @Override
    protected void initUI() {
        // The cast requires the hosting activity to be MainActivity. The toolbar title and back
        // icon set here are restored in onHiddenChanged whenever the fragment is shown again.
        mainActivity = (MainActivity) getActivity();
        mainActivity.setToolbarTitle(getResources().getString(R.string.open_lock_record));
        mainActivity.setToolbarLeftIcon(R.drawable.ic_back);
        setToolbarVisibility(true);
        openLockRecordHead = new OpenLockRecordHead(getContext());
        // These views are built in code rather than inflated; requireNonNull throws if the
        // fragment has no context at this point.
        swipeRefreshLayout = new SwipeRefreshLayout(Objects.requireNonNull(getContext()));
        rv_record = new RecyclerView(Objects.requireNonNull(getContext()));
        rv_address = new RecyclerView(Objects.requireNonNull(getContext()));
        customCalendar = new CustomCalendar(getContext());
        customCalendar.setArrowIcon(R.drawable.ic_left_arrow_nor, R.drawable.ic_left_arrow_hl_pre,
                R.drawable.ic_right_arrow_nor, R.drawable.ic_right_arrow_hl_pre);
        customCalendar.setLine(getResources().getColor(R.color.color_F4F7F8),
                getResources().getDimension(R.dimen.dp_2));
        customCalendar.setMinDate(2019, 1);
        float top = getResources().getDimension(R.dimen.dp_45);
        // The header is offset by the dp_45 height. The refresh layout holding the record list is
        // the menu's main content, and shadowListener runs when the shade behind an open pop-up is
        // tapped.
        menu_open_lock_record.initDropDownMenu(openLockRecordHead, top,
                swipeRefreshLayout, rv_record, shadowListener);
        //选择地址弹窗
        LinearLayoutManager addressLayoutManager = new LinearLayoutManager(getActivity());
        addressLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_address.setLayoutManager(addressLayoutManager);
        lockAddressListAdapter = new LockAddressListAdapter(R.layout.item_lock_address_list);
        rv_address.setAdapter(lockAddressListAdapter);
        // The address pop-up gets a fully opaque white background.
        rv_address.setBackgroundColor(0xFFFFFFFF);
        //开门记录
        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(getActivity());
        recordLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_record.setLayoutManager(recordLayoutManager);
        openLockRecordListAdapter = new OpenLockRecordListAdapter(getContext());
        rv_record.setAdapter(openLockRecordListAdapter);
        // The pull must travel 200 pixels before onRefresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(200);

        swipeRefreshLayout.setOnRefreshListener(this);
        openLockRecordHead.setOnSelectHeadListener(this);
        customCalendar.setOnSelectDateListener(this);
        lockAddressListAdapter.setOnItemClickListener(this);
        // The scroll listener is what triggers loading further pages.
        rv_record.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void initData() {
        openLockRecordPresenter = new OpenLockRecordPresenter(this, listLock);
        if (listLock == null || listLock.isEmpty())
            return;
        // Collects unique addresses in first-seen order, taking only locks that have lock info. A
        // lock without info does not block a later lock with the same address. For addresses [A,
        // A, B] with info present on all three, the list becomes [A, B].
        List<String> listAddress = new ArrayList<>();
        for (Lock lock : listLock) {
            if (listAddress.contains(lock.getAddress()))
                continue;
            if (lock.getLockInfo() == null)
                continue;
            listAddress.add(lock.getAddress());
        }
        lockAddressListAdapter.setNewData(listAddress);
        // The first request carries no address or date filter.
        openLockRecordPresenter.getOpenLockRecordList();
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return OpenLockRecordFragment.class.getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //重新显示时恢复标题栏
            mainActivity.setToolbarTitle(getResources().getString(R.string.open_lock_record));
            mainActivity.setToolbarLeftIcon(R.drawable.ic_back);
        }
    }

    @Override
    public void showOpenLockRecordList(int countOfOpenLock, Map<OpenLockInfoHead,
            List<OpenLockInfo>> mapOpenLockInfo) {
        // An empty result shows the placeholder; the adapter is only given data when records
        // exist.
        if (mapOpenLockInfo == null || mapOpenLockInfo.isEmpty()) {
            menu_open_lock_record.showNullContent();

        } else {
            menu_open_lock_record.hideNullContent();
            openLockRecordListAdapter.setOpenLockRecordList(mapOpenLockInfo);
        }
        // Paging stays enabled while fewer rows are shown than the total: 20 shown of 45 keeps
        // loading true, and 45 of 45 turns it off.
        if (openLockRecordListAdapter.getContentCount() < countOfOpenLock) {
            openLockRecordListAdapter.setLoading(true);
        } else {
            openLockRecordListAdapter.setLoading(false);
        }
        //refresh completed
        if (isRefreshing())
            closeRefresh();
        // The calendar labels are recomputed from the same grouped records that were just shown.
        addCustomCalendarLabelDate(mapOpenLockInfo);
    }

    @Override
    public void addOpenLockRecordList(int countOfOpenLock, Map<OpenLockInfoHead,
            List<OpenLockInfo>> openLockInfoList) {
        // An empty page appends nothing, but the loading flag is still recomputed, so reaching the
        // total stops further paging.
        if (openLockInfoList != null && !openLockInfoList.isEmpty()) {
            openLockRecordListAdapter.addOpenLockRecordList(openLockInfoList);
        }
        if (openLockRecordListAdapter.getContentCount() < countOfOpenLock) {
            openLockRecordListAdapter.setLoading(true);
        } else {
            openLockRecordListAdapter.setLoading(false);
        }
        addCustomCalendarLabelDate(openLockInfoList);
    }

    /**
     * Marks each calendar day that has at least one record whose state is not NORMAL_OPEN_LOCK.
     * Each time is parsed with "yyyy-MM-dd HH:mm" and reformatted as "yyyyMMdd" for the label.
     * Labels are only added here, so days from earlier pages and loads stay marked.
     */
    private void addCustomCalendarLabelDate(Map<OpenLockInfoHead, List<OpenLockInfo>> mapOpenLockInfo) {
        if (mapOpenLockInfo == null || mapOpenLockInfo.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<OpenLockInfoHead, List<OpenLockInfo>>> it = mapOpenLockInfo.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<OpenLockInfoHead, List<OpenLockInfo>> entry = it.next();
            List<OpenLockInfo> list = entry.getValue();
            for (OpenLockInfo openLockInfo : list) {
                if (openLockInfo.getState() == LockEnum.OpenLockState.NORMAL_OPEN_LOCK)
                    continue;
                String strTime = openLockInfo.getTime();
                long stamp = DateUtils.dateToStamp(strTime, "yyyy-MM-dd HH:mm");
                String dateLabel = DateUtils.stampToString(stamp, "yyyyMMdd");
                customCalendar.addLabelDate(dateLabel);
            }
        }
    }

    @Override
    public void onApiRequestFail(int errCode) {
        // A pull-to-refresh that fails also needs its spinner stopped, because
        // showOpenLockRecordList will not be called.
        super.onApiRequestFail(errCode);
        //refresh completed
        if (isRefreshing())
            closeRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The chosen address is highlighted and remembered, the pop-up is closed by resetting the
        // header, and records are reloaded with this address and any date already picked.
        lockAddressListAdapter.setSelectPosition(position);
        selectAddress = lockAddressListAdapter.getItem(position);
        openLockRecordHead.setSelectHeadType(OpenLockRecordHead.SelectHeadType.NO);
        openLockRecordPresenter.getOpenLockRecordList(selectAddress, selectTime);
    }

    @Override
    public void onSelectHead(OpenLockRecordHead.SelectHeadType type) {
        switch (type) {
            case ADDRESS:
                menu_open_lock_record.showMenu(rv_address);
                break;
            case DATE:
                menu_open_lock_record.showMenu(customCalendar);
                break;
            case NO:
                menu_open_lock_record.hideMenu();
                break;
        }
    }

    @Override
    public void onSelectDate(int year, int month, int day) {
        Logger.d(year + "-" + month + "-" + day);
        // Builds a zero-padded "yyyy-MM-dd" string; for example, month 3 and day 7 append "-03-07"
        // after the year.
        selectTime = year + "-";
        if (month < 10) {
            selectTime += "0" + month;
        } else {
            selectTime += month;
        }
        if (day < 10) {
            selectTime += "-0" + day;
        } else {
            selectTime += "-" + day;
        }
        // The header is reset to close the calendar, then records are reloaded with this date and
        // any address already chosen.
        openLockRecordHead.setSelectHeadType(OpenLockRecordHead.SelectHeadType.NO);
        openLockRecordPresenter.getOpenLockRecordList(selectAddress, selectTime);
    }

    /**
     * Tapping the shade behind an open pop-up resets the header selection to NO.
     */
    private View.OnClickListener shadowListener = v -> {
        openLockRecordHead.setSelectHeadType(OpenLockRecordHead.SelectHeadType.NO);
    };

    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    public void closeRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads with the current filters; the spinner is stopped in
        // showOpenLockRecordList or onApiRequestFail.
        openLockRecordPresenter.getOpenLockRecordList(selectAddress, selectTime);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        private int firstItem;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    int lastItem, count;
                    // A missing layout manager counts as position and count 0, which fails the
                    // check below, so nothing is loaded.
                    if (layoutManager != null) {
                        lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    } else {
                        lastItem = 0;
                    }
                    if (layoutManager != null) {
                        count = layoutManager.getItemCount();
                    } else {
                        count = 0;
                    }
                    // More records are requested only when scrolling has stopped with the
                    // adapter's last item fully visible. lastItem > 0 rules out an empty list or a
                    // single-row list. With 21 items, a last visible position of 20 triggers a
                    // request.
                    if (lastItem > 0 && count > 0 && lastItem == (count - 1)) {
                        //滑动到最后，并且还有更多开门记录，加载更多
                        if (openLockRecordListAdapter.isLoading()) {
                            // With no address or date chosen, the unfiltered variant is used;
                            // otherwise the current filters are passed on.
                            if (TextUtils.isEmpty(selectAddress) && TextUtils.isEmpty(selectTime)) {
                                openLockRecordPresenter.getMoreOpenLockRecordList();
                            } else {
                                openLockRecordPresenter.getMoreOpenLockRecordList(selectAddress, selectTime);
                            }
                        }
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    };
}
