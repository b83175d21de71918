/*
 * Builds the home screen: a pager with one LockFragment per room, one row for the latest
 * door-opening record, a sliding scroll panel, and the software-update prompt. initData reads the
 * notch height and posts GetViewHeightRunnable. That runnable sizes the layouts, registers the
 * scroll listener, scrolls the panel down and asks MainPresenter for the device list. The
 * presenter answers through showDeviceList or showNullPage, which rebuild the pager pages.
 * arrayFragment keeps LockFragments keyed by room id, so a refresh reuses the page of a room that
 * is still listed instead of creating a new one.
 */
package com.braviza.apartmentlock.ui.module.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.dialog.ConfirmDialog;
import com.braviza.apartmentlock.entity.lock.Lock;
import com.braviza.apartmentlock.entity.lock.OpenLockInfo;
import com.braviza.apartmentlock.ui.base.BaseFragment;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.download.DownloadPresenter;
import com.braviza.apartmentlock.ui.module.download.UpdateSoftwareContract;
import com.braviza.apartmentlock.ui.module.download.UpdateSoftwarePresenter;
import com.braviza.apartmentlock.ui.module.lock.MyLockActivity;
import com.braviza.apartmentlock.ui.module.main.record.OpenLockRecordFragment;
import com.braviza.apartmentlock.ui.module.manual.ManualActivity;
import com.braviza.apartmentlock.ui.module.setting.SettingActivity;
import com.braviza.apartmentlock.ui.module.warranty.WarrantyActivity;
import com.braviza.apartmentlock.utils.FragmentUtil;
import com.braviza.apartmentlock.utils.NotchScreenToolUtils;
import com.braviza.apartmentlock.view.BaseFragmentPagerAdapter;
import com.braviza.apartmentlock.view.MyScrollView;
import com.braviza.apartmentlock.view.MyViewPage;
import com.braviza.apartmentlock.view.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragment extends BaseImmersiveFragment implements MainContract.IMainView, UpdateSoftwareContract.IUpdateSoftwareView, MyScrollView.OnScrollChangedListener, BaseQuickAdapter.OnItemClickListener {
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;


    /**
     * Maps room id to the LockFragment showing it. showDeviceList replaces it on each refresh,
     * showNullPage empties it, and onHiddenChanged shows or hides every fragment in it.
     */
    @SuppressLint("UseSparseArrays")
    private
    Map<Integer, LockFragment> arrayFragment = new HashMap<>();


    private LockNullFragment lockNullFragment;

    @BindView(R.id.sv_main)
    MyScrollView sv_main;
    @BindView(R.id.rl_main_top)
    RelativeLayout rl_main_top;
    @BindView(R.id.linear_main_menu)
    LinearLayout linear_main_menu;
    @BindView(R.id.rl_main_button)
    RelativeLayout rl_main_button;
    @BindView(R.id.vp_main_lock)
    MyViewPage vp_main_lock;
    @BindView(R.id.view_ash)
    View view_ash;
    @BindView(R.id.rv_main_lock_record)
    RecyclerView rv_main_lock_record;
    @BindView(R.id.view_main_lock_record_unread)
    View view_main_lock_record_unread;
    @BindView(R.id.tv_main_lock_record_error)
    TextView tv_main_lock_record_error;
    @BindView(R.id.tv_setting)
    TextView tv_setting;

    private MainLockRecordAdapter mainLockRecordAdapter;
    private MainActivity mainActivity;
    private MainPresenter mainPresenter;
    private UpdateSoftwarePresenter updateSoftwarePresenter;
    private Handler handler;
    private Dialog showUpdateDialog;
    private ZoomOutPageTransformer zoomOutPageTransformer;


    /**
     * Pixel size of R.dimen.dp_35, set in GetViewHeightRunnable.run. It is the extra height given
     * to the top layout and the divisor step in onScrollChanged.
     */
    private int heightDisparity;
    /**
     * Set only by onPageSelected; showDeviceList uses it to keep the same lock page selected after
     * a refresh.
     */
    private BaseFragment currentShowFragment;
    /**
     * 刘海屏高度
     */
    private int notchHeight;


    private int apartmentId;


    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    protected void initUI() {
        mainActivity = (MainActivity) getActivity();
        // 不要工具栏
        setToolbarVisibility(false);
        // 锁开门记录列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        rv_main_lock_record.setLayoutManager(linearLayoutManager);
        mainLockRecordAdapter = new MainLockRecordAdapter(R.layout.item_main_lock_record);
        rv_main_lock_record.setAdapter(mainLockRecordAdapter);
        // ViewPage适配器
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        // 显示可见三页
        vp_main_lock.setOffscreenPageLimit(3);

        zoomOutPageTransformer = new ZoomOutPageTransformer();
        // Passing true makes the pager draw pages from last to first, which the zoom-out
        // transformer relies on for overlapping pages. With the offscreen limit of 3, up to three
        // pages on each side stay alive for this effect.
        vp_main_lock.setPageTransformer(true, zoomOutPageTransformer);
        vp_main_lock.setAdapter(baseFragmentPagerAdapter);

        // 开门记录点击监听
        mainLockRecordAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        handler = new Handler();

        // 获取刘海屏高度
        notchHeight = NotchScreenToolUtils.getNotchHeight(mainActivity);

        // 匹配刘海屏
        if (notchHeight == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This branch runs only on API 28 and above when the helper found no notch; the real
            // cutout inset is then read from the window.
            Window window = mainActivity.getWindow();
            final View decorView = window.getDecorView();
            // Posting defers the read until the decor view is attached, when root window insets
            // can be queried.
            decorView.post(() -> {
                DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects != null && !rects.isEmpty()) {
                        // The safe top inset is used only when the cutout reports at least one
                        // bounding rect; otherwise notchHeight stays 0.
                        notchHeight = displayCutout.getSafeInsetTop();
                    }
                }
                // The runnable is created only here, after notchHeight may have changed, because
                // its height field captures notchHeight when it is constructed.
                rl_main_button.post(new GetViewHeightRunnable());
            });
        } else {
            // Posting to rl_main_button waits for a layout pass, so the menu height read in the
            // runnable is measured rather than 0.
            rl_main_button.post(new GetViewHeightRunnable());
        }

        mainPresenter = new MainPresenter(this);
        updateSoftwarePresenter = new UpdateSoftwarePresenter(this);
        // The update check starts right away; its answer comes back through
        // showUpdateSoftwareDialog.
        updateSoftwarePresenter.updateSoftware();
        // 首次启动获取相关数据
        mainPresenter.appFirstBoot(mainActivity);
        // 记录当前显示的锁页面
        vp_main_lock.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // getItem returns the fragment held by the adapter at that position, so indexOf in
            // showDeviceList can find it again.
            @Override
            public void onPageSelected(int position) {
                // 选中的FRAGMENT
                currentShowFragment = (BaseFragment) baseFragmentPagerAdapter.getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Counts a page view on each resume; onPageStart here and onPageEnd in onPause bracket the
        // time spent on the home page.
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_home_pg_pv");
        MobclickAgent.onPageStart("ant_home_pg_standing");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ant_home_pg_standing");
    }

    @Override
    @NonNull
    public String getFragmentName() {
        return MainFragment.class.getSimpleName();
    }

    /**
     * The result arrives asynchronously through showDeviceList or showNullPage.
     */
    public void refreshLockList() {
        mainPresenter.getDeviceList();
    }
    /*
      显示房间锁列表
     */

    @Override
    @SuppressLint("DefaultLocale")
    public void showDeviceList(List<Lock> lockList) {
        // Dropping the empty-state fragment means onHiddenChanged stops showing or hiding it once
        // locks exist.
        if (lockNullFragment != null) {
            lockNullFragment = null;
        }

        // 最新的ArrayFragment
        Map<Integer, LockFragment> tmpArrayFragment = new HashMap<>();
        // 新的ArrayFragment参数
        List<BaseFragment> fragmentList = new ArrayList<>();
        // 未读异常数量
        int unreadExceptionCount = 0;

        for (int i = 0; i < lockList.size(); i++) {

            Lock lock = lockList.get(i);



            int roomId = lock.getRoomId();


            LockFragment lockFragment = null;
            // Lookup uses only the previous refresh's map. If two locks in one list share a room
            // id, each gets a fresh fragment and only the later one stays cached.
            if (arrayFragment.containsKey(roomId)) {
                lockFragment = arrayFragment.get(roomId);
            }
            // A reused fragment is updated in place: updateLock when lock info is present,
            // showOtherInfo when it is null. A new fragment just receives the lock.
            if (lockFragment != null) {
                if (lock.getLockInfo() != null) {
                    // 锁在线
                    lockFragment.updateLock(lock);
                } else {
                    // 锁离线
                    lockFragment.showOtherInfo(lock);
                }
            } else {
                lockFragment = new LockFragment();
                lockFragment.setLock(lock);
            }
            tmpArrayFragment.put(roomId, lockFragment);
            fragmentList.add(lockFragment);

            unreadExceptionCount = unreadExceptionCount + lock.getExceptionCount();

            // 缓存首个锁的ID
            if (i == 0) {
                apartmentId = lock.getId();
            }
        }

        // Swapping in the new map drops the fragments of rooms that are no longer listed.
        arrayFragment = tmpArrayFragment;
        zoomOutPageTransformer.setTotalCount(fragmentList.size());
        int currentShowIndex = 0;
        // Keeps the previously selected page if it survived the refresh. Example: viewing room B
        // at index 1, new list [A, B, C] gives index 1; if B is gone, indexOf returns -1 and index
        // 0 is used.
        int i = fragmentList.indexOf(currentShowFragment);
        if (i != -1) {
            currentShowIndex = i;
        }
        zoomOutPageTransformer.setCurrentShowIndex(currentShowIndex);

        // The transformer gets the page count and current index before the adapter gets the new
        // pages.
        baseFragmentPagerAdapter.setFragment(fragmentList);
        // 设置新手引导
        if (fragmentList.size() > 0) {
            // The guide is started only on the first page, and only when the list is non-empty.
            LockFragment lockFragment = (LockFragment) baseFragmentPagerAdapter.getItem(0);
            lockFragment.initGuide();
        }
        // 显示开门记录
        OpenLockInfo openLockInfo = mainPresenter.getLatestOpenLockInfo();
        if (openLockInfo != null) {
            // Clearing first and then adding one item keeps the record list to exactly the latest
            // record.
            mainLockRecordAdapter.setNewData(null);
            mainLockRecordAdapter.addData(openLockInfo);
            rl_main_button.setVisibility(View.VISIBLE);
            if (unreadExceptionCount > 0) {
                // The numeric badge takes priority. The dot shows only with zero exceptions and a
                // msgStatus of "0". Each branch hides the other view.
                tv_main_lock_record_error.setText(String.format("%d", unreadExceptionCount));
                tv_main_lock_record_error.setVisibility(View.VISIBLE);
                view_main_lock_record_unread.setVisibility(View.GONE);
            } else if (unreadExceptionCount == 0 && openLockInfo.getMsgStatus().equals("0")) {
                view_main_lock_record_unread.setVisibility(View.VISIBLE);
                tv_main_lock_record_error.setVisibility(View.GONE);
            } else {
                view_main_lock_record_unread.setVisibility(View.GONE);
                tv_main_lock_record_error.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the space the runnable sized for this bar.
            rl_main_button.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void showNullPage() {
        // A single empty-state fragment is created once and reused across calls.
        if (lockNullFragment == null) {
            lockNullFragment = new LockNullFragment();
        }
        // 清空锁页面缓存
        arrayFragment.clear();

        // The pager then holds only the empty page. Because the cache was cleared, the next
        // showDeviceList creates new LockFragments for every room.
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(lockNullFragment);
        baseFragmentPagerAdapter.setFragment(fragmentList);

        rl_main_button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again also restores the hidden toolbar state and reloads the lock list.
        if (!hidden) {
            setToolbarVisibility(false);
            refreshLockList();
        }
        // 显示隐藏锁列表
        for (LockFragment lockFragment : arrayFragment.values()) {
            // Child fragments are toggled along with this one so they follow the parent's
            // visibility.
            if (hidden) {
                FragmentUtil.hideFragment(mainActivity, lockFragment);
            } else {
                FragmentUtil.showFragment(mainActivity, lockFragment);
            }
        }
        // 显示隐藏空锁列表
        if (lockNullFragment != null) {
            if (hidden) {
                FragmentUtil.hideFragment(mainActivity, lockNullFragment);
            } else {
                FragmentUtil.showFragment(mainActivity, lockNullFragment);
            }
        }
        // 显示隐藏更新对话框
        if (showUpdateDialog != null) {
            // A dialog reference is kept only while the user has not chosen update or no-update.
            // Hiding dismisses the dialog, and showing again re-runs the check, which can show the
            // dialog anew.
            if (hidden) {
                showUpdateDialog.dismiss();
            } else {
                updateSoftwarePresenter.updateSoftware();
            }
        }
    }

    @Override
    public void showUpdateSoftwareDialog(boolean haveUpdate, final int versionCode, String versionName, String description, final String url, boolean isMandatory) {
        if (haveUpdate) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_setting_red_point);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_setting.setCompoundDrawables(null, drawable, null, null);
        }

        // The red dot is set whenever an update exists, but the dialog opens only while this
        // fragment is the visible one.
        if (FragmentUtil.getVisibleFragment(mainActivity) instanceof MainFragment && haveUpdate) {
            showUpdateDialog = ConfirmDialog.showUpdateDialog(mainActivity, versionName, description, isMandatory, new ConfirmDialog.OnUpdateListener() {
                @Override
                public void onUpdate() {
                    // If a download is already running, the tap does nothing and the dialog
                    // reference is kept.
                    if (!DownloadPresenter.getInstance().isDownload()) {
                        DownloadPresenter.getInstance().startDownLoad(mainActivity, url, versionCode);
                        showShortToast(R.string.downloading);
                        showUpdateDialog = null;
                    }
                }

                @Override
                public void onNoUpdate() {
                    showUpdateDialog = null;
                }
            });
        }
    }

    @OnClick({R.id.tv_manual, R.id.tv_my_lock, R.id.tv_warranty, R.id.tv_setting, R.id.view_ash})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_lock:
                Bundle bundle = new Bundle();
                List<Lock> lockList = mainPresenter.getListLock();

                // The cast requires the presenter's list to be an ArrayList. The key "lock_list"
                // must match what MyLockActivity reads.
                bundle.putParcelableArrayList("lock_list", (ArrayList<? extends Parcelable>) lockList);
                mainActivity.readyGo(MyLockActivity.class, bundle);
                break;
            case R.id.tv_manual:
                mainActivity.readyGo(ManualActivity.class);
                break;
            case R.id.tv_warranty:
                mainActivity.readyGo(WarrantyActivity.class);
                break;
            case R.id.tv_setting:
                mainActivity.readyGo(SettingActivity.class);
                break;
            case R.id.view_ash:
                // Tapping the shaded overlay scrolls the panel back to the top.
                sv_main.scrollTop();
                break;
        }
    }
    /*
      主页的 上滑 下滑效果
     */
    @Override
    public void onScrollChanged(final int y) {
        // targetHeight is the total scroll range of the panel. The listener is registered only
        // after heightDisparity is set, so the divisor below is derived from a measured value.
        final int targetHeight = sv_main.getSlideHeight() - sv_main.getMeasuredHeight();
        // Integer division happens first. Example: targetHeight 700 and heightDisparity 35 give a
        // step of 20, so y = 200 gives a bottom margin of 10.
        double temp = (double) y / (double) (targetHeight / heightDisparity);
        final int margin = (int) temp;
        double tempAlpha = (double) (targetHeight - y) / (double) targetHeight;

        // Alpha goes linearly from 176/255 (about 0.69) at y = 0 down to 0 at y = targetHeight.
        // Example: y = 200 of 700 gives 0.714 × 176 / 255 ≈ 0.49.
        final double alpha = (tempAlpha * 176) / 255;
        // Both values are final copies, so a delayed run applies the scroll position it was
        // created for.
        handler.postDelayed(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_main_menu.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, margin);
            linear_main_menu.setLayoutParams(layoutParams);

            // The overlay is removed only at the exact end of the range, where its alpha is also
            // 0.
            if (y == targetHeight) {
                view_ash.setVisibility(View.GONE);
            } else {
                view_ash.setVisibility(View.VISIBLE);
            }
            view_ash.setAlpha((float) alpha);

        }, 10);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is ignored, since the list holds a single record; the full record screen gets
        // every lock.
        OpenLockRecordFragment openLockRecordFragment = new OpenLockRecordFragment();

        Bundle bundle = new Bundle();
        List<Lock> lockList = mainPresenter.getListLock();
        // The key here is "list_lock", which OpenLockRecordFragment must read; it differs from the
        // key used for MyLockActivity.
        bundle.putParcelableArrayList("list_lock", (ArrayList<? extends Parcelable>) lockList);
        openLockRecordFragment.setArguments(bundle);

        // The record fragment is added into the R.id.fragment_main container, and this fragment is
        // passed to readyGoAdd as the current one.
        readyGoAdd(R.id.fragment_main, MainFragment.this, openLockRecordFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sv_main.close();
        // Clearing every pending callback stops delayed layout and scroll runnables from touching
        // views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs once per layout request. It splits the screen height between the top area, the lock
     * pager and the bottom bar, then starts the first device load.
     */
    private class GetViewHeightRunnable implements Runnable {
        /**
         * Screen height plus notch height, fixed at construction. Example: 2000 px screen and 80
         * px notch give 2080.
         */
        private int height = getResources().getDisplayMetrics().heightPixels + notchHeight;

        @Override
        public void run() {
            heightDisparity = (int) Math.abs(getResources().getDimension(R.dimen.dp_35));

            // 主页上侧layout高度
            ViewGroup.LayoutParams topLayoutParams = rl_main_top.getLayoutParams();
            // Both the top area and the bottom bar take their size from the measured menu height,
            // and the top area adds heightDisparity.
            topLayoutParams.height = linear_main_menu.getHeight() + heightDisparity;
            rl_main_top.setLayoutParams(topLayoutParams);

            // 锁和密码layout高度
            ViewGroup.LayoutParams buttonLayoutParams = rl_main_button.getLayoutParams();
            buttonLayoutParams.height = linear_main_menu.getHeight();
            rl_main_button.setLayoutParams(buttonLayoutParams);

            // ViewPage的高度等于 height - top - button
            ViewGroup.LayoutParams lockLayoutParams = vp_main_lock.getLayoutParams();
            // Example: height 2080, menu 300 and disparity 35 give a pager height of 1745 px.
            lockLayoutParams.height = height - linear_main_menu.getHeight() - heightDisparity;
            vp_main_lock.setLayoutParams(lockLayoutParams);

            // 上下滑页面交互
            sv_main.setOnScrollChangedListener(MainFragment.this);

            // The short delay lets the new layout params apply before scrolling to the bottom and
            // loading devices.
            handler.postDelayed(() -> {
                sv_main.fullScroll(View.FOCUS_DOWN);
                mainPresenter.getDeviceList();
            }, 10);
        }
    }
}
