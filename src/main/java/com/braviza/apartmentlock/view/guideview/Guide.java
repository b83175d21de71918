/*
 * Takes its settings from a GuideBuilder and, on show, adds a full-window mask to the activity's
 * decor view; dismiss removes it again. show looks up the target and can refuse to appear when
 * none of it is visible. It then builds a MaskView whose children are the views made by each
 * Component. On every layout MaskView recomputes the highlight hole and places each hint below or
 * above it. It draws the dimmed mask with the hole cut out, and lays itself out again before a
 * frame whenever the target has moved. The maskView field is the state that show and dismiss
 * share.
 */
package com.braviza.apartmentlock.view.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 引导层：铺满Activity的DecorView，半透明遮罩上挖出目标View的高亮区域，并在旁边显示提示控件
 */
public class Guide {
    /**
     * 圆角矩形高亮区域
     */
    public static final int GRAPH_STYLE_RECT = 0;
    /**
     * 圆形高亮区域
     */
    public static final int GRAPH_STYLE_CIRCLE = 1;
    private static final int ROUND_CORNER_DP = 8;
    /**
     * 提示控件与高亮区域的间距
     */
    private static final int HINT_GAP_DP = 16;

    /**
     * View.NO_ID means there is no target: the mask gets no hole and the hints are centred.
     */
    private final int targetViewId;
    private final int alpha;
    private final int highTargetPadding;
    private final int highTargetGraphStyle;
    private final boolean overlayTarget;
    private final boolean outsideTouchable;
    private final List<Component> components;
    /**
     * Extra pixels added to the hole's top in findHole.
     */
    private final int notchHeight;
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder builder, int notchHeight) {
        this.targetViewId = builder.targetViewId;
        this.alpha = builder.alpha;
        this.highTargetPadding = builder.highTargetPadding;
        this.highTargetGraphStyle = builder.highTargetGraphStyle;
        this.overlayTarget = builder.overlayTarget;
        this.outsideTouchable = builder.outsideTouchable;
        // The builder's list is copied, so components added to the builder later do not change
        // this guide.
        this.components = new ArrayList<>(builder.components);
        this.notchHeight = notchHeight;
    }

    /**
     * true（默认）时目标View不在窗口内可见则不显示引导层
     */
    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    /**
     * 显示引导层；已显示时不重复添加，dismiss后可再次显示
     */
    public void show(Activity activity) {
        // A mask that still has a parent means the guide is showing; a guide that was dismissed or
        // never shown continues.
        if (maskView != null && maskView.getParent() != null) {
            return;
        }
        // findViewById returns null when the id is not in this activity, and that case is handled
        // as having no target.
        View target = targetViewId == View.NO_ID ? null : activity.findViewById(targetViewId);
        // getGlobalVisibleRect returns false when no part of the target is visible, for example
        // when it is off screen or has zero size; the guide is then not shown.
        if (shouldCheckLocInWindow && target != null && !target.getGlobalVisibleRect(new Rect())) {
            return;
        }
        maskView = new MaskView(activity, target);
        // Each show inflates fresh hint views, so a guide can be shown again after dismiss.
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            maskView.addView(component.getView(inflater), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // As a child of the decor view, the mask covers the activity's whole content.
        decorView.addView(maskView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 移除引导层；未显示时什么也不做
     */
    public void dismiss() {
        if (maskView != null && maskView.getParent() != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        // Cleared even when the mask was not attached, so the next show builds a fresh one.
        maskView = null;
    }

    /**
     * 遮罩层，子View与components一一对应
     */
    @SuppressLint("ViewConstructor")
    private class MaskView extends ViewGroup {
        private final View target;
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path maskPath = new Path();
        // Hole bounds in this view's coordinates, null when there is no target to highlight.
        private RectF hole;

        MaskView(Context context, View target) {
            super(context);
            this.target = target;
            // alpha sets the mask's opacity, from 0 (clear) to 255 (solid black).
            maskPaint.setColor(Color.argb(alpha, 0, 0, 0));
            // Even-odd filling leaves a shape added inside the full-screen rectangle unpainted.
            maskPath.setFillType(Path.FillType.EVEN_ODD);
            // A ViewGroup skips onDraw by default; without this the mask would never be painted.
            setWillNotDraw(false);
        }

        /**
         * Lays the hole out again when the target has moved since the last layout (the page
         * under the guide may scroll after the guide is shown).
         */
        private final ViewTreeObserver.OnPreDrawListener followTarget = () -> {
            // RectF.equals compares all four edges, and Objects.equals treats two nulls as equal,
            // so an unchanged hole, or a target that is still missing, lets the frame draw.
            if (Objects.equals(findHole(), hole)) {
                return true;
            }
            requestLayout();
            invalidate();
            // Returning false cancels this frame, so the next one is drawn after the relayout and
            // the hole is never shown at a stale position.
            return false;
        };

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The listener is added on attach and removed on detach, so a dismissed mask stops
            // watching the window's draws.
            getViewTreeObserver().addOnPreDrawListener(followTarget);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnPreDrawListener(followTarget);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            // Each child may use up to the full size, so a hint wraps its content but cannot be
            // measured larger than the mask.
            measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // onDraw, onTouchEvent and followTarget all read this field, so every one of them sees
            // the hole from the latest layout.
            hole = findHole();
            int width = r - l;
            int height = b - t;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int left;
                int top;
                if (hole == null) {
                    left = (width - childWidth) / 2;
                    top = (height - childHeight) / 2;
                } else {
                    // At density 2.5, 16 dp becomes 40 px.
                    int gap = (int) (HINT_GAP_DP * getResources().getDisplayMetrics().density);
                    // Centres the hint on the hole, then clamps it into [0, width - childWidth].
                    // With width 1080, a 600 px child and hole centre 1000: min(700, 480) = 480. A
                    // child wider than the mask gets 0.
                    left = Math.max(0, Math.min((int) hole.centerX() - childWidth / 2, width - childWidth));
                    int below = (int) hole.bottom + gap;
                    int above = (int) hole.top - gap - childHeight;
                    boolean fitsBelow = below + childHeight <= height;
                    boolean fitsAbove = above >= 0;
                    // Below is used unless it overflows and above fits. Example: height 1920, gap
                    // 40, 300 px child, hole 1500–1700: below = 1740, and 2040 > 1920, so above =
                    // 1160 is used. When neither fits, below is used anyway.
                    top = fitsBelow || !fitsAbove ? below : above;
                }
                child.layout(left, top, left + childWidth, top + childHeight);
            }
        }

        /**
         * Target bounds grown by the padding and moved down by the notch height; for a circle the
         * square around it.
         */
        private RectF findHole() {
            // A target that is detached or not yet laid out (width 0) gives no hole.
            if (target == null || !target.isAttachedToWindow() || target.getWidth() == 0) {
                return null;
            }
            int[] targetLocation = new int[2];
            int[] maskLocation = new int[2];
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(maskLocation);
            float left = targetLocation[0] - maskLocation[0];
            // Example: target at window (100, 400), mask at (0, 0), notch 80 gives left 100, top
            // 480.
            float top = targetLocation[1] - maskLocation[1] + notchHeight;
            RectF rect = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
            if (highTargetGraphStyle == GRAPH_STYLE_CIRCLE) {
                // The radius is half the longer side plus the padding: a 200×120 target with
                // padding 10 gives radius 110, a 220×220 square on the same centre.
                float radius = Math.max(rect.width(), rect.height()) / 2 + highTargetPadding;
                float centerX = rect.centerX();
                float centerY = rect.centerY();
                rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            } else {
                // Negative insets grow the rectangle by the padding on every side.
                rect.inset(-highTargetPadding, -highTargetPadding);
            }
            return rect;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            maskPath.reset();
            maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // With overlayTarget the mask stays solid over the target, while the hints are still
            // placed around the hole.
            if (hole != null && !overlayTarget) {
                if (highTargetGraphStyle == GRAPH_STYLE_CIRCLE) {
                    // For a circle the hole is a square, so half its width is the radius.
                    maskPath.addCircle(hole.centerX(), hole.centerY(), hole.width() / 2, Path.Direction.CCW);
                } else {
                    // Corner radius in pixels; 8 dp at density 3 gives 24 px.
                    float corner = ROUND_CORNER_DP * getResources().getDisplayMetrics().density;
                    maskPath.addRoundRect(hole, corner, corner, Path.Direction.CCW);
                }
            }
            canvas.drawPath(maskPath, maskPaint);
        }

        /**
         * Reached only by touches the hint views did not take; one inside the highlight goes on to
         * the view beneath.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true consumes the touch, so the views beneath receive nothing. With
            // outsideTouchable the method always returns false, and every touch reaches the views
            // beneath.
            return !outsideTouchable && (hole == null || !hole.contains(event.getX(), event.getY()));
        }
    }
}
