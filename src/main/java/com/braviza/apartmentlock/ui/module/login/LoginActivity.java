/*
 * Hosts the login flow: the activity inflates its layout, resizes the inherited toolbar title, and
 * adds a single LoginFragment into the R.id.fragment_login container, where the fragment handles
 * the inputs and swaps in the other login screens.
 */
package com.braviza.apartmentlock.ui.module.login;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;

public class LoginActivity extends BaseImmersiveActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onClickToolbarLeft(View view) {
        onBackPressed();
    }

    @Override
    protected void onClickToolbarRight(View view) {

    }

    @Override
    @NonNull
    protected String getActivityName() {
        return LoginActivity.class.getSimpleName();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The dimension resource is already in pixels, so the size is applied with COMPLEX_UNIT_PX
        // to avoid scaling it a second time.
        tv_toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_20));

        initData();
    }

    private void initData() {
        // This is the same container id that LoginFragment later passes to readyGoAdd, so every
        // login screen is placed in this one container.
        setFragmentId(R.id.fragment_login);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_login,
                new LoginFragment(),
                LoginFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }
}
