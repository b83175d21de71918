/*
 * Base for the app's fragments, hosted by a BaseActivity. onCreateView inflates through
 * initLayout, binds with ButterKnife and runs initUI. onActivityCreated then fetches the shared
 * ToastHelper and runs initData. Navigation and loading calls are forwarded to the host
 * BaseActivity, but only while it is attached and not finishing. Otherwise they are silently
 * skipped. Each lifecycle step is also logged under getFragmentName.
 */
package com.braviza.apartmentlock.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.ui.base.view.BaseView;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

public abstract class BaseFragment extends Fragment implements BaseView {

    private ToastHelper toastHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.v(getFragmentName() + "---onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(getFragmentName() + "---onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(getFragmentName() + "---onCreateView");
        View view = null;
        // With no container, nothing is inflated or bound and the fragment has no view, yet initUI
        // still runs, so initUI must cope with unbound fields.
        if (container != null) {
            view = initLayout(inflater, container);
            ButterKnife.bind(this, view);
        }
        initUI();
        return view;
    }


    @SuppressLint("CommitTransaction")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(getFragmentName() + "---onActivityCreated");
        // toastHelper stays null until here, so the showToast helpers throw NullPointerException
        // if called earlier, for instance from initUI.
        toastHelper = ApartmentLockApplication.getAppInstance().getToastHelper();
        // Runs after initUI from onCreateView, so data loading can rely on the views being set up.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(getFragmentName() + "----onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(getFragmentName() + "---onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.v(getFragmentName() + "---onHiddenChanged---hidden:" + hidden);
    }

    /**
     * Key-up hook for subclasses; the default does not consume the event.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Passes the back press on to the host activity if it is still running.
     */
    public void onBackPressed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().onBackPressed();
        }

    }


    public void readyGoAdd(@IdRes int contentId,
                           @NonNull BaseFragment hideFragment,
                           @NonNull BaseFragment showFragment) {
        // The cast assumes the host extends BaseActivity; any other host throws
        // ClassCastException.
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null && !activity.isFinishing()) {
            // The back stack name is the show fragment's simple class name, so backStackToFragment
            // with that class name can return past it.
            activity.readyGoAdd(contentId, hideFragment, showFragment, showFragment.getClass().getSimpleName());
        }
    }

    public void readyGoRemove(@NonNull BaseFragment fragment) {
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null && !activity.isFinishing()) {
            activity.readyGoRemove(fragment);
        }

    }

    public void readyGoReplace(@IdRes int contentId,
                               @NonNull BaseFragment fragment) {
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null && !activity.isFinishing()) {
            // Also pushed under the fragment's simple class name, matching backStackToFragment.
            activity.readyGoReplace(contentId, fragment, fragment.getClass().getSimpleName());
        }
    }


    public void backStackToFragment(String name) {
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null && !activity.isFinishing()) {
            // INCLUSIVE also pops the named entry. With stack A, B, C, popping "B" leaves A.
            activity.getSupportFragmentManager().popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void showLoading(String message) {
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading(message);
        }
    }

    @Override
    public void showLoading(@StringRes int messageRes) {
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null && !activity.isFinishing()) {
            // Resolves the string here and forwards the String overload, so the activity receives
            // text, not the resource id.
            activity.showLoading(getString(messageRes));
        }
    }

    @Override
    public void dismissLoading() {
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity != null && !activity.isFinishing()) {
            activity.dismissLoading();
        }
    }

    /**
     * Depends on onActivityCreated having set toastHelper.
     */
    protected void showShortToast(String message) {
        toastHelper.showShortToast(message);
    }

    protected void showShortToast(int messageRes) {
        toastHelper.showShortToast(messageRes);
    }

    protected void showLongToast(String message) {
        toastHelper.showLongToast(message);
    }

    protected void showLongToast(int messageRes) {
        toastHelper.showLongToast(messageRes);
    }

    @NonNull
    public abstract String getFragmentName();

    @NonNull
    protected abstract View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    protected abstract void initUI();

    protected abstract void initData();


    @Override
    public void onPause() {
        super.onPause();
        Logger.v(getFragmentName() + "---onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(getFragmentName() + "---onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(getFragmentName() + "---onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v(getFragmentName() + "---onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.v(getFragmentName() + "---onDetach");
    }
}
