/*
 * Draws a filled disc inside a round-capped arc whose sweep shows a progress value from 0 to 100,
 * and can animate that value over a given time. Colours and stroke width come from XML attributes
 * read once in the constructor, and the paints are built from them right after. onDraw derives
 * both radii from the view width on every frame. startRefresh posts a runnable on a Handler that
 * raises the shared progress field, redraws and reposts itself until it passes 100. stopRefresh
 * then resets progress to zero and the listener is told.
 */
package com.braviza.apartmentlock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.R;

/**
 * 环形进度条
 */
public class RingProgressBar extends View {
    //空心圆画笔
    private Paint hollowCirclePaint;
    //空心圆颜色
    private int hollowCircleColor;
    //空心圆半径
    private float hollowCircleRadius;
    //实心圆画笔
    private Paint solidCirclePaint;
    //实心圆颜色
    private int solidCircleColor;
    //实心圆半径
    private float solidCircleRadius;
    //进度条画笔
    private Paint progressBarPaint;
    //进度条颜色
    private int progressBarColor;
    //进度条当前进度
    private int progress;
    //进度条宽度
    private float progressBarWidth;
    //进度刷新Runnable
    private RefreshRunnable refreshRunnable;
    //进度刷新Handler
    private Handler refreshHandler;
    private int time;
    /**
     * Holds one listener; addOnProgressCompleteListener replaces any earlier one, and it fires
     * when an animated refresh passes 100.
     */
    private onProgressCompleteListener listener;
    //是否开始刷新进度条
    private boolean isRefresh = true;


    /**
     * The two shorter constructors chain into this one, so attributes, paints and the Handler are
     * set up on every construction path.
     */
    public RingProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    public interface onProgressCompleteListener{
        void onComplete();
    }

    public void addOnProgressCompleteListener(onProgressCompleteListener listener){
        this.listener = listener;
    }

    public void removeProgressCompleteListener(){
        this.listener = null;
    }

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化自定义属性
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Only attributes actually set in XML appear in the index loop, so any colour or width
        // left unset stays at the int or float default of 0 (a transparent colour or a zero
        // stroke).
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RingProgressBar, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                //空心圆颜色
                case R.styleable.RingProgressBar_rpbHollowCircleColor:
                    hollowCircleColor = typedArray.getColor(attr, ContextCompat.getColor(context, R.color.color_404040));
                    break;
                //实心圆颜色
                case R.styleable.RingProgressBar_rpbSolidCircleColor:
                    solidCircleColor = typedArray.getColor(attr, ContextCompat.getColor(context, R.color.color_404040));
                    break;
                //实心圆半径
                case R.styleable.RingProgressBar_rpbSolidCircleRadius:
                    // onDraw recomputes solidCircleRadius from the view width, so the value read
                    // here is replaced at the first draw.
                    solidCircleRadius = typedArray.getDimension(attr, getResources().getDimension(R.dimen.dp_66));
                    break;
                //进度条颜色
                case R.styleable.RingProgressBar_rpbProgressBarColor:
                    progressBarColor = typedArray.getColor(attr, ContextCompat.getColor(context, R.color.color_40E29F));
                    break;
                //进度条宽度
                case R.styleable.RingProgressBar_rpbProgressBarWidth:
                    progressBarWidth = typedArray.getDimension(attr, getResources().getDimension(R.dimen.dp_6));
                    break;
                default:
                    break;

            }
        }
        // initPaint must run after the loop so the paints pick up the colours and width just read;
        // later field changes don't reach the paints.
        typedArray.recycle();
        initPaint();
        // The Handler binds to the looper of the thread running the constructor, and each refresh
        // step runs there.
        refreshHandler = new Handler();
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        //实心圆画笔
        solidCirclePaint = new Paint();
        solidCirclePaint.setAntiAlias(true);
        solidCirclePaint.setDither(true);
        solidCirclePaint.setStyle(Paint.Style.FILL);
        solidCirclePaint.setColor(solidCircleColor);
        //空心圆画笔
        hollowCirclePaint = new Paint();
        hollowCirclePaint.setAntiAlias(true);
        hollowCirclePaint.setDither(true);
        hollowCirclePaint.setStyle(Paint.Style.STROKE);
        hollowCirclePaint.setColor(hollowCircleColor);
        // The track uses the same stroke width as the progress arc, so the arc exactly covers it.
        hollowCirclePaint.setStrokeWidth(progressBarWidth);
        //进度条画笔
        progressBarPaint = new Paint();
        progressBarPaint.setAntiAlias(true);
        progressBarPaint.setDither(true);
        progressBarPaint.setStyle(Paint.Style.STROKE);
        // A round cap extends each end of the arc by half the stroke width beyond the swept angle.
        progressBarPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBarPaint.setColor(progressBarColor);
        progressBarPaint.setStrokeWidth(progressBarWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view centre, so each circle and the arc are drawn around (0, 0).
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        // Pulls the stroke centre in by half the stroke so the ring stays inside the width: for
        // width 200 and stroke 12, the ring radius is 94 with its outer edge at 100, and the disc
        // radius is 82, leaving a 6 px gap up to the ring's inner edge at 88. Only width is used,
        // so a view shorter than it is wide clips the ring.
        hollowCircleRadius = getWidth() / 2f - progressBarWidth / 2;
        solidCircleRadius = hollowCircleRadius - progressBarWidth;
        //绘制实心圆
        drawSolidCircle(canvas);
        //绘制空心圆
        if (progress > 0) {
            // At progress 0 only the disc shows; the grey track appears once progress starts.
            drawHollowCircle(canvas);
        }
        //绘制进度
        drawProgressBar(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs the key and action, then hands the event to View's default handling, so the
        // return value is unchanged.
        Logger.d(keyCode + "---" + event.getAction());
        switch (keyCode) {
            case 0:
                Logger.d(keyCode + "---0");
                Logger.d("ACTION_DOWN");
                break;
            case 1:
                Logger.d("ACTION_UP");
                break;
            case 2:
                Logger.d("ACTION_MOVE");
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 绘制实心圆
     *
     * @param canvas
     */
    private void drawSolidCircle(Canvas canvas) {
        canvas.drawCircle(0, 0, solidCircleRadius, solidCirclePaint);
    }

    /**
     * 绘制空心圆
     *
     * @param canvas
     */
    private void drawHollowCircle(Canvas canvas) {
        canvas.drawCircle(0, 0, hollowCircleRadius, hollowCirclePaint);
    }

    /**
     * 绘制进度条
     *
     * @param canvas
     */
    private void drawProgressBar(Canvas canvas) {
        float progressLeft = -hollowCircleRadius;
        float progressTop = -hollowCircleRadius;
        float progressRight = hollowCircleRadius;
        float progressBottom = hollowCircleRadius;
        // The oval bounds match the ring radius, so the arc lies on the track.
        RectF rectF = new RectF(progressLeft, progressTop, progressRight, progressBottom);
        //画笔的起始角度和扫过的角度（12点—3点钟方向为正向）
        float startAngle = -90;
        // Each unit is 3.6 degrees: 25 sweeps 90 degrees from 12 o'clock to 3 o'clock, and 100
        // sweeps the full 360.
        float sweepAngle = (float) (progress * 3.6);
        //空心圆弧形最终可以把绘制底线的位置到圆点的线视为半径
        canvas.drawArc(rectF, startAngle, sweepAngle, false, progressBarPaint);
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Stores any int without clamping, so callers keep it in 0–100; postInvalidate can be
        // called off the UI thread.
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Only gates later startRefresh calls; a refresh already running keeps going.
     */
    public void setRefreshProgress(boolean isRefresh){
        this.isRefresh = isRefresh;
    }

    /**
     * 开始刷新
     *
     * @param time 进度从0到100的总时长
     */
    public void startRefresh(int time) {
        // progress isn't reset here, so a start continues from the current value, and only
        // stopRefresh sets it back to 0.
        if (isRefresh) {
            refreshRunnable = new RefreshRunnable(time);
            // A zero delay still queues the first step on the Handler instead of running it
            // inline.
            refreshHandler.postDelayed(refreshRunnable, 0);
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // Cancels the pending step, then returns to 0 so the next draw shows only the disc.
        refreshHandler.removeCallbacks(refreshRunnable);
        progress = 0;
        postInvalidate();
    }

    /**
     * Runs on the Handler thread and works directly on the outer view's progress, handler and
     * listener.
     */
    private class RefreshRunnable implements Runnable {
        private int maxProgress = 100;
        private int time;

        RefreshRunnable(int time) {
            this.time = time;
        }

        @Override
        public void run() {
            // The increment comes before the check, so the step that would reach 101 ends the run
            // instead of drawing.
            progress++;
            if (progress <= maxProgress) {
                setProgress(progress);
                // The delay is integer division: time 5000 gives 50 ms per step, about 5 s for 100
                // steps, while any time under 100 gives 0 ms.
                refreshHandler.postDelayed(refreshRunnable, time / maxProgress);
            } else {
                // stopRefresh runs first, so progress is already 0 when onComplete is called.
                stopRefresh();
                if (listener != null){
                    listener.onComplete();
                }
            }
        }
    }
}
