/*
 * Shows either the service agreement or the privacy policy in a WebView, chosen by the
 * "isUserAgreement" argument. While visible it shows the shared toolbar with a back icon and a
 * matching title, and when hidden it hides the toolbar and clears the icon. The flag is read in
 * onAttach and then used by initUI, initData and onHiddenChanged.
 */
package com.braviza.apartmentlock.ui.module.login.register;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;

/**
 * 用户协议
 */
public class UserAgreementFragment extends BaseImmersiveFragment {
    @BindView(R.id.wv_user_agreement)
    WebView wv_user_agreement;

    /**
     * Cached in initUI and reused by onHiddenChanged to restore or clear the toolbar.
     */
    private BaseImmersiveActivity baseImmersiveActivity;
    /**
     * Stays true when the fragment has no arguments, as when RegisterVerifyFragment opens it.
     */
    private boolean isUserAgreement = true;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_agreement, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the view is created, so the flag is already set when initUI and
        // initData read it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean returns false for a missing key, so an arguments bundle without
            // "isUserAgreement" selects the privacy policy.
            isUserAgreement = bundle.getBoolean("isUserAgreement");
        }
    }

    @Override
    protected void initUI() {
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            setToolbarVisibility(true);
            baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
            if (isUserAgreement) {
                baseImmersiveActivity.setToolbarTitle(getString(R.string.user_agreement_title));
            } else {
                // The policy title is the app name followed directly by the policy string, with no
                // separator between them.
                String title = getString(R.string.app_name) + getString(R.string.privacy_policy);
                baseImmersiveActivity.setToolbarTitle(title);
            }
        }
    }

    @Override
    protected void initData() {
        // The same flag that picked the title picks the page, so the title and content stay
        // matched.
        if (isUserAgreement) {
            wv_user_agreement.loadUrl("http://pub.lockvendor.example/file/agreement/Apartment-Service-Agreement.html");
        } else {
            wv_user_agreement.loadUrl("http://pub.lockvendor.example/file/agreement/Apartment-Privacy-Policy.html");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
                setToolbarVisibility(true);
                baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
                if (isUserAgreement) {
                    baseImmersiveActivity.setToolbarTitle(getString(R.string.user_agreement_title));
                } else {
                    String title = getString(R.string.app_name) + getString(R.string.privacy_policy);
                    baseImmersiveActivity.setToolbarTitle(title);
                }
            }
        } else {
            // Hiding removes the toolbar and sets the left icon to 0, so the back icon does not
            // remain on the screen beneath.
            setToolbarVisibility(false);
            baseImmersiveActivity.setToolbarLeftIcon(0);
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return UserAgreementFragment.class.getSimpleName();
    }
}
