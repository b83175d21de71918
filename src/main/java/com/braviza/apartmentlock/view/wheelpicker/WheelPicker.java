/*
 * Draws a list as a vertical wheel whose whole position is the single value scrollOffset: item i
 * sits centred when scrollOffset equals i * itemHeight. A drag changes scrollOffset directly. On
 * release or cancel, a Scroller runs a fling or a short snap, and scrollRunnable copies its
 * position once per frame. When the Scroller stops, settle rounds to the nearest item, pins the
 * offset there and calls the listener. setData and setSelectedItemPosition stop any running
 * animation first, and a non-animated selection never calls the listener.
 */
package com.braviza.apartmentlock.view.wheelpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.braviza.apartmentlock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器
 * The items form a vertical wheel: the selected one sits in the middle band, larger and darker,
 * and its neighbours fade out towards the edges. Dragging or flinging scrolls the wheel; it always
 * comes to rest on an item and then reports it.
 */
public class WheelPicker extends View {
    //wrap_content 时显示的条目数
    private static final int VISIBLE_ITEM_COUNT = 5;
    //停靠动画时长
    private static final int SNAP_DURATION = 250;

    /**
     * Starts as an empty list so measuring, drawing and touch work before setData. While it is
     * empty, touches are ignored and settle does nothing.
     */
    private List<?> data = new ArrayList<>();
    private Paint textPaint;
    private Paint bandPaint;
    private int selectedTextColor;
    private int normalTextColor;
    private float selectedTextSize;
    private float normalTextSize;
    //条目高度
    private int itemHeight;
    //滚动距离，0 表示第一个条目在正中
    private int scrollOffset;
    /**
     * Changes only in settle, setData and the non-animated setSelectedItemPosition, so during a
     * drag or an animation it still holds the last settled item.
     */
    private int selectedItemPosition;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Y of the previous touch event. ACTION_MOVE scrolls by the difference from it, not from the
     * down point.
     */
    private float lastTouchY;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Advances the scroller once per frame and settles on an item when it stops.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns true while the animation runs. Reposting for the next
            // frame keeps the loop going until it returns false.
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else {
                // For a fling the final Y was already replaced by a snapped value. settle rounds
                // again anyway, so any ending lands on an item.
                scrollOffset = scroller.getFinalY();
                settle();
            }
        }
    };

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedTextColor = ContextCompat.getColor(context, R.color.color_333333);
        normalTextColor = ContextCompat.getColor(context, R.color.color_888888);
        selectedTextSize = getResources().getDimension(R.dimen.sp_20);
        normalTextSize = getResources().getDimension(R.dimen.sp_15);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bandPaint = new Paint();
        bandPaint.setColor(ContextCompat.getColor(context, R.color.color_F4F7F8));

        // The row height fits the large text plus spacing, so about five rows fill 200dp.
        textPaint.setTextSize(selectedTextSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Computed once from the largest text size, so the selected row fits. It is not recomputed
        // later, and every offset in the class is a multiple of this value.
        itemHeight = (int) (fontMetrics.bottom - fontMetrics.top + getResources().getDimension(R.dimen.dp_15));

        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置数据，条目显示 toString()
     */
    public void setData(List data) {
        this.data = data;
        stopScroll();
        // Keeps the old index if it still exists. Example: index 7 with a new 3-item list gives
        // min(7, 2) = 2. An empty list gives min(7, -1) = -1, raised to 0. The listener is not
        // called.
        selectedItemPosition = Math.max(0, Math.min(selectedItemPosition, this.data.size() - 1));
        scrollOffset = selectedItemPosition * itemHeight;
        // Needed because the measured width depends on the widest item text.
        requestLayout();
        invalidate();
    }

    /**
     * 设置选中条目
     *
     * @param animated true 时滚动过去，停下后回调监听；false 时直接跳到该条目，不回调
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        // Same clamp as setData. With no data the position becomes 0.
        position = Math.max(0, Math.min(position, data.size() - 1));
        stopScroll();
        if (animated) {
            // Animates from the current offset by the remaining distance. Example: offset 0,
            // itemHeight 60, position 3 gives dy 180 over 250 ms. selectedItemPosition changes
            // only when settle runs at the end.
            scroller.startScroll(0, scrollOffset, 0, position * itemHeight - scrollOffset, SNAP_DURATION);
            postOnAnimation(scrollRunnable);
        } else {
            selectedItemPosition = position;
            scrollOffset = position * itemHeight;
            invalidate();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures at the selected size, the largest one, so no item is clipped when it reaches
        // the middle. resolveSize then applies exact or at-most constraints from the parent.
        textPaint.setTextSize(selectedTextSize);
        float maxTextWidth = 0;
        for (Object item : data) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(String.valueOf(item)));
        }
        int width = (int) maxTextWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        // Without constraints the height is five rows. Any other height still works, because
        // onDraw derives the rows to draw from the real height.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Both centre coordinates include padding, so the band and the rows are centred inside the
        // padded area.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // 选中区域背景
        canvas.drawRect(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2f, bandPaint);
        // The band is still drawn when there is no data.
        if (data.isEmpty()) {
            return;
        }
        // Rows from the centre to the top edge, plus one spare row so half-visible rows at the
        // edges are drawn. Example: centerY 150, itemHeight 60 gives 3.5.
        float halfRows = centerY / itemHeight + 1;
        // The visible index range is the centre index (scrollOffset / itemHeight) plus or minus
        // halfRows, clamped to the list. Example: offset 120, halfRows 3.5 gives first =
        // floor(-1.5) raised to 0 and last = ceil(5.5) = 6, capped at size - 1.
        int first = Math.max(0, (int) Math.floor(scrollOffset / (float) itemHeight - halfRows));
        int last = Math.min(data.size() - 1, (int) Math.ceil(scrollOffset / (float) itemHeight + halfRows));
        for (int i = first; i <= last; i++) {
            float itemCenterY = centerY + i * itemHeight - scrollOffset;
            // Distance from the middle in rows: 0 for the selected item, 1 for its neighbours.
            float distance = Math.abs(itemCenterY - centerY) / itemHeight;
            // setColor also sets alpha from the colour. That is why the alpha set for a previous
            // faded row never carries over to the selected one.
            if (distance < 0.5f) {
                textPaint.setColor(selectedTextColor);
            } else {
                textPaint.setColor(normalTextColor);
                // Fades linearly towards the edge, never below 15 percent. Example: distance 1,
                // halfRows 3.5 gives 1 - 0.286 = 0.714, so alpha 182.
                textPaint.setAlpha((int) (255 * Math.max(0.15f, 1 - distance / halfRows)));
            }
            // Shrinks from the selected size to the normal size over the first row of distance,
            // then stays at the normal size.
            textPaint.setTextSize(selectedTextSize - (selectedTextSize - normalTextSize) * Math.min(1f, distance));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down enough to centre the glyphs on itemCenterY.
            float baseline = itemCenterY - (fontMetrics.ascent + fontMetrics.descent) / 2;
            canvas.drawText(String.valueOf(data.get(i)), centerX, baseline, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the gesture go elsewhere and avoids obtaining a tracker.
        if (data.isEmpty()) {
            return false;
        }
        // Obtained lazily on the first event of a gesture. It is released on up, cancel or detach.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger landing on a moving wheel stops it without settle, so the listener is
                // not called until the finger lifts.
                stopScroll();
                // The wheel keeps the gesture even inside a scrolling parent.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down gives a positive delta, which lowers the offset and brings
                // earlier items into the middle. The clamp to 0..maxOffset allows no overscroll.
                scrollOffset = clampOffset(scrollOffset - Math.round(event.getY() - lastTouchY));
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A unit of 1000 gives pixels per second, capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated because the offset grows as the finger moves up. The
                    // bounds keep the fling between the first and last item.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    // The fling is made to end exactly on an item.
                    scroller.setFinalY(clampOffset(snap(scroller.getFinalY())));
                } else {
                    // A slow release snaps to the nearest item. Even when already aligned (dy 0),
                    // the runnable still runs, so settle and the listener are reached.
                    scroller.startScroll(0, scrollOffset, 0, snap(scrollOffset) - scrollOffset, SNAP_DURATION);
                }
                postOnAnimation(scrollRunnable);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Handled like a slow release, without reading velocity.
                scroller.startScroll(0, scrollOffset, 0, snap(scrollOffset) - scrollOffset, SNAP_DURATION);
                postOnAnimation(scrollRunnable);
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Claiming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending frame callback so no animation step runs after the view leaves the
        // window.
        stopScroll();
        recycleVelocityTracker();
    }

    /**
     * 停在最近的条目上并回调监听
     */
    private void settle() {
        if (data.isEmpty()) {
            return;
        }
        // Rounds to the nearest row. Example: offset 170, itemHeight 60 gives 2.83, so 3 and
        // offset 180. The clamp covers an offset past the end after the data shrank.
        selectedItemPosition = Math.max(0, Math.min(Math.round(scrollOffset / (float) itemHeight), data.size() - 1));
        scrollOffset = selectedItemPosition * itemHeight;
        invalidate();
        if (onItemSelectedListener != null) {
            // Called on every settle, even when the position did not change.
            onItemSelectedListener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
        }
    }

    private void stopScroll() {
        removeCallbacks(scrollRunnable);
        // scrollOffset keeps the value of the last frame that ran.
        scroller.forceFinished(true);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int snap(int offset) {
        // Halves round up. Example with itemHeight 60: offset 89 gives 1.48, so 60; offset 90
        // gives 1.5, so 120.
        return Math.round(offset / (float) itemHeight) * itemHeight;
    }

    private int maxOffset() {
        // The max covers empty data, where (0 - 1) * itemHeight would be negative.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private int clampOffset(int offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }
}
