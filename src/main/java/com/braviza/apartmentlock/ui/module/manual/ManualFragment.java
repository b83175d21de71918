/*
 * Shows the manual as a web page in a WebView and keeps the host ManualActivity's toolbar in step
 * with the page being shown. initUI caches the host and sets the toolbar, and initData loads the
 * fixed start address, keeps link clicks inside the WebView and hides the cross when the start
 * page is reached again. onClickToolbarLeft, which the activity calls for back presses, returns to
 * the start page from any other page and leaves the screen only from the start page. Resume and
 * pause report a page view and the time spent on the page to the analytics agent.
 */
package com.braviza.apartmentlock.ui.module.manual;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;

public class ManualFragment extends BaseImmersiveFragment {

    @BindView(R.id.wv_manual)
    WebView wv_manual;

    /**
     * Start page; comparisons against this address decide both the back behaviour and whether the
     * cross is visible.
     */
    private String url = "http://docs.vendor.example/ant2";
    private ManualActivity manualActivity;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_manual, container, false);
    }

    @Override
    protected void initUI() {
        // The cast assumes the host is ManualActivity; any other host throws ClassCastException.
        manualActivity = (ManualActivity) getActivity();
        setToolbar();
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(url)){
            return;
        }

        wv_manual.loadUrl(url);
        //防止内部跳转
        wv_manual.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: a link to any page other than the start page shows the cross, and going
                // to exactly the start address hides it. Loading the address in the same view and
                // returning true keeps the navigation inside the WebView instead of handing it to
                // another app.
                if (ManualFragment.this.url.equals(url)) {
                    manualActivity.showLeftCross(false);
                }else {
                    manualActivity.showLeftCross(true);
                }
                view.loadUrl(url);
                return true;
            }
        });


        //设置WebView属性，能够执行JavaScript脚本
        WebSettings webSettings = wv_manual.getSettings();
        // Wide viewport with overview mode fits the page width to the screen; zoom works by
        // gesture, with the on-screen zoom buttons hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);//设置自动加载图片 true
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again the toolbar is reapplied and the cross shown; when hidden the cross is
        // removed.
        if (!hidden){
            setToolbar();
            manualActivity.showLeftCross(true);
        }else {
            manualActivity.showLeftCross(false);
        }

    }

    private void setToolbar() {
        if (manualActivity != null&&!manualActivity.isFinishing()){
            manualActivity.setToolbarLeftIcon(R.drawable.ic_back);
            manualActivity.setToolbarTitle(getString(R.string.manual));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_manual_pg_pv");
        MobclickAgent.onPageStart("ant_manual_pg_standing");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ant_manual_pg_standing");
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return ManualFragment.class.getSimpleName();
    }

    @Override
    public void onClickToolbarLeft() {
        // Exact equality with the start address decides the step. On the start page the fragment
        // leaves through onBackPressed. On any other page it reloads the start page and hides the
        // cross, so a back press from a deep page jumps to the start page instead of one step back
        // in history.
        if (wv_manual.getUrl().equals(url)){
            onBackPressed();
        }else {
            wv_manual.loadUrl(url);
            manualActivity.showLeftCross(false);
        }
    }


}
