/*
 * Finds, shows and hides fragments through the activity's support FragmentManager. Show and hide
 * each begin and commit their own transaction.
 */
package com.braviza.apartmentlock.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.braviza.apartmentlock.ui.base.BaseFragment;

import java.util.List;

public class FragmentUtil {

    /**
     *  获取当前可见的fragment
     */
    public static Fragment getVisibleFragment(AppCompatActivity mActivity) {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();

        // Returns the first visible fragment in the manager's list order, or null when none is
        // visible.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public static void showFragment(AppCompatActivity mActivity,BaseFragment fragment){
        FragmentManager mFragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.show(fragment);
        // commit runs asynchronously and throws IllegalStateException if the activity has already
        // saved its state.
        mFragmentTransaction.commit();
    }

    public static void hideFragment(AppCompatActivity mActivity, BaseFragment fragment) {
        FragmentManager mFragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.hide(fragment);
        mFragmentTransaction.commit();
    }
}
