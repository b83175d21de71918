/*
 * Builds a vertical layout with a header on top and, below it, a frame that stacks a swipe-refresh
 * list, an empty-state view, a dimming shadow and at most one drop-down menu. initLayout creates
 * the frame, shadow and empty view at construction. initDropDownMenu then places them, so it has
 * to be called once before menus are shown. showMenu puts a menu on top of the stack and animates
 * the shadow in only when no menu is open; otherwise it swaps menus directly. hideMenu removes the
 * open menu and hides the shadow, and menuView is the state that both methods share.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.braviza.apartmentlock.R;

/**
 * desc : dropDown Menu
 */
public class DropDownMenu extends LinearLayout {

    //展示Menu的容器
    private FrameLayout frameLayout;
    //蒙被层
    private View shadow;
    //头部下边线
    private View line;
    //没有内容时界面
    private View contentNullView;
    //Menu布局
    private View menuView;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * 初始化布局
     */
    private void initLayout(Context context) {
        setOrientation(VERTICAL);

        //初始化展示Menu的容器
        frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //蒙被层
        shadow = new View(context);
        shadow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Semi-transparent black, shown under an open menu to dim the content.
        shadow.setBackgroundColor(Color.parseColor("#75000000"));
        // Hidden until showMenu opens the first menu.
        shadow.setVisibility(GONE);

        //没有内容时界面
        contentNullView = LayoutInflater.from(context).inflate(R.layout.layout_open_lock_record_null, null);
    }

    /**
     * 初始化DropDown Menu
     *
     * @param headerView    menu头部
     * @param headerHeight  menu头部高度
     * @param content       内容主界面
     * @param clickListener 蒙被层点击监听
     */
    public void initDropDownMenu(View headerView, float headerHeight, SwipeRefreshLayout swipeRefreshLayout, View content, OnClickListener clickListener) {
        headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) headerHeight));
        // The header at index 0 and the frame at index 1 fix their order in this vertical layout.
        // Calling this method a second time would add views that already have a parent, so it runs
        // once.
        addView(headerView, 0);

        //使用frameLayout容器盛放Menu
        addView(frameLayout, 1);
        content.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        //header, refreshLayout, view
        swipeRefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.addView(content);

        frameLayout.addView(swipeRefreshLayout);
        frameLayout.addView(contentNullView);
        // Added last, the shadow lies above the list and the empty view; menus added later by
        // showMenu sit above the shadow.
        frameLayout.addView(shadow);

        // Taps on the dimmed area go to the caller's listener.
        shadow.setOnClickListener(clickListener);
    }

    /**
     * 设置没有内容时默认界面显示
     */
    public void showNullContent() {
        contentNullView.setVisibility(VISIBLE);
    }

    /**
     * 设置没有内容时默认界面隐藏
     */
    public void hideNullContent() {
        contentNullView.setVisibility(GONE);
    }


    /**
     * 展示menu
     */
    public void showMenu(View view) {
        // A null view is ignored, and any open menu stays.
        if (view == null) {
            return;
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(view);

        // On the first open, the shadow and the menu animate in. Otherwise the previous menu is
        // removed without animation and the shadow stays visible.
        if (menuView == null) {
            shadow.setAnimation(AnimationUtils.loadAnimation(
                    getContext(), R.anim.drop_down_menu_shadow_show));
            shadow.setVisibility(VISIBLE);

            //显示menu
            view.setAnimation(AnimationUtils.loadAnimation(
                    getContext(), R.anim.drop_down_menu_show));
            view.setVisibility(VISIBLE);
        } else {
            frameLayout.removeView(menuView);
            view.setVisibility(VISIBLE);
        }

        menuView = view;

    }

    /**
     * 隐藏menu
     */
    public void hideMenu() {
        // Does nothing when no menu is open.
        if (menuView != null) {
            //渐渐收回Menu
            frameLayout.removeView(menuView);

            //渐渐隐藏蒙版
            shadow.setAnimation(AnimationUtils.loadAnimation(
                    getContext(), R.anim.drop_down_menu_shadow_hide));
            shadow.setVisibility(GONE);

            //隐藏menu
            menuView.setAnimation(AnimationUtils.loadAnimation(
                    getContext(), R.anim.drop_down_menu_hide));
            menuView.setVisibility(GONE);

            // Clearing it makes the next showMenu animate the shadow and the menu in again.
            menuView = null;
        }
    }

}
