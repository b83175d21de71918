/*
 * Base for the app's activities. onCreate inflates the subclass layout, binds views with
 * ButterKnife, runs initUI and picks up the shared ToastHelper. Fragment helpers add, show, hide,
 * replace or remove fragments in one transaction, optionally on the back stack. Intent helpers
 * start another activity, optionally finishing this one. A single ProgressDialog is shown and
 * dismissed through the BaseView loading calls. Lifecycle hooks log each step, report resume and
 * pause to Umeng analytics, dismiss the shared static dialogs on stop and drop the loading dialog
 * on destroy.
 */
package com.braviza.apartmentlock.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.dialog.BaseDialog;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.dialog.HintDialog;
import com.braviza.apartmentlock.dialog.PopupWindowDialog;
import com.braviza.apartmentlock.ui.base.view.BaseView;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    protected ToastHelper toastHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(getActivityName() + "---onCreate");

        int layoutId = getLayoutId();
        // A 0 layout id throws instead of creating an empty activity.
        if (layoutId != 0) {
            setContentView(layoutId);
            // Must follow setContentView, because binding looks views up in the inflated layout.
            ButterKnife.bind(this);
            initUI();
            setStatusBarColor(true);
            // Assigned after initUI returns, so toastHelper is still null inside initUI.
            toastHelper = ApartmentLockApplication.getAppInstance().getToastHelper();
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(getActivityName() + "---onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.v(getActivityName() + "---onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(getActivityName() + "---onResume");
        // Paired with onPause below so Umeng can time each visible session.
        MobclickAgent.onResume(this);
    }

    /**
     * 设置状态栏图标显示样式
     *
     * @param isBlack true 表示黑色，false 表示白色
     */
    public void setStatusBarColor(boolean isBlack) {
        Utils.StatusBarLightMode(this, isBlack);
    }

    /**
     * 加载Fragment
     */
    public void loadDefaultFragment(@IdRes int contentId, BaseFragment targetFragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tagged with the simple class name, so findFragmentByTag can find it; two instances of
        // one class share that tag.
        transaction.add(contentId, targetFragment, targetFragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * @param contentId      container布局的ID
     * @param hideFragment   需要隐藏的Fragment
     * @param showFragment   需要显示的Fragment
     * @param backStackTag   添加进BackStack的Tag
     */
    public void readyGoAdd(@IdRes int contentId,
                           BaseFragment hideFragment,
                           @NonNull BaseFragment showFragment,
                           String backStackTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null hideFragment just skips hiding, e.g. on the first fragment shown.
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        }
        // An already added fragment is shown again instead of being added a second time.
        if (showFragment.isAdded()) {
            transaction.show(showFragment);
        } else {
            transaction.add(contentId, showFragment, showFragment.getClass().getSimpleName());
        }
        // With a null or empty tag the change is not on the back stack, so Back does not undo it.
        if (!TextUtils.isEmpty(backStackTag)) {
            transaction.addToBackStack(backStackTag);
        }
        transaction.commit();
    }

    /**
     * 移除当前Fragment
     *
     * @param currentFragment 当前Fragment
     */
    public void readyGoRemove(@NonNull BaseFragment currentFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Logger.d("readyGoRemove:" + currentFragment.getFragmentName());
        // The transaction is committed even when nothing was removed, in which case it is empty.
        if (currentFragment.isAdded()) {
            Logger.d("readyGoRemove_isAdded:" + currentFragment.getFragmentName());
            transaction.remove(currentFragment);
        }
        transaction.commit();
    }

    /**
     * @param contentId      内容所在的布局ID
     * @param replaceFragment   新添加的Fragment，也就是需要显示的Fragment
     * @param backStackTag   添加进stack的Tag
     */

    public void readyGoReplace(@IdRes int contentId,
                               @NonNull BaseFragment replaceFragment,
                               String backStackTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses the fragment's current tag, which is null for a fragment never added before; the
        // back stack tag is separate.
        transaction.replace(contentId, replaceFragment, replaceFragment.getTag());
        if (!TextUtils.isEmpty(backStackTag)) {
            transaction.addToBackStack(backStackTag);
        }
        transaction.commit();
    }


    public void readyGo(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    public void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
        // Finishing right after starting drops this activity from the task, so Back from the new
        // one will not return here.
        finish();
    }


    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, clazz);
        startActivity(intent);
    }


    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, clazz);
        startActivity(intent);
        finish();
    }

    @NonNull
    protected abstract String getActivityName();

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * UI操作在这里
     */
    protected abstract void initUI();


    private ProgressDialog progressDialog;

    @Override
    public void showLoading(String message) {
        // Any dialog still showing is dismissed first, so only one loading dialog is referenced at
        // a time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = BaseDialog.showLoadingDialog(this, message);
    }

    @Override
    public void showLoading(@StringRes int messageRes) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = BaseDialog.showLoadingDialog(this, getString(messageRes));
    }

    @Override
    public void dismissLoading() {
        // Reference is cleared only when a showing dialog is dismissed; a dialog that is no longer
        // showing keeps its reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_DOWN, once per gesture. The focused view may be null and is passed to
        // Utils.hideKeyboard as is.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            Utils.hideKeyboard(this, v, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(getActivityName() + "---onPause");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(getActivityName() + "---onStop");
        // These dialogs are static, so stopping any activity closes them no matter which activity
        // opened them.
        if (HintDialog.mDialog != null && HintDialog.mDialog.isShowing()) {
            HintDialog.mDialog.dismiss();
        }
        if (ConfirmDialog.mDialog != null && ConfirmDialog.mDialog.isShowing()) {
            ConfirmDialog.mDialog.dismiss();
        }
        if (PopupWindowDialog.mPopupWindow != null && PopupWindowDialog.mPopupWindow.isShowing()) {
            PopupWindowDialog.mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Done on destroy so the dialog window is not left attached to a dead activity.
        dismissLoading();
        Logger.v(getActivityName() + "---onDestroy");
    }
}
