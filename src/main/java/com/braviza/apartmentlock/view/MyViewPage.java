/*
 * ViewPager whose swiping can be switched off with setSlide: when off, touches are neither
 * intercepted from children nor acted on, and setCurrentItem(item) jumps without animation.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPage extends ViewPager {
    private boolean isSlide=true;

    public MyViewPage(@NonNull Context context) {
        super(context);
    }

    public MyViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isSlide){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes the event without passing it to ViewPager, so no page drag can start.
        if (!isSlide){
            return true;
        }

        return super.onTouchEvent(ev);
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    @Override
    public void setCurrentItem(int item) {
        // Smooth scrolling follows isSlide, so with swiping disabled the page changes immediately.
        super.setCurrentItem(item,isSlide);//是否平滑移动跟随isSlide，默认为true

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
