/*
 * Shows one lock's room, address, battery level and door passwords, and unlocks it over Bluetooth
 * when the user holds the ring button until its progress completes. initData builds a
 * LockPresenter from the lock's MAC and secret key. The ring's completion runs onComplete, which
 * checks Bluetooth support, adapter state, location permission and location services in turn, and
 * runs again after each system prompt returns. The presenter then reports progress through the
 * ILockView callbacks, which change the status text, icons and ring state. A single Handler
 * carries the unlock timeout, the failure reset and the delayed first-run guide, a two-step
 * overlay over the unlock button and then the side menu.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.constant.Constant;
import com.braviza.apartmentlock.dialog.BaseDialog;
import com.braviza.apartmentlock.entity.lock.Lock;
import com.braviza.apartmentlock.entity.lock.LockEnum;
import com.braviza.apartmentlock.entity.lock.LockInfo;
import com.braviza.apartmentlock.entity.lock.LockPassword;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.utils.NotchScreenToolUtils;
import com.braviza.apartmentlock.utils.PermissionsUtil;
import com.braviza.apartmentlock.utils.Utils;
import com.braviza.apartmentlock.view.LockBatteryPowerSeekBar;
import com.braviza.apartmentlock.view.RingProgressBar;
import com.braviza.apartmentlock.view.component.OpenLockComponent;
import com.braviza.apartmentlock.view.component.SlipMenuComponent;
import com.braviza.apartmentlock.view.guideview.Guide;
import com.braviza.apartmentlock.view.guideview.GuideBuilder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Objects;

/**
 * 主页面fragment
 */
public class LockFragment extends BaseImmersiveFragment implements
        LockContract.ILockView, RingProgressBar.onProgressCompleteListener,
        PermissionsUtil.OnRequestListener {
    @BindView(R.id.tv_lock_state)
    TextView tv_lock_state;
    @BindView(R.id.iv_lock_ble_state)
    ImageView iv_lock_ble_state;
    @BindView(R.id.tv_lock_address)
    TextView tv_lock_address;
    @BindView(R.id.tv_lock_room)
    TextView tv_lock_room;
    @BindView(R.id.sb_lock_battery_power)
    LockBatteryPowerSeekBar sb_lock_battery_power;
    @BindView(R.id.rpb_lock_switch)
    RingProgressBar rpb_lock_switch;
    @BindView(R.id.tv_lock_password_outer_door)
    TextView tv_lock_password_outer_door;
    @BindView(R.id.view_lock_password_outer_door_hide)
    View view_lock_password_outer_door_hide;
    @BindView(R.id.cb_lock_password_visibility)
    CheckBox cb_lock_password_visibility;
    @BindView(R.id.tv_lock_password_public_area)
    TextView tv_lock_password_public_area;
    @BindView(R.id.view_lock_password_public_area_hide)
    View view_lock_password_public_area_hide;
    @BindView(R.id.iv_lock_refresh)
    ImageView iv_lock_refresh;
    @BindView(R.id.linear_lock_password_outer_door)
    LinearLayout linear_lock_password_outer_door;
    @BindView(R.id.linear_lock_password_public_area)
    LinearLayout linear_lock_password_public_area;
    @BindView(R.id.tv_lock_state_error)
    TextView tv_lock_state_error;
    @BindView(R.id.fl_lock_state_error)
    FrameLayout fl_lock_state_error;

    /**
     * Set in initUI from getActivity(), so it stays null when the fragment's activity is missing
     * at that point; every later use either checks it or runs after a guide check.
     */
    MainActivity mainActivity;
    /**
     * Must be supplied through setLock before initData runs, because initData reads it without a
     * null check.
     */
    private Lock lock;
    /**
     * Created only when the lock carries LockInfo, so locks shown through showOtherInfo have no
     * presenter; onDestroy checks for null for this reason.
     */
    private LockPresenter lockPresenter;
    /**
     * Holds the location-permission request subscriptions started from onComplete so onDestroy can
     * dispose them; it is created alongside the presenter.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Shared by the unlock timeout, the failure reset and the delayed guide display, so
     * removeCallbacksAndMessages(null) in openingLock and onDestroy cancels all three.
     */
    Handler handler = new Handler();
    /**
     * The guide currently on screen, either the unlock step or the side-menu step; onResume and
     * onPause show and hide it while the guide flag is still set.
     */
    private Guide guide;
    /**
     * Top inset passed to createGuide so the highlighted area sits over the real button on screens
     * with a cutout; it stays 0 when no notch is found.
     */
    private int notchHeight;

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_lock, container, false);
    }

    @Override
    protected void initUI() {
        // Starting value that the lock's real battery reading replaces in updateLock when one is
        // present.
        sb_lock_battery_power.setProgress(50);
        // Registers onComplete as the action that runs once the user holds the ring until it
        // fills.
        rpb_lock_switch.addOnProgressCompleteListener(this);
        mainActivity = (MainActivity) getActivity();
        if (mainActivity != null && !mainActivity.isFinishing()) {
            // 获取Typeface对象
            Typeface fontFace = Typeface.createFromAsset(mainActivity.getAssets(), "SF-UI-Display-Bold.otf" );
            // 将字体应用到房间号上
            tv_lock_room.setTypeface(fontFace);
        }
    }

    @Override
    protected void initData() {
        // Locks without LockInfo cannot be opened from here, so they get the placeholder view and
        // no presenter.
        LockInfo lockInfo = lock.getLockInfo();
        if (lockInfo != null) {
            lockPresenter = new LockPresenter(this, lockInfo.getMac(), lockInfo.getSecretKey());
            compositeDisposable = new CompositeDisposable();
            updateLock(lock);
        } else {
            showOtherInfo(lock);
        }
    }

    public void initGuide() {

        // Runs only while the user has not finished the first-run guide; completing the side-menu
        // step clears this flag.
        if (UserManager.getInstance().getIsGuide()) {
            notchHeight = NotchScreenToolUtils.getNotchHeight(mainActivity);
            // When the helper finds no notch on Android 9 or later, the cutout is read from the
            // window insets instead. The read is posted to the decor view because root insets are
            // only available once that view is attached.
            if (notchHeight == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                View decorView = mainActivity.getWindow().getDecorView();
                decorView.post(() -> {
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects != null && !rects.isEmpty()) {
                            // The safe top inset of the cutout, not the height of its bounding
                            // rectangles, becomes the guide offset.
                            notchHeight = displayCutout.getSafeInsetTop();
                        }
                    }
                });
            }

            // Waits for the first layout pass so the ring button has a size and position before
            // the guide measures it.
            mainActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //移除监听
                    mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //延迟显示开锁引导
                    handler.postDelayed(() -> showOpenLockGuide(), 100);
                }
            });
        }
    }

    /**
     * 显示开锁提示按钮
     */
    final void showOpenLockGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(R.id.rpb_lock_switch)
                // 四周阴影透明度
                .setAlpha(194)
                // 与高亮区域的间距
                .setHighTargetPadding((int) getResources().getDimension(R.dimen.dp_1))
                // 高亮区域图形
                .setHighTargetGraphStyle(Guide.GRAPH_STYLE_CIRCLE)
                // 镂空透明区是否需要隔着背景
                .setOverlayTarget(false)
                // 设置其余区域不可点击
                .setOutsideTouchable(false);
        // The component provides the guide's hint content and reports when the user has finished
        // this step.
        OpenLockComponent openLockComponent = new OpenLockComponent();
        builder.addComponent(openLockComponent);
        // The notch height offsets the highlight so it lines up on screens with a cutout. A
        // refreshed lock list asks for the guide again: the one showing goes first.
        if (guide != null) {
            guide.dismiss();
        }
        guide = builder.createGuide(notchHeight);
        guide.setShouldCheckLocInWindow(false);
        guide.show(mainActivity);
        // Finishing the unlock step closes this overlay and goes straight to the side-menu step,
        // replacing the guide field.
        openLockComponent.setOnOpenLockGuideListener(() -> {
            guide.dismiss();
            showSlipMenuGuide();
        });
    }

    /**
     * 显示侧滑提示按钮
     */
    private void showSlipMenuGuide() {
        GuideBuilder builder = new GuideBuilder();
        // No target view is set, unlike the unlock step, so the overlay highlights nothing in the
        // layout.
        builder
                // 四周阴影透明度
                .setAlpha(194)
                // 高亮区域图形
                .setHighTargetGraphStyle(Guide.GRAPH_STYLE_CIRCLE)
                // 镂空透明区是否需要隔着背景
                .setOverlayTarget(false)
                // 设置其余区域不可点击
                .setOutsideTouchable(false);
        SlipMenuComponent slipMenuComponent = new SlipMenuComponent();
        builder.addComponent(slipMenuComponent);
        guide = builder.createGuide(notchHeight);
        guide.setShouldCheckLocInWindow(false);
        guide.show(mainActivity);
        // Only finishing this last step clears the guide flag, so leaving after the first step
        // lets onResume show the overlay again.
        slipMenuComponent.setOnSlipMenuGuideListener(() -> {
            UserManager.getInstance().setIsGuide(false);
            guide.dismiss();
        });
    }

    protected void setLock(Lock lock) {
        this.lock = lock;
    }

    /**
     * Fills in the shared room, address and password rows, then shows the ready-to-add message
     * where the lock state would appear. Battery is hidden because there is no reading.
     */
    public void showOtherInfo(Lock lock) {
        if (!isAdded()) return;
        this.lock = lock;
        showLockInfo(lock);
        tv_lock_state.setVisibility(View.GONE);
        fl_lock_state_error.setVisibility(View.VISIBLE);
        sb_lock_battery_power.setVisibility(View.GONE);
        tv_lock_state_error.setText(R.string.ready_add_lock);
        // 设置长按不可用
        rpb_lock_switch.setRefreshProgress(false);
    }

    /**
     * Shows the full state of an openable lock; MainActivity can call it again after a list
     * refresh to replace the displayed lock. The isAdded check skips updates that arrive before
     * the fragment is attached or after it is detached.
     */
    public void updateLock(Lock lock) {
        if (!isAdded()) return;
        this.lock = lock;
        showLockInfo(lock);
        // The battery string is parsed as a whole number and used as the bar's progress, e.g. "80"
        // gives 80. A string that is not a number makes Integer.parseInt throw
        // NumberFormatException. A missing or empty value leaves the bar as it was.
        if (lock.getOpenLockInfo() != null && !TextUtils.isEmpty(lock.getOpenLockInfo().getBattery())) {
            sb_lock_battery_power.setVisibility(View.VISIBLE);
            sb_lock_battery_power.setProgress(Integer.parseInt(lock.getOpenLockInfo().getBattery()));
        }
        showLockState(lock.getLockInfo());
    }

    /**
     * 显示锁信息
     */
    private void showLockInfo(Lock lock) {
        // Fills the room and address text and decides which password rows and the visibility
        // checkbox appear.
        tv_lock_room.setText(lock.getRoomNumber());
        tv_lock_address.setText(lock.getAddress());
        List<LockPassword> listPublicAreaPassword = lock.getListPublicAreaPassword();
        if (listPublicAreaPassword != null && !listPublicAreaPassword.isEmpty()) {
            // Only the first public-area entry is checked; it is shown only when its password is
            // non-empty and its state is EFFECTIVE, otherwise the row is hidden even if later
            // entries would qualify.
            String password = listPublicAreaPassword.get(0).getPassword();
            if (!TextUtils.isEmpty(password) && listPublicAreaPassword.get(0).getState() == LockEnum.LockPasswordState.EFFECTIVE) {
                tv_lock_password_public_area.setText(password);
                linear_lock_password_public_area.setVisibility(View.VISIBLE);
            } else {
                linear_lock_password_public_area.setVisibility(View.GONE);
            }
        } else {
            linear_lock_password_public_area.setVisibility(View.GONE);
        }
        // The outer-door row starts hidden and is shown only by the loop below, so a list with no
        // EFFECTIVE entry leaves it hidden.
        linear_lock_password_outer_door.setVisibility(View.GONE);
        List<LockPassword> listOuterDoorPassword = lock.getListOuterDoorPassword();
        // 楼道门默认密码只获取一个
        if (listOuterDoorPassword != null && !listOuterDoorPassword.isEmpty()) {
            // The first EFFECTIVE entry wins: if entries 0 and 1 are not EFFECTIVE and entry 2 is,
            // entry 2's password is shown and the loop stops there.
            for (int i = 0; i < listOuterDoorPassword.size(); i++) {
                if (listOuterDoorPassword.get(i).getState() == LockEnum.LockPasswordState.EFFECTIVE) {
                    String password = listOuterDoorPassword.get(i).getPassword();
                    tv_lock_password_outer_door.setText(password);
                    linear_lock_password_outer_door.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        // The show/hide toggle is useful only when at least one password row is visible, so it is
        // hidden when both rows are gone.
        if (linear_lock_password_outer_door.getVisibility() == View.GONE && linear_lock_password_public_area.getVisibility() == View.GONE) {
            cb_lock_password_visibility.setVisibility(View.GONE);
        } else {
            cb_lock_password_visibility.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示锁状态
     */
    private void showLockState(LockInfo lockInfo) {
        // Starts from the error layout; only statuses 0 and 2 switch back to the normal state
        // text. Any other value outside 0 to 3 keeps the error frame with whatever text it last
        // held.
        tv_lock_state.setVisibility(View.GONE);
        fl_lock_state_error.setVisibility(View.VISIBLE);
        switch (lockInfo.getLockStatus()) {
            case 0:
            case 2:
                tv_lock_state.setVisibility(View.VISIBLE);
                fl_lock_state_error.setVisibility(View.GONE);
                // Status 0 or 2 enables the long press on the ring; 1 or 3 shows the locking
                // message and disables it.
                rpb_lock_switch.setRefreshProgress(true);
                break;
            case 1:
            case 3:
                tv_lock_state_error.setText(R.string.lock_state_locking);
                rpb_lock_switch.setRefreshProgress(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the overlay back after the fragment returns to the foreground, but only while the
        // guide flag is still set.
        if (mainActivity != null && guide != null && UserManager.getInstance().getIsGuide()) {
            guide.show(mainActivity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (guide != null && UserManager.getInstance().getIsGuide()) {
            guide.dismiss();
        }
    }

    @Override
    @NonNull
    public String getFragmentName() {
        return LockFragment.class.getSimpleName();
    }

    /**
     * Asks MainActivity to reload the lock list; the activity is checked first because
     * mainActivity may be null or finishing.
     */
    @OnClick(R.id.icon_add)
    public void onClick() {
        if (mainActivity != null && !mainActivity.isFinishing()) {
            mainActivity.refreshLockList();
        }
    }

    /**
     * Holding the ring drives its progress; releasing before it fills stops it, and only a full
     * ring reaches onComplete through the completion listener.
     */
    @OnTouch(R.id.rpb_lock_switch)
    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 防止中断事件
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // The ring's progress runs only while the finger is down. Returning true below
                // keeps this view receiving the rest of the gesture, so the matching ACTION_UP
                // arrives.
                rpb_lock_switch.startRefresh(12);
                break;
            case MotionEvent.ACTION_UP:
                // Lets the parent intercept touches again once the finger lifts.
                view.getParent().requestDisallowInterceptTouchEvent(false);
                rpb_lock_switch.stopRefresh();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Checked shows the password digits and unchecked shows the masking view. Only rows that
     * showLockInfo made visible are switched, so hidden rows stay hidden.
     */
    @OnCheckedChanged(R.id.cb_lock_password_visibility)
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (linear_lock_password_outer_door.getVisibility() == View.VISIBLE) {
            if (isChecked) {
                tv_lock_password_outer_door.setVisibility(View.VISIBLE);
                view_lock_password_outer_door_hide.setVisibility(View.GONE);
            } else {
                tv_lock_password_outer_door.setVisibility(View.GONE);
                view_lock_password_outer_door_hide.setVisibility(View.VISIBLE);
            }
        }
        if (linear_lock_password_public_area.getVisibility() == View.VISIBLE) {
            if (isChecked) {
                tv_lock_password_public_area.setVisibility(View.VISIBLE);
                view_lock_password_public_area_hide.setVisibility(View.GONE);
            } else {
                tv_lock_password_public_area.setVisibility(View.GONE);
                view_lock_password_public_area_hide.setVisibility(View.VISIBLE);
            }
        }
        // Records a toggle event in Umeng analytics on every change, whichever rows are visible.
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_home_display_bt_ck");
    }

    /**
     * Runs the unlock checks in order: Bluetooth support, adapter on, location permission granted,
     * location services on. Each failing step starts its own prompt and returns. The prompt's
     * result handler (onActivityResult or onGranted) calls this method again, so the checks
     * restart from the top until all pass and openLock runs.
     */
    @Override
    public void onComplete() {
        if (lockPresenter.isSupportBleOpenLock()) {
            if (lockPresenter.isOpenBluetooth()) {
                if (isRegisterGPSPermissions()) {
                    // Location being off shows a prompt instead; onActivityResult retries once it is
                    // on.
                    if (!Utils.isOpenGPS(Objects.requireNonNull(getContext()))) {
                        openGPS();
                        return;
                    }
                    // Counts the unlock attempt in analytics before the presenter starts it.
                    MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_home_unlock_bt_ck");
                    lockPresenter.openLock();
                } else {
                    // Coarse location is requested here before openLock is allowed to run; the
                    // result comes back through onGranted, onRefuse or onNoLongerAsk.
                    Disposable disposable = PermissionsUtil.requestPermissions(getActivity(), this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    compositeDisposable.add(disposable);
                }
            } else {
                openBluetooth();
            }
        } else {
            // When the lock does not support Bluetooth unlocking, only an information dialog is
            // shown and no system prompt is started.
            String message = getString(R.string.dialog_not_support_ble_open_lock);
            BaseDialog.secondLevelHintDialog(getContext(), message,
                    (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * 打开蓝牙
     */
    private void openBluetooth() {
        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's answer arrives in onActivityResult under REQUEST_CODE_OPEN_BLUETOOTH.
        startActivityForResult(enabler, Constant.REQUEST_CODE_OPEN_BLUETOOTH);
    }

    /**
     * 定位权限是否注册
     */
    private boolean isRegisterGPSPermissions() {
        return PermissionsUtil.isPermissions(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 打开定位
     */
    private void openGPS() {
        String message = getString(R.string.dialog_open_gps_message);
        // The confirm button opens the system location settings and its result returns under
        // REQUEST_CODE_GO_APP_GPS. The other button only shows a toast, so the unlock stops there.
        BaseDialog.secondLevelConfirmDialog(getContext(), "", message,
                R.string.dialog_open_immediately, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, Constant.REQUEST_CODE_GO_APP_GPS);
                },
                (dialog, which) -> showShortToast(R.string.toast_open_lock_need_open_gps));
    }

    @Override
    public void onGranted() {
        // Permission granted restarts the full check chain, which can still stop at the
        // location-services step.
        onComplete();
    }

    @Override
    public void onRefuse() {
        showShortToast(R.string.toast_open_lock_need_open_gps_permissions);
    }

    /**
     * Called when the user has blocked further permission prompts, so the only way forward is the
     * app's system settings page.
     */
    @Override
    public void onNoLongerAsk() {
        String title = getString(R.string.dialog_open_gps_permissions_title);
        String message = getString(R.string.dialog_open_gps_permissions_message);
        BaseDialog.secondLevelConfirmDialog(getContext(), title, message,
                R.string.dialog_open_immediately, (dialog, which) -> {
                    String packageName = Utils.getPackageName(getContext());
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package: URI with this app's package name opens its own details page;
                    // returning from it is handled under REQUEST_CODE_GO_APP_SETTING.
                    intent.setData(Uri.fromParts("package", packageName, null));
                    startActivityForResult(intent, Constant.REQUEST_CODE_GO_APP_SETTING);
                },
                (dialog, which) -> showShortToast(R.string.toast_open_lock_need_open_gps_permissions));
    }

    @Override
    public void openingLock() {
        // Disables the ring while an unlock is running and shows the disconnected Bluetooth icon
        // until bleConnected replaces it.
        rpb_lock_switch.setRefreshProgress(false);
        tv_lock_state.setText(R.string.lock_state_opening_lock);
        iv_lock_ble_state.setImageResource(R.drawable.ic_ble_disconnect);
        iv_lock_ble_state.setVisibility(View.VISIBLE);
        iv_lock_refresh.setVisibility(View.GONE);
        // 防止连接不上导致无法重进开锁
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::bleOff, 40000);
    }

    @Override
    public void connectionOvertime() {
        // Shows the closed-lock icon above the status text; setCompoundDrawables needs explicit
        // bounds, which are set here from the drawable's minimum size.
        Drawable dr = getResources().getDrawable(R.drawable.ic_lock_state_close);
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        tv_lock_state.setCompoundDrawables(null, dr, null, null);
        rpb_lock_switch.setRefreshProgress(true);
        tv_lock_state.setText(R.string.lock_state_long_press_open_lock);
        showShortToast(R.string.connection_timed_out);
    }

    @Override
    public void bleConnected() {
        // Only the Bluetooth icon changes; the ring stays disabled until the unlock succeeds,
        // fails, closes or times out.
        iv_lock_ble_state.setImageResource(R.drawable.ic_ble_connected);
    }

    @Override
    public void openLockSuccess() {
        // The ring stays disabled after success; lockClose, bleOff or connectionOvertime re-enable
        // it.
        rpb_lock_switch.setRefreshProgress(false);
        tv_lock_state.setText(R.string.lock_state_open_lock_success);
        Drawable dr = getResources().getDrawable(R.drawable.ic_lock_state_open);
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        tv_lock_state.setCompoundDrawables(null, dr, null, null);
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_home_unlock_sc");
    }

    @Override
    public void openLockFail() {
        // The failure text stays for 3 seconds before the posted task re-enables the ring and
        // restores the long-press prompt. The lock list is refreshed at once, not after the delay.
        tv_lock_state.setText(R.string.lock_state_open_lock_fail);
        handler.postDelayed(() -> {
            rpb_lock_switch.setRefreshProgress(true);
            tv_lock_state.setText(R.string.lock_state_long_press_open_lock);
            handler.removeCallbacks(this::openLockFail);
        }, 3000);
        if (mainActivity != null && !mainActivity.isFinishing()) {
            mainActivity.refreshLockList();
        }
    }

    @Override
    public void lockClose() {
        // Called when the lock reports it has closed again. Resets the screen to the long-press
        // prompt and refreshes the list so displayed state and passwords follow the lock.
        Drawable dr = getResources().getDrawable(R.drawable.ic_lock_state_close);
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        tv_lock_state.setCompoundDrawables(null, dr, null, null);
        rpb_lock_switch.setRefreshProgress(true);
        tv_lock_state.setText(R.string.lock_state_long_press_open_lock);
        if (mainActivity != null && !mainActivity.isFinishing()) {
            mainActivity.refreshLockList();
        }
    }

    @Override
    public void bleDisconnected() {
        // Unlike lockClose and bleOff, this leaves the ring's long-press state and the Bluetooth
        // icon's visibility unchanged and only resets the text and icons.
        Drawable dr = getResources().getDrawable(R.drawable.ic_lock_state_close);
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        tv_lock_state.setCompoundDrawables(null, dr, null, null);
        tv_lock_state.setText(R.string.lock_state_long_press_open_lock);
        iv_lock_ble_state.setImageResource(R.drawable.ic_ble_disconnect);
    }

    @Override
    public void bleOff() {
        Drawable dr = getResources().getDrawable(R.drawable.ic_lock_state_close);
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        tv_lock_state.setCompoundDrawables(null, dr, null, null);
        rpb_lock_switch.setRefreshProgress(true);
        tv_lock_state.setText(R.string.lock_state_long_press_open_lock);
        iv_lock_ble_state.setVisibility(View.GONE);
        iv_lock_refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch that finds its condition now met calls onComplete again to resume the unlock
        // checks. Otherwise a toast tells the user what is still needed.
        switch (requestCode) {
            case Constant.REQUEST_CODE_OPEN_BLUETOOTH:
                // 蓝牙
                if (resultCode == Activity.RESULT_OK) {
                    onComplete();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    showShortToast(R.string.open_lock_need_open_ble);
                }
                break;
            case Constant.REQUEST_CODE_GO_APP_GPS:
                // 定位
                if (Utils.isOpenGPS(Objects.requireNonNull(getContext()))) {
                    onComplete();
                } else {
                    showShortToast(R.string.toast_open_lock_need_open_gps);
                }
                break;
            case Constant.REQUEST_CODE_GO_APP_SETTING:
                // 定位权限
                if (isRegisterGPSPermissions()) {
                    onComplete();
                } else {
                    showShortToast(R.string.toast_open_lock_need_open_gps_permissions);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ring, disposes pending permission requests, clears every pending handler task
        // and closes the presenter. The disposables and presenter are null-checked because
        // initData creates them only for locks with LockInfo.
        rpb_lock_switch.stopRefresh();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        if (lockPresenter != null) {
            lockPresenter.close();
        }
    }
}
