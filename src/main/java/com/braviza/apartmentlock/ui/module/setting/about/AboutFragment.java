/*
 * Drives the About page of the settings screen: it shows the app version, runs a silent update
 * check once data loads, and handles taps on six rows. The rows copy the official-account text to
 * the clipboard, open the dialer or the website, add an agreement page over this one in the
 * settings container, or start a manual update check. The toolbar title and back icon are set
 * again when the page is created, resumed or unhidden, because pages added over it in the same
 * activity change them. Update results come back through showUpdateSoftwareDialog, which uses
 * isClickUpdate to tell a manual check from the silent one.
 */
package com.braviza.apartmentlock.ui.module.setting.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.download.DownloadPresenter;
import com.braviza.apartmentlock.ui.module.download.UpdateSoftwareContract;
import com.braviza.apartmentlock.ui.module.download.UpdateSoftwarePresenter;
import com.braviza.apartmentlock.ui.module.login.register.UserAgreementFragment;
import com.braviza.apartmentlock.ui.module.setting.SettingActivity;
import com.braviza.apartmentlock.utils.Utils;
import com.braviza.apartmentlock.view.ItemView;

public class AboutFragment extends BaseImmersiveFragment implements UpdateSoftwareContract.IUpdateSoftwareView {

    @BindView(R.id.iv_weChat_public)
    ItemView iv_weChat_public;
    @BindView(R.id.iv_software_version)
    ItemView iv_software_version;
    @BindView(R.id.iv_service_hot_line)
    ItemView iv_service_hot_line;

    /**
     * Host activity, cast in initUI; toolbar calls first check that it is non-null and not
     * finishing.
     */
    private SettingActivity settingActivity;
    private UpdateSoftwarePresenter updateSoftwarePresenter;
    /**
     * Inner content text of the version row; it is found in initUI and written in initData, so
     * initUI must run first.
     */
    private TextView tv_item_content;
    /**
     * Set by a tap on the version row and cleared only when a no-update result arrives, so the
     * "latest version" toast appears for manual checks but not for the silent check started in
     * initData.
     */
    private boolean isClickUpdate = false;

    /**
     * Opened through an ACTION_VIEW intent when the official-website row is tapped.
     */
    private static final String WEBSITE = "http://a.vendor.example/";

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    protected void initUI() {
        // The cast assumes SettingActivity is the host; any other activity throws
        // ClassCastException here.
        settingActivity = (SettingActivity) getActivity();
        if (settingActivity != null && !settingActivity.isFinishing()) {
            settingActivity.setToolbarLeftIcon(R.drawable.ic_back);
            settingActivity.setToolbarTitle(getString(R.string.about));
        }
        // Keeps the version row's inner text view so that initData can write the version name
        // straight into it.
        tv_item_content = (TextView) iv_software_version.findViewById(R.id.tv_item_content);
    }

    /**
     * Only the title is restored here; the back icon is set in initUI and onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (settingActivity != null && !settingActivity.isFinishing()) {
            settingActivity.setToolbarTitle(getString(R.string.about));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A page added over this one through readyGoAdd shares the toolbar, so when this page is
        // shown again it takes the title and icon back.
        if (!hidden) {
            if (settingActivity != null && !settingActivity.isFinishing()) {
                settingActivity.setToolbarTitle(getString(R.string.about));
                settingActivity.setToolbarLeftIcon(R.drawable.ic_back);
            }
        }
    }

    @Override
    protected void initData() {
        String versionName = Utils.getVersionName(settingActivity);
        // For example, a version name of 1.2.0 shows as 1.2.0 until checkNewVersion replaces it
        // with the new-version text.
        tv_item_content.setText(versionName);
        // The presenter is created only here, so the version row's click handler depends on
        // initData having run.
        updateSoftwarePresenter = new UpdateSoftwarePresenter(this);
        // Silent check: isClickUpdate is still false, so a no-update reply shows nothing.
        updateSoftwarePresenter.updateSoftware();
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return AboutFragment.class.getSimpleName();
    }

    /**
     * One handler serves all six rows and picks the action by view id; AboutFragment_ViewBinding
     * wires each id to it.
     */
    @OnClick({R.id.iv_privacy_policy, R.id.iv_service_agreement, R.id.iv_official_website, R.id.iv_service_hot_line, R.id.iv_software_version, R.id.iv_weChat_public})
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.iv_weChat_public:
                codeWeChatPublic();
                break;
            case R.id.iv_software_version:
                showLoading(R.string.check_update);
                updateSoftwarePresenter.updateSoftware();
                // Marks this check as manual so that a no-update reply can show the "latest
                // version" toast.
                isClickUpdate = true;
                break;
            case R.id.iv_service_hot_line:
                callPhoneNumber();
                break;
            case R.id.iv_official_website:
                openOfficialWebsite();
                break;
            case R.id.iv_service_agreement:
                // The service-agreement row adds UserAgreementFragment with no arguments; the
                // privacy row below differs only by passing isUserAgreement as false.
                readyGoAdd(R.id.fragment_setting, this, new UserAgreementFragment());
                break;
            case R.id.iv_privacy_policy:
                UserAgreementFragment userAgreementFragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUserAgreement", false);
                userAgreementFragment.setArguments(bundle);
                readyGoAdd(R.id.fragment_setting, this, userAgreementFragment);
                break;
        }
    }

    /**
     * Asks for confirmation first; the top button opens the dialer with the hotline number, and
     * the bottom button does nothing.
     */
    private void callPhoneNumber() {
        ConfirmDialog.showConfirmDialog(settingActivity, getString(R.string.call_number), getString(R.string.call), null, true, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void clickTop() {
                // ACTION_DIAL only fills in the number and the user places the call, so no call
                // permission is needed.
                Intent intentCall = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + getString(R.string.call_number));
                intentCall.setData(data);
                startActivity(intentCall);
            }

            @Override
            public void clickDown() {

            }
        });

    }

    /**
     * Does nothing if the activity is gone or no clipboard service is returned; otherwise copies
     * the row's content text and confirms with a toast.
     */
    private void codeWeChatPublic() {
        if (settingActivity != null && !settingActivity.isFinishing()) {
            ClipboardManager clipboardManager = (ClipboardManager) settingActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                Logger.d("codeWeChatPublic：" + iv_weChat_public.getContent());
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, iv_weChat_public.getContent()));
                showShortToast("复制公众号成功");
            }
        }
    }

    /**
     * Hands WEBSITE to whichever app handles ACTION_VIEW for that URI.
     */
    private void openOfficialWebsite() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(WEBSITE);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Adds a red dot to the version row and replaces the version name with the new-version text;
     * nothing in this class removes them.
     */
    private void checkNewVersion() {
        iv_software_version.showRedPoint(true);
        iv_software_version.setContent(getString(R.string.check_new_version));
    }

    /**
     * Presenter callback for both silent and manual checks. When a new version exists, it flags
     * the row and shows the update dialog, and confirming starts a download through the
     * DownloadPresenter singleton unless one is already running, so repeated confirms do not start
     * a second download. When no new version exists, it shows a toast only for a manual check and
     * then clears the flag.
     */
    @Override
    public void showUpdateSoftwareDialog(boolean hasNew, int versionCode, String versionName, String content, final String apkUrl, boolean forceUpdate) {
        if (hasNew) {
            checkNewVersion();
            ConfirmDialog.showUpdateDialog(settingActivity, versionName, content, forceUpdate, new ConfirmDialog.OnUpdateListener() {
                @Override
                public void onUpdate() {
                    if (!DownloadPresenter.getInstance().isDownload()) {
                        DownloadPresenter.getInstance().startDownLoad(settingActivity, apkUrl, versionCode);
                        showShortToast(R.string.downloading);
                    }
                }

                @Override
                public void onNoUpdate() {

                }
            });
        } else if (isClickUpdate) {
            showShortToast(R.string.version_latest);
            isClickUpdate = false;
        }
    }
}
