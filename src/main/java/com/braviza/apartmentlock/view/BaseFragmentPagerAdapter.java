/*
 * Pager adapter whose pages come from a replaceable list of BaseFragment instances. setFragment
 * swaps the list and notifies the pager. getItemPosition then reports fragments missing from the
 * new list as POSITION_NONE, so they are destroyed and the new ones attached. instantiateItem and
 * destroyItem add or remove fragments directly through the FragmentManager when the superclass's
 * cached fragment differs from the list. saveState returns null, so no page state survives a
 * restore.
 */
package com.braviza.apartmentlock.view;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.braviza.apartmentlock.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter{

    private FragmentManager fragmentManager;
    private List<BaseFragment> listFragment;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        listFragment = new ArrayList<BaseFragment>();
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a fragment it cached for this position; if that is not the
        // list's current entry, the list entry is added to the container directly.
        BaseFragment createdFragment= (BaseFragment) super.instantiateItem(container, position);
        BaseFragment newFragment = listFragment.get(position);
        if (createdFragment == newFragment) {
            return createdFragment;
        }else{
            fragmentManager.beginTransaction().add(container.getId(), newFragment).commitNowAllowingStateLoss();
            return newFragment;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        BaseFragment fragment = (BaseFragment) object;
        if (listFragment.contains(fragment)) {
            super.destroyItem(container, position, fragment);
        }else {
            // A fragment no longer in the list is removed outright rather than through the
            // superclass's bookkeeping.
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (((BaseFragment) object).isAdded() && listFragment.contains(object)) {
            return listFragment.indexOf(object);
        }
        return POSITION_NONE;
    }


    public void setFragment(List<BaseFragment> fragments){
        listFragment = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
