/*
 * Draws a nine-dot unlock grid and turns a finger's path across it into a string of digits.
 * Measuring fixes a square size and fills listPoint with the dot centres. Touch events add the
 * indices of hit dots to listSelectRound and move the loose end of the line, and onDraw paints
 * from those two lists and the four paints. When the finger lifts, the view stops taking touches
 * and reports the digits, so reset() must run before another pattern can be drawn. gestureError()
 * can run it: that method shows the pattern in the error colour and clears it one second later.
 */
package com.braviza.apartmentlock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.entity.CoordinatePoint;

import java.util.ArrayList;
import java.util.List;

public class GestureView extends View {

    /**
     * 未选中圆点颜色
     */
    private int unSelectRoundColor;
    /**
     * 未选中圆点半径
     */
    private float unSelectRoundRadius;
    /**
     * 选中圆点颜色
     */
    private int selectRoundColor;
    /**
     * 选中圆点半径
     */
    private float selectRoundRadius;
    /**
     * 选中圆点描边宽度
     */
    private float selectRoundStrokeWidth;
    /**
     * 连接线颜色
     */
    private int connectLineColor;
    /**
     * 连接线宽度
     */
    private float connectLineWidth;
    /**
     * 三角形颜色
     */
    private int triangleColor;
    /**
     * 输入有误颜色
     */
    private int errorColor;
    /**
     * 坐标点
     */
    private List<CoordinatePoint> listPoint = new ArrayList<>();

    /**
     * unSelectRoundPaint gets a new colour for each dot in drawUnSelectRound. The other three keep
     * a single colour until gestureError() swaps them to errorColor and back.
     */
    private Paint selectRoundPaint;
    private Paint unSelectRoundPaint;
    private Paint connectLinePaint;
    private Paint trianglePaint;

    /**
     * 选中九宫格坐标集合
     */
    private List<Integer> listSelectRound = new ArrayList<>();
    /**
     * 当前连接线终点的X
     */
    private float eventX;
    /**
     * 当前连接线终点的Y
     */
    private float eventY;
    /**
     * 是否处于可以绘制的状态
     */
    private boolean isDraw = true;
    /**
     * 是否处于错误状态
     */
    private boolean isError;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before the paints are built, because each paint copies a colour or width
     * from the fields that initAttrs fills.
     */
    public GestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
        initUnSelectRoundPaint();
        initSelectRoundPaint();
        initConnectLinePaint();
        initTrianglePaint();
    }

    /**
     * The line colour and the triangle colour default to the selected dot colour.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // These fallbacks apply only where neither the layout nor a style gives a value;
        // getDimension returns pixels for the current screen density.
        int defUnSelectRoundColor = Color.parseColor("#E4E4E8");
        int defSelectRoundColor = Color.parseColor("#3B424C");
        float defUnSelectRoundRadius = context.getResources().getDimension(R.dimen.dp_9);
        float defSelectRoundRadius = context.getResources().getDimension(R.dimen.dp_27);
        float defSelectRoundStrokeWidth = context.getResources().getDimension(R.dimen.dp_1);
        float defConnectLineWidth = context.getResources().getDimension(R.dimen.dp_2);

        // Resolving through the theme lets a style attribute supply values as well as the layout's
        // own attributes; the array is recycled only after every field has been copied out.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GestureView, defStyleAttr, 0);
        unSelectRoundColor = typedArray.getColor(R.styleable.GestureView_gvUnSelectRoundColor, defUnSelectRoundColor);
        unSelectRoundRadius = typedArray.getDimension(R.styleable.GestureView_gvUnSelectRoundRadius, defUnSelectRoundRadius);
        selectRoundColor = typedArray.getColor(R.styleable.GestureView_gvSelectRoundColor, defSelectRoundColor);
        selectRoundRadius = typedArray.getDimension(R.styleable.GestureView_gvSelectRoundRadius, defSelectRoundRadius);
        selectRoundStrokeWidth = typedArray.getDimension(R.styleable.GestureView_gvSelectRoundStrokeWidth, defSelectRoundStrokeWidth);
        connectLineColor = typedArray.getColor(R.styleable.GestureView_gvConnectLineColor, defSelectRoundColor);
        connectLineWidth = typedArray.getDimension(R.styleable.GestureView_gvConnectLineWidth, defConnectLineWidth);
        triangleColor = typedArray.getColor(R.styleable.GestureView_gvTriangleColor, defSelectRoundColor);
        errorColor = typedArray.getColor(R.styleable.GestureView_gvErrorColor, Color.RED);
        typedArray.recycle();
    }

    private void initUnSelectRoundPaint() {
        unSelectRoundPaint = new Paint();
        unSelectRoundPaint.setAntiAlias(true);
        unSelectRoundPaint.setDither(true);
        unSelectRoundPaint.setStyle(Paint.Style.FILL);
        unSelectRoundPaint.setColor(unSelectRoundColor);
    }

    private void initSelectRoundPaint() {
        selectRoundPaint = new Paint();
        selectRoundPaint.setAntiAlias(true);
        selectRoundPaint.setDither(true);
        // STROKE draws the selected marker as a ring around the small dot rather than a disc that
        // would hide it.
        selectRoundPaint.setStyle(Paint.Style.STROKE);
        selectRoundPaint.setStrokeWidth(selectRoundStrokeWidth);
        selectRoundPaint.setColor(selectRoundColor);
    }

    private void initConnectLinePaint() {
        connectLinePaint = new Paint();
        connectLinePaint.setAntiAlias(true);
        selectRoundPaint.setDither(true);
        connectLinePaint.setStyle(Paint.Style.FILL);
        connectLinePaint.setStrokeWidth(connectLineWidth);
        connectLinePaint.setColor(connectLineColor);
    }

    private void initTrianglePaint() {
        trianglePaint = new Paint();
        trianglePaint.setAntiAlias(true);
        trianglePaint.setDither(true);
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setColor(triangleColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The view is made square: take the smaller spec size and subtract the larger padding
        // pair. For example, width 1080, height 1920 and 20px padding on each side give min 1080
        // and size 1040.
        int minWidth = Math.min(widthSize, heightSize);
        int paddingVertically = getPaddingTop() + getPaddingBottom();
        int paddingHorizontally = getPaddingStart() + getPaddingEnd();
        int size = Math.min(minWidth - paddingVertically, minWidth - paddingHorizontally);
        // Dot positions are computed again on each measure, so a new size moves them.
        listPoint.clear();
        // listPoint must be refilled here before any touch runs, because touch handling and
        // drawing index into it from 0 to 8.
        initRoundCoordinate(size);
        setMeasuredDimension(size, size);
    }

    /**
     * Fills listPoint in row order, so index 0 is top-left, 4 is the centre and 8 is bottom-right.
     * The outer rows and columns are inset by selectRoundRadius + unSelectRoundRadius; for
     * example, size 600 with radii 27 and 9 puts x and y at 36, 300 or 564.
     */
    private void initRoundCoordinate(int size) {
        for (int i = 1; i <= 9; i++) {
            float x;
            float y;
            // Even numbers are the middles of the four edges; odd numbers are the corners, plus
            // the centre for 5.
            if (i % 2 == 0) {
                if (i == 2 || i == 8) {
                    x = size / 2f;
                    if (i == 2) {
                        y = selectRoundRadius + unSelectRoundRadius;
                    } else {
                        y = size - (selectRoundRadius + unSelectRoundRadius);
                    }
                } else {
                    y = size / 2f;
                    if (i == 4) {
                        x = selectRoundRadius + unSelectRoundRadius;
                    } else {
                        x = size - (selectRoundRadius + unSelectRoundRadius);
                    }
                }
            } else {
                if (i == 5) {
                    x = size / 2f;
                    y = x;
                } else if (i == 1) {
                    x = selectRoundRadius + unSelectRoundRadius;
                    y = selectRoundRadius + unSelectRoundRadius;
                } else if (i == 3) {
                    x = size - (selectRoundRadius + unSelectRoundRadius);
                    y = selectRoundRadius + unSelectRoundRadius;
                } else if (i == 7) {
                    x = selectRoundRadius + unSelectRoundRadius;
                    y = size - (selectRoundRadius + unSelectRoundRadius);
                } else {
                    x = size - (selectRoundRadius + unSelectRoundRadius);
                    y = size - (selectRoundRadius + unSelectRoundRadius);
                }
            }
            listPoint.add(new CoordinatePoint(x, y));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a finished pattern, isDraw stays false until reset(); returning false on
        // ACTION_DOWN means the view gets no more events for that gesture.
        if (!isDraw) return false;
        // Masking removes the pointer-index bits; secondary-finger down and up actions match no
        // case and only return true.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                eventX = event.getX();
                eventY = event.getY();
                // A dot counts as hit when the finger is within the ring radius of its centre. The
                // contains check keeps each dot only once, so no digit repeats. Dots hit in the
                // same event are added in index order.
                for (int i = 0; i < listPoint.size(); i++) {
                    CoordinatePoint roundCoordinate = listPoint.get(i);
                    float distanceX = Math.abs(roundCoordinate.getX() - eventX);
                    float distanceY = Math.abs(roundCoordinate.getY() - eventY);
                    double distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                    if (distance <= selectRoundRadius && !listSelectRound.contains(i)) {
                        listSelectRound.add(i);
                    }
                }
                // A redraw on every move lets the trailing line follow the finger.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!listSelectRound.isEmpty()) {
                    // Moves the loose end of the line onto the last selected dot, so the final
                    // drawConnectLine has zero length and the pattern ends at a dot.
                    CoordinatePoint coordinatePoint = listPoint.get(listSelectRound.get(listSelectRound.size() - 1));
                    eventX = coordinatePoint.getX();
                    eventY = coordinatePoint.getY();
                }
                // This is set even with no listener attached, so the grid stays locked until
                // reset().
                isDraw = false;
                if (onGestureListener != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Digits are 1-based indices in selection order; for example, top-left,
                    // centre, bottom-right gives "159".
                    for (Integer i : listSelectRound)
                        stringBuilder.append(i + 1);
                    onGestureListener.onDrawComplete(stringBuilder.toString());
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view for the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The small dots are drawn first, so the rings, triangles and lines from drawSelectRound
        // appear on top.
        drawUnSelectRound(canvas);
        drawSelectRound(canvas);
    }

    private void drawUnSelectRound(Canvas canvas) {
        for (int i = 0; i < listPoint.size(); i++) {
            CoordinatePoint roundCoordinate = listPoint.get(i);
            // Selected dots are filled with the selected colour, or with errorColor while isError
            // is set. The paint is recoloured for each dot, so the colour set on it elsewhere does
            // not carry into this loop.
            if (listSelectRound.contains(i)) {
                if (isError)
                    unSelectRoundPaint.setColor(errorColor);
                else
                    unSelectRoundPaint.setColor(selectRoundColor);
            } else
                unSelectRoundPaint.setColor(unSelectRoundColor);
            canvas.drawCircle(roundCoordinate.getX(), roundCoordinate.getY(), unSelectRoundRadius, unSelectRoundPaint);
        }
    }

    private void drawSelectRound(Canvas canvas) {
        // Walks the selection in order: a ring on each dot, then an arrow and a line to the next
        // dot. The last dot's line runs to eventX and eventY, which is the finger or, after lift,
        // the dot itself.
        for (int i = 0; i < listSelectRound.size(); i++) {
            int index = listSelectRound.get(i);
            CoordinatePoint roundCoordinate = listPoint.get(index);
            canvas.drawCircle(roundCoordinate.getX(), roundCoordinate.getY(), selectRoundRadius, selectRoundPaint);
            //绘制三角形
            if (i < listSelectRound.size() - 1) {
                drawTriangle(canvas, roundCoordinate, listPoint.get(listSelectRound.get(i + 1)));
            }
            //绘制连接线
            if (i != listSelectRound.size() - 1) {
                drawConnectLine(canvas, roundCoordinate, listPoint.get(listSelectRound.get(i + 1)));
            } else {
                drawConnectLine(canvas, roundCoordinate);
            }
        }
    }

    private void drawConnectLine(Canvas canvas, CoordinatePoint firPoint) {
        canvas.drawLine(firPoint.getX(), firPoint.getY(), eventX, eventY, connectLinePaint);
    }

    private void drawConnectLine(Canvas canvas, CoordinatePoint firPoint, CoordinatePoint secPoint) {
        canvas.drawLine(firPoint.getX(), firPoint.getY(), secPoint.getX(), secPoint.getY(), connectLinePaint);
    }

    private void drawTriangle(Canvas canvas, CoordinatePoint currentPoint, CoordinatePoint nextPoint) {
        // Builds a triangle above the dot, 1.25 to 1.75 times the small radius from its centre,
        // then turns the canvas about the centre so the triangle points at the next dot.
        // save/restore keeps the rotation out of later draws.
        canvas.save();
        double tan = Math.tan(90);
        float size = (float) (unSelectRoundRadius / 2 * tan);
        Path path = new Path();
        path.moveTo(currentPoint.getX(), currentPoint.getY() - (float) (unSelectRoundRadius * 1.75));
        path.lineTo(currentPoint.getX() - size / 2, currentPoint.getY() - unSelectRoundRadius - unSelectRoundRadius / 4);
        path.lineTo(currentPoint.getX() + size / 2, currentPoint.getY() - unSelectRoundRadius - unSelectRoundRadius / 4);
        path.close();
        // atan2 of current minus next gives the heading from the next dot back to this one.
        // Converted to degrees, wrapped into 0–360 and reduced by 90, it turns the upward triangle
        // toward the next dot. Example: next dot to the right gives atan2(0, -d) = 180, then 90, a
        // clockwise quarter turn from up to right.
        double atan2 = Math.atan2(currentPoint.getY() - nextPoint.getY(), currentPoint.getX() - nextPoint.getX());
        atan2 = 180 * atan2 / Math.PI;
        if (atan2 < 0) {
            atan2 += 360;
        }
        atan2 -= 90;
        if (atan2 < 0) {
            atan2 += 360;
        }
        canvas.rotate((float) atan2, currentPoint.getX(), currentPoint.getY());
        canvas.drawPath(path, trianglePaint);
        canvas.restore();
    }

    public interface OnGestureListener {
        void onDrawComplete(String password);
    }

    /**
     * May be null; lifting the finger then only locks the grid.
     */
    private OnGestureListener onGestureListener;

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        this.onGestureListener = onGestureListener;
    }

    /**
     * Clears the selection and error flag and re-enables touch. It does not touch the paint
     * colours; gestureError's delayed task puts them back before calling this.
     */
    public void reset() {
        isDraw = true;
        isError = false;
        listSelectRound.clear();
        invalidate();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the one-second task runs on that
     * thread. The task restores the configured colours and then clears the pattern through
     * reset().
     */
    public void gestureError() {
        isError = true;
        selectRoundPaint.setColor(errorColor);
        connectLinePaint.setColor(errorColor);
        trianglePaint.setColor(errorColor);
        invalidate();
        new Handler().postDelayed(() -> {
            selectRoundPaint.setColor(selectRoundColor);
            connectLinePaint.setColor(connectLineColor);
            trianglePaint.setColor(triangleColor);
            reset();
        }, 1000);
    }

    /**
     * The field is updated as well as the paint, because drawUnSelectRound recolours the paint
     * from the field before each dot.
     */
    public void setUnSelectRoundColor(int unSelectRoundColor) {
        this.unSelectRoundColor = unSelectRoundColor;
        unSelectRoundPaint.setColor(this.unSelectRoundColor);
        invalidate();
    }
}
