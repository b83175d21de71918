/*
 * Main screen host. It loads MainFragment into fragment_main and, unless gesture verification is
 * already visible, replaces it with VerifyGestureFragment using verify_type 1. On the main
 * fragment, back must be pressed twice within two seconds to exit. Destroying the activity closes
 * the shared BluetoothPresenter.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.ActivityManager;
import com.braviza.apartmentlock.ui.base.BaseFragment;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.base.presenter.BluetoothPresenter;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.gesture.verify.VerifyGestureFragment;
import com.braviza.apartmentlock.utils.FragmentUtil;

public class MainActivity extends BaseImmersiveActivity {
    private MainFragment mainFragment;
    private long firstPressedTime;

    @NonNull
    @Override
    protected String getActivityName() {
        return MainActivity.class.getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUI() {
        super.initUI();
        toolbar.setVisibility(View.GONE);
        // The toolbar is hidden and the status bar is styled instead.
        setStatusBarColor(true);

        setFragmentId(R.id.fragment_main);
        mainFragment = new MainFragment();
        loadDefaultFragment(getFragmentId(), mainFragment);

        // Verification is skipped only when the visible fragment reports VerifyGestureFragment's
        // name; with no visible fragment, it is shown.
        if (verifyFragment()) {
            VerifyGestureFragment verifyGestureFragment = new VerifyGestureFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("verify_type", VerifyGestureFragment.VERIFY_TYPE_IDENTITY);
            verifyGestureFragment.setArguments(bundle);
            readyGoReplace(R.id.fragment_main, verifyGestureFragment, VerifyGestureFragment.class.getSimpleName());
        }
    }

    private boolean verifyFragment() {
        BaseImmersiveFragment baseFragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        if (baseFragment == null) {
            return true;
        } else {
            return !VerifyGestureFragment.class.getSimpleName().equals(baseFragment.getFragmentName());
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment baseFragment = (BaseFragment) FragmentUtil.getVisibleFragment(this);
        if (baseFragment instanceof MainFragment) {
            // Example: a second press 1500 ms after the first finishes the activity, while 2500 ms
            // shows the toast again and restarts the window. The first press always toasts because
            // the time starts at 0.
            if ((System.currentTimeMillis() - firstPressedTime) < 2 * 1000) {
                finish();
            } else {
                ApartmentLockApplication.getAppInstance().getToastHelper().showShortToast(R.string.app_quit);
                firstPressedTime = System.currentTimeMillis();
            }
        } else {
            // Other fragments get the default back handling.
            super.onBackPressed();
        }
    }

    @Override
    protected void onClickToolbarLeft(View view) {
        onBackPressed();
    }

    @Override
    protected void onClickToolbarRight(View view) {
        //do nothing
    }

    public void refreshLockList() {
        // The refresh is ignored while MainFragment is hidden or not yet created.
        if (mainFragment != null && !mainFragment.isHidden()) {
            mainFragment.refreshLockList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().setBackstage(false);
        // Closes the singleton Bluetooth presenter that lock screens share, when this activity
        // goes away.
        BluetoothPresenter.getInstance().close();
    }
}
