/*
 * Shows repair orders as two tabs, unfinished and completed, each a WarrantyListFragment in a
 * ViewPager, and lets the user start a new order from the toolbar. Header taps and page swipes
 * both go through setTitle, which keeps the highlighted header in step with the visible page. The
 * right toolbar button is installed whenever this screen is shown or resumed while shown, and
 * reset whenever it is hidden or paused, because other screens in the same activity share that
 * toolbar. initData fills the adapter that initUI creates, so initUI must run first.
 */
package com.braviza.apartmentlock.ui.module.warranty;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.ui.base.BaseImmersiveActivity;
import com.braviza.apartmentlock.ui.base.BaseImmersiveFragment;
import com.braviza.apartmentlock.ui.module.application.ApartmentLockApplication;
import com.braviza.apartmentlock.ui.module.warranty.create.CreateWarrantyFragment;
import com.braviza.apartmentlock.ui.module.warranty.list.WarrantyListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the page listener, so swipes update the tab highlight as well as header
 * taps.
 */
public class WarrantyFragment extends BaseImmersiveFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_warranty)
    ViewPager vp_warranty;

    @BindView(R.id.tv_word_order_undone)
    TextView tv_word_order_undone;
    @BindView(R.id.view_word_order_undone)
    View view_word_order_undone;
    @BindView(R.id.tv_word_order_completed)
    TextView tv_word_order_completed;
    @BindView(R.id.view_word_order_completed)
    View view_word_order_completed;

    /**
     * The cached host activity, used for toolbar calls and as the context for text styles.
     */
    private BaseImmersiveActivity baseImmersiveActivity;
    private WarrantyPagerAdapter warrantyPagerAdapter;

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_warranty, container, false);
    }


    @Override
    protected void initUI() {
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();

        setToolbar();

        // The child fragment manager makes the two list pages belong to this fragment rather than
        // to the activity.
        warrantyPagerAdapter = new WarrantyPagerAdapter(getChildFragmentManager());
        vp_warranty.setAdapter(warrantyPagerAdapter);
    }

    @Override
    protected void initData()
    {
        List<WarrantyListFragment> warrantyListFragmentList = new ArrayList<>();
        // Builds exactly two pages. The "position" argument tells each list which tab it is (0 for
        // unfinished, 1 for completed), matching the cases in setTitle.
        for (int i = 0; i < 2; i++)
        {
            WarrantyListFragment warrantyListFragment = new WarrantyListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            warrantyListFragment.setArguments(bundle);
            warrantyListFragmentList.add(warrantyListFragment);
        }
        warrantyPagerAdapter.addFragment(warrantyListFragmentList);
        vp_warranty.addOnPageChangeListener(this);
        vp_warranty.setCurrentItem(0);

        // setCurrentItem(0) on a fresh pager may not report a page change, so the first header is
        // highlighted explicitly.
        setTitle(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            setToolbar();
            // When this screen comes back from behind another fragment, the toolbar is reinstalled
            // and the pages are refreshed.
            warrantyPagerAdapter.notifyDataSetChanged();
        }
        else
        {
            // Resets the shared right toolbar text to empty and zero values while another screen
            // is on top.
            baseImmersiveActivity.setToolbarRightText("", 0, 0, 0, 0, false);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!isHidden())
        {
            setToolbar();
        }
        // Reports a page-view event to analytics on every resume, using the application context.
        MobclickAgent.onEvent(ApartmentLockApplication.getAppInstance().getApplicationContext(), "ant_repair_pg_pv");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        baseImmersiveActivity.setToolbarRightText("", 0, 0, 0, 0, false);
    }

    private void setToolbar()
    {
        // Skips toolbar updates when the host is missing or already finishing.
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing())
        {
            baseImmersiveActivity.setToolbarLeftIcon(R.drawable.ic_back);
            baseImmersiveActivity.setToolbarTitle(getString(R.string.warranty));
            // The right button shows the new_warranty label in white with a plus icon. Its clicks
            // reach onClickToolbarRight through WarrantyActivity.
            baseImmersiveActivity.setToolbarRightText(getString(R.string.new_warranty),
                    getResources().getColor(android.R.color.white), R.drawable.bg_text_color_ffffff, R.drawable.ic_plus, R.dimen.dp_6, true);
        }
    }

    @Override
    @NonNull
    public String getFragmentName() {
        return WarrantyFragment.class.getSimpleName();
    }

    @Override
    public void onClickToolbarRight(View view)
    {
        // CreateWarrantyFragment receives isNew as true. It is added into the activity's
        // container, with this fragment passed to readyGoAdd alongside it.
        CreateWarrantyFragment addWarrantyFragment = new CreateWarrantyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNew", true);
        addWarrantyFragment.setArguments(bundle);

        readyGoAdd(baseImmersiveActivity.getFragmentId(), this, addWarrantyFragment);
    }

    @OnClick({R.id.rl_word_order_undone, R.id.rl_word_order_completed})
    public void onWarrantyClick(View view)
    {
        // Each header sets both the highlight and the page. When the page actually changes,
        // onPageSelected calls setTitle again with the same position.
        switch (view.getId())
        {
            case R.id.rl_word_order_undone:
                setTitle(0);
                vp_warranty.setCurrentItem(0);
                break;

            case R.id.rl_word_order_completed:
                setTitle(1);
                vp_warranty.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position)
    {
        setTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setTitle(int position)
    {

        // Both headers are reset to the unselected style with their underlines hidden before one
        // is highlighted again, so only the chosen tab stands out. Any position other than 0 or 1
        // leaves both unselected.
        tv_word_order_undone.setTextAppearance(baseImmersiveActivity, R.style.TextView_no_choose);
        tv_word_order_completed.setTextAppearance(baseImmersiveActivity, R.style.TextView_no_choose);

        view_word_order_undone.setVisibility(View.GONE);
        view_word_order_completed.setVisibility(View.GONE);

        switch (position)
        {
            case 0:
                tv_word_order_undone.setTextAppearance(baseImmersiveActivity, R.style.TextView_choose);
                view_word_order_undone.setVisibility(View.VISIBLE);
                break;

            case 1:
                tv_word_order_completed.setTextAppearance(baseImmersiveActivity, R.style.TextView_choose);
                view_word_order_completed.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

}
