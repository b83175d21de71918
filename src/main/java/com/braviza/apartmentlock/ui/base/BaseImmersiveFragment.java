/*
 * Base for fragments hosted by a BaseImmersiveActivity. It lets a fragment show or hide the host's
 * toolbar and supplies default toolbar actions. API results are passed to the host, so the
 * activity's handling applies, including the return to login. If the host is missing or finishing,
 * the fragment falls back to its own toast and hides its loading indicator.
 */
package com.braviza.apartmentlock.ui.base;

import android.view.View;

import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.utils.Utils;

public abstract class BaseImmersiveFragment extends BaseFragment {

    public void setToolbarVisibility(boolean isVisible) {
        // The cast requires the host to be a BaseImmersiveActivity. Hiding the toolbar also calls
        // setStatusBarColor(true) again.
        BaseImmersiveActivity activity = (BaseImmersiveActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (isVisible) {
                activity.toolbar.setVisibility(View.VISIBLE);
            } else {
                activity.toolbar.setVisibility(View.GONE);
                activity.setStatusBarColor(true);
            }
        }
    }

    /**
     * The default left action goes back through the host's onBackPressed, and the default right
     * action does nothing.
     */
    public void onClickToolbarLeft() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().onBackPressed();
        }
    }

    public void onClickToolbarRight(View v) {

    }

    @Override
    public void onApiRequestSuccess() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onApiRequestSuccess();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onApiRequestFail(int errCode) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onApiRequestFail(errCode);
        } else {
            String errMsg = Utils.getErrorValue(errCode);
            ApartmentLockApplication.getAppInstance().getToastHelper().showShortToast(errMsg);
            dismissLoading();
        }
    }

}
