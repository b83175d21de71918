package com.braviza.apartmentlock.ui.module.warranty;

import android.support.v4.app.FragmentManager;

import com.braviza.apartmentlock.ui.base.BaseFragment;
import com.braviza.apartmentlock.ui.module.warranty.list.WarrantyListFragment;
import com.braviza.apartmentlock.view.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单列表页的两个分页：0 未完成，1 已完成
 */
public class WarrantyPagerAdapter extends BaseFragmentPagerAdapter {

    private List<WarrantyListFragment> listFragment = new ArrayList<>();

    public WarrantyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends the pages in order and hands them to the pager, which was given this adapter with no
     * pages.
     */
    public void addFragment(List<WarrantyListFragment> list) {
        listFragment.addAll(list);
        setFragment(new ArrayList<BaseFragment>(listFragment));
    }

    /**
     * Besides updating the pager, reloads the first page of every list that is already showing.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (WarrantyListFragment fragment : listFragment) {
            if (fragment.isAdded() && fragment.getView() != null) {
                fragment.onRefresh();
            }
        }
    }
}
