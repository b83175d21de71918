/*
 * Shows the warranty orders for one state, given by the "position" argument, in a paged
 * RecyclerView with pull-to-refresh and load-more. initUI builds the adapter before initData
 * creates the presenter and requests page 1. A refresh resets currPage to 1 and load-more
 * increments it, and onGetWarrantyListSuccess reads currPage to decide whether to replace the rows
 * or append to them. Tapping a row opens WarrantyOrderFragment with that order, and tapping the
 * repair-man text offers to dial the staff phone.
 */
package com.braviza.apartmentlock.ui.module.warranty.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.entity.warranty.WarrantyInfo;
import com.braviza.apartmentlock.ui.base.BaseFragment;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.warranty.list.order.WarrantyOrderFragment;
import com.braviza.apartmentlock.utils.FragmentUtil;

import java.util.List;

public class WarrantyListFragment extends BaseImmersiveFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        WarrantyListContract.IWarrantyListView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_warranty_list)
    RecyclerView rv_warranty_list;
    @BindView(R.id.srl_warranty_list)
    SwipeRefreshLayout srl_warranty_list;

    private WarrantyListAdapter warrantyListAdapter;
    private WarrantyListPresenter warrantyListPresenter;
    private BaseImmersiveActivity baseImmersiveActivity;
    /**
     * The service state sent with every request; it is read from the "position" argument and stays
     * 0 when no arguments are set.
     */
    private int warrantyState;
    /**
     * The 1-based page of the latest request; onGetWarrantyListSuccess reads it to tell the first
     * page from later ones.
     */
    private int currPage = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here, before initUI and initData use warrantyState.
        Bundle bundle = getArguments();
        if (bundle != null) {
            warrantyState = bundle.getInt("position");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_warranty_list, container, false);
    }

    @Override
    protected void initUI() {

        // The host activity must be a BaseImmersiveActivity, or this cast throws.
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();

        LinearLayoutManager layoutManager = new LinearLayoutManager(baseImmersiveActivity);
        // 设置RecyclerView 布局
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        rv_warranty_list.setLayoutManager(layoutManager);

        // Created here because setAdapterEmpty and initData both use this adapter.
        warrantyListAdapter = new WarrantyListAdapter(R.layout.item_warranty_list, baseImmersiveActivity);
        // 设置RecyclerView 的适配器
        rv_warranty_list.setAdapter(warrantyListAdapter);

        setAdapterEmpty();
    }

    /**
     * Picks the empty-list message from the state: 0 shows the undone message, 1 the completed
     * one, and any other state keeps the text from layout_warranty_null.
     */
    private void setAdapterEmpty(){
        View emptyView = getLayoutInflater().inflate(R.layout.layout_warranty_null, null);
        TextView tv_warranty_null = emptyView.findViewById(R.id.tv_warranty_null);

        switch (warrantyState){

            case 0:

                tv_warranty_null.setText(R.string.undone_null);

                break;
            case 1:

                tv_warranty_null.setText(R.string.complete_null);

                break;
        }

        warrantyListAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initData() {
        // The presenter is created after initUI because its results are written into
        // warrantyListAdapter.
        warrantyListPresenter = new WarrantyListPresenter(this);
        warrantyListPresenter.onWarrantyList(warrantyState, currPage);

        srl_warranty_list.setOnRefreshListener(this);
        warrantyListAdapter.setOnItemClickListener(this);
        warrantyListAdapter.setOnItemChildClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        warrantyListAdapter.setOnLoadMoreListener(this, rv_warranty_list);

    }

    @NonNull
    @Override
    public String getFragmentName() {
        return WarrantyListFragment.class.getSimpleName();
    }

    @Override
    public void onRefresh() {

        // A refresh always restarts at page 1, so its result replaces the rows instead of being
        // appended.
        currPage = 1;
        warrantyListPresenter.onWarrantyList(warrantyState, currPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request, so the result counts as page 2 or later and is appended.
        currPage += 1;
        warrantyListPresenter.onWarrantyList(warrantyState, currPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WarrantyOrderFragment warrantyOrderFragment = new WarrantyOrderFragment();
        Bundle bundle = new Bundle();
        // The adapter holds WarrantyInfo items, which are Parcelable.
        bundle.putParcelable("data", warrantyListAdapter.getData().get(position));
        warrantyOrderFragment.setArguments(bundle);

        // The order fragment is added on top of the fragment that is visible now, in the
        // activity's fragment container.
        BaseFragment currFragment = (BaseFragment) FragmentUtil.getVisibleFragment(baseImmersiveActivity);
        baseImmersiveActivity.readyGoAdd(
                baseImmersiveActivity.getFragmentId(), currFragment, warrantyOrderFragment,
                WarrantyOrderFragment.class.getSimpleName());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Shows the staff phone in a confirm dialog; only the top button dials, and the bottom one
        // does nothing.
        ConfirmDialog.showConfirmDialog(baseImmersiveActivity, warrantyListAdapter.getData().get(position).getStaffPhone(), getString(R.string.call), null, true, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void clickTop() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in, so no call starts until
                // the user presses call there.
                intent.setData(Uri.parse("tel:" + warrantyListAdapter.getData().get(position).getStaffPhone()));
                startActivity(intent);
            }

            @Override
            public void clickDown() {

            }
        });
    }

    @Override
    public void onGetWarrantyListSuccess(List<WarrantyInfo> warrantyInfoList) {
        // a page holds 20 items; fewer means the last page was reached
        if(currPage>1){
            // Later pages are appended; a page of 12 ends loading through loadMoreEnd, while a
            // full 20 keeps load-more open for the next page.
            warrantyListAdapter.addData(warrantyInfoList);
            if (warrantyInfoList.size() < 20) {
                warrantyListAdapter.loadMoreEnd();
            }else{
                warrantyListAdapter.loadMoreComplete();
            }
        }else{
            // Page 1 replaces every row whether it came from a pull-to-refresh or the first load,
            // and only a refresh also stops the spinner; load-more is enabled only for a full
            // page, so 19 items turn it off and 20 turn it on.
            if (srl_warranty_list.isRefreshing()) {
                warrantyListAdapter.setNewData(warrantyInfoList);
                srl_warranty_list.setRefreshing(false);
                if (warrantyInfoList.size() < 20) {
                    warrantyListAdapter.setEnableLoadMore(false);
                } else {
                    warrantyListAdapter.setEnableLoadMore(true);   // 设置可以下拉加载
                }
            } else {
                warrantyListAdapter.setNewData(warrantyInfoList);
                if (warrantyInfoList.size() < 20) {
                    warrantyListAdapter.setEnableLoadMore(false);
                } else {
                    warrantyListAdapter.setEnableLoadMore(true);
                }
            }
        }

    }
}
