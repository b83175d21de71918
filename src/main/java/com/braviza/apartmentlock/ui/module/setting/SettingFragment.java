/*
 * Main settings page: it shows the signed-in account, opens the password, fingerprint, feedback
 * and about screens by adding fragments into the host SettingActivity's container, and signs the
 * user out after a confirmation. Data setup starts an update check, whose result arrives in
 * showUpdateSoftwareDialog and only switches a red dot on the about item. Sign-out runs from the
 * confirm dialog to SignOutPresenter, which shows a loading state and calls the model, and then
 * back to signOutCallback, which sends the activity to login. The toolbar title and back icon are
 * set again on resume and each time the fragment is shown again.
 */
package com.braviza.apartmentlock.ui.module.setting;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.download.UpdateSoftwareContract;
import com.braviza.apartmentlock.ui.module.download.UpdateSoftwarePresenter;
import com.braviza.apartmentlock.ui.module.setting.about.AboutFragment;
import com.braviza.apartmentlock.ui.module.setting.feedback.FeedbackFragment;
import com.braviza.apartmentlock.ui.module.setting.update.gesture.UpdateFingerVerifyFragment;
import com.braviza.apartmentlock.ui.module.setting.update.password.UpdatePwdVerifyFragment;
import com.braviza.apartmentlock.view.ItemView;

public class SettingFragment extends BaseImmersiveFragment implements UpdateSoftwareContract.IUpdateSoftwareView, SignOutContract.ISignOutView {

    @BindView(R.id.iv_user_account)
    ItemView iv_user_account;
    @BindView(R.id.iv_update_pwd)
    ItemView iv_update_pwd;
    @BindView(R.id.iv_update_finger_pwd)
    ItemView iv_update_finger_pwd;
    @BindView(R.id.iv_about)
    ItemView iv_about;
    @BindView(R.id.btn_login_out)
    Button btn_login_out;

    private SettingActivity settingActivity;
    private UpdateSoftwarePresenter updateSoftwarePresenter;
    private SignOutPresenter signOutPresenter;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    protected void initUI() {
        // The cast ties this fragment to SettingActivity, whose getFragmentId places every child
        // screen.
        settingActivity = (SettingActivity) getActivity();
        if (settingActivity != null&&!settingActivity.isFinishing()) {
            settingActivity.setToolbarLeftIcon(R.drawable.ic_back);
            settingActivity.setToolbarTitle(getString(R.string.setting));
        }
    }

    @Override
    protected void initData() {
        // A null account leaves the item's content as the layout set it.
        String account = UserManager.getInstance().getAccount();
        if (account!=null){
            iv_user_account.setContent(account);
        }

        //更新
        updateSoftwarePresenter = new UpdateSoftwarePresenter(this);
        // The check runs each time initData runs, and only its hasNewVersion flag is used later.
        updateSoftwarePresenter.updateSoftware();

        // clickTop calls this presenter directly, so it must exist before the sign-out confirm
        // button can be tapped.
        signOutPresenter = new SignOutPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar may have been changed while this page was away, so it is shown and titled
        // again.
        if (settingActivity != null&&!settingActivity.isFinishing()) {
            setToolbarVisibility(true);
            settingActivity.setToolbarTitle(getString(R.string.setting));
        }
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_setting_pg_pv");
        // The second event attaches the account as a label, and that value can be null, as the
        // check in initData allows.
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_setting_pg_uv",UserManager.getInstance().getAccount());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is reset when the page is hidden; only becoming visible restores the toolbar.
        if (hidden){
            return;
        }
        if (settingActivity != null&&!settingActivity.isFinishing()) {
            setToolbarVisibility(true);
            settingActivity.setToolbarLeftIcon(R.drawable.ic_back);
            settingActivity.setToolbarTitle(getString(R.string.setting));
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return SettingFragment.class.getSimpleName();
    }

    @OnClick({R.id.iv_update_pwd, R.id.iv_update_finger_pwd, R.id.iv_about, R.id.btn_login_out,R.id.iv_feedback_problem})
    public void onSettingClick(View view){
        switch (view.getId()){
            //修改Lock解锁密码
            case R.id.iv_update_pwd:
                // Each item adds its screen into the activity's container and passes this fragment
                // as the current one. onHiddenChanged restores the toolbar when this page is shown
                // again.
                readyGoAdd(settingActivity.getFragmentId(), this, new UpdatePwdVerifyFragment());
                break;
            case R.id.iv_feedback_problem:
                readyGoAdd(settingActivity.getFragmentId(), this, new FeedbackFragment());
                break;
            //修改手机指纹解锁密码
            case R.id.iv_update_finger_pwd:
                readyGoAdd(settingActivity.getFragmentId(), this, new UpdateFingerVerifyFragment());
                break;
            //关于我们
            case R.id.iv_about:
                readyGoAdd(settingActivity.getFragmentId(), this, new AboutFragment());
                break;
            //账号退出
            case R.id.btn_login_out:
                loginOut();
                break;
            default:
                break;
        }
    }

    private void loginOut() {
        // The top button of the confirm dialog starts sign-out, and the bottom button does
        // nothing.
        ConfirmDialog.showConfirmDialog(settingActivity, getString(R.string.login_out_content), getString(R.string.login_out), null, true, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void clickTop() {
                signOutPresenter.signOut();
            }

            @Override
            public void clickDown() {

            }
        });

    }

    @Override
    public void showUpdateSoftwareDialog(boolean hasNewVersion, int versionCode, String versionName, String description, String downloadUrl, boolean isForceUpgrade) {
        if (hasNewVersion){
           iv_about.showRedPoint(true);
        }else { iv_about.showRedPoint(false);

        }
    }

    @Override
    public void signOutCallback() {
        // The model reports a result and an error code in the same way, so this runs after either
        // outcome.
        settingActivity.readyGoLogin();
    }
}
