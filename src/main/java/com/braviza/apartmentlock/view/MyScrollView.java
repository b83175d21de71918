/*
 * Vertical ScrollView that finishes a released drag by itself, either carrying on to the edge the
 * finger was heading for or springing back the other way. onTouchEvent records the start offset on
 * the first move; on release it computes a per-tick step and schedules a check. That check starts
 * runnableScroll, which repeats scrollTo every delayMillis until isSlideTop or isSlideBottom
 * holds. Scroll offsets go to an optional listener, and close() drops the listener and every
 * pending step.
 */
package com.braviza.apartmentlock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private OnScrollChangedListener onScrollChangedListener;
    private boolean isScroll;
    private int startSlide;
    private double automaticSpeed;
    private double automaticDistance;
    private long delayMillis;
    /**
     * When true each tick subtracts the step and scrolls up; otherwise it adds it and scrolls
     * down.
     */
    private boolean isButtonScroll;
    private Handler handler;
    private Runnable runnableScroll = new Runnable() {
        @Override
        public void run() {
            // Floor of 5 px per tick so a tiny or negative step still moves, e.g. 40 px left / 20
            // = 2 becomes 5.
            if (automaticDistance < 5) {
                automaticDistance = 5;
            }
            if (isButtonScroll) {
                scrollTo(0, (int) (getScrollY() - automaticDistance));
            } else {
                scrollTo(0, (int) (getScrollY() + automaticDistance));
            }
            // Stops rescheduling at either edge; otherwise the runnable posts itself again,
            // forming the tick loop.
            if (isSlideBottom() || isSlideTop()) {
                handler.removeCallbacks(runnableScroll);
                return;
            }
            handler.postDelayed(runnableScroll, delayMillis);
        }
    };

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.isScroll = true;
        this.handler = new Handler();
        this.delayMillis = 10;
        this.automaticSpeed = 20;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 0 doubles as "not yet recorded", so only the first move of a drag stores the
                // start offset and cancels a running auto-scroll that would fight the finger. A
                // drag that begins at offset 0 keeps re-recording until the offset changes.
                if (startSlide == 0) {
                    startSlide = getScrollY();
                    handler.removeCallbacks(runnableScroll);
                }
                break;
            case MotionEvent.ACTION_UP:
                final int turn = getScrollY() - startSlide;
                final int slideHeight = getSlideHeight() - getMeasuredHeight();
                // The step always comes from the distance left to the bottom, whatever direction
                // follows. E.g. child 3000, view 1000 and offset 800 give (2000 - 800) / 20 = 60
                // px per tick.
                automaticDistance = (slideHeight - getScrollY()) / automaticSpeed;
                // After 100 ms, a drag longer than a third of slideHeight continues in its own
                // direction and a shorter one reverses. With slideHeight 2000 the threshold is
                // 666, so a 700 px downward drag continues down and a 500 px one goes back up. A
                // turn of 0, or a drag already at the edge it headed for, schedules nothing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (turn > 0 && !isSlideBottom()) {
                            if (turn > slideHeight / 3) {
                                isButtonScroll = false;
                                handler.postDelayed(runnableScroll, delayMillis);
                            } else {
                                isButtonScroll = true;
                                handler.postDelayed(runnableScroll, delayMillis);
                            }
                        } else if (turn < 0 && !isSlideTop()) {
                            if (Math.abs(turn) > slideHeight / 3) {
                                isButtonScroll = true;
                                handler.postDelayed(runnableScroll, delayMillis);
                            } else {
                                isButtonScroll = false;
                                handler.postDelayed(runnableScroll, delayMillis);
                            }
                        }
                    }
                }, 100);
                startSlide = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                startSlide = 0;
                break;
        }
        // The release logic above runs either way; with scrolling disabled the event is reported
        // unhandled and the ScrollView never drags.
        if (isScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void fling(int velocityY) {
        // Integer division shrinks the velocity a thousandfold, e.g. 4000 becomes 4, and anything
        // under 1000 becomes 0, so flings barely move the content.
        super.fling(velocityY / 1000);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    private boolean isSlideTop() {
        return getScrollY() == 0;
    }

    /**
     * True only when the visible height minus padding (from API 23 also minus the child's vertical
     * margins), plus the offset, exactly equals the child's height. It needs a child at index 0.
     */
    private boolean isSlideBottom() {
        boolean bottom = false;
        // 获取ScrollView布局下的第一个子View
        View view = getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        int padding = 0;
        // API<23 只计算padding，否则同时计算子View的上下margin
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 获取paddingTop和paddingBottom 拿到的结果是px
            padding = getPaddingTop();
            padding += getPaddingBottom();
        } else {
            padding = getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin;
        }

        if (getMeasuredHeight() - padding + getScrollY() == view.getMeasuredHeight()) {
            bottom = true;
        }
        return bottom;
    }

    public int getSlideHeight() {
        View view = getChildAt(0);
        return view.getMeasuredHeight();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    /**
     * Starts the tick loop downward, with the step sized from the distance remaining to the
     * bottom.
     */
    public void scrollTop() {
        isButtonScroll = false;
        automaticDistance = (getSlideHeight() - getMeasuredHeight() - getScrollY()) / automaticSpeed;
        handler.postDelayed(runnableScroll, 0);
    }

    public void close() {
        if (onScrollChangedListener != null) {
            onScrollChangedListener = null;
        }
        // The null token removes every posted runnable, including a pending release check, so no
        // step runs afterwards.
        handler.removeCallbacksAndMessages(null);
    }


    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollY);
    }
}
