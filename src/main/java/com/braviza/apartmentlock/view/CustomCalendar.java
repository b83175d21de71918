/*
 * Draws a month calendar as a custom View: a title row with the month, the year and two arrow
 * icons, then a row of weekday labels, then a grid of day cells whose row count follows the shown
 * month. initView works out the grid metrics (rows, cell size, bottom edge) from the shown month
 * and the view width, and both onMeasure and onDraw call it before they use those metrics. Touches
 * are mapped back through the same metrics. Taps in the title switch the shown month within the
 * min/max bounds, and touches in the grid move the selected day and, on finger up, report it to
 * the listener. Dates given as yyyyMMdd strings are drawn with a highlight.
 */
package com.braviza.apartmentlock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.utils.DateUtils;
import com.braviza.apartmentlock.utils.FontUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomCalendar extends View {

    //touch事件
    public interface OnSelectDateListener {
        /**
         * Receives the selected date with a 1-based month; it is called on finger up inside the
         * grid.
         */
        void onSelectDate(int year, int month, int day);
    }

    /**
     * Year and 1-based month at construction time; drawTitle falls back to them when the shown
     * year or month is 0.
     */
    private int currentYear = 0;
    private int currentMonth = 0;

    //设置自定义控件背景色
    private Paint viewBgPaint;
    //背景颜色
    private int backgroundColor;

    //最小年月
    private int minYear;
    /**
     * Lower bound for switching back; switchLastDate stops only when the shown year and month
     * equal it exactly.
     */
    private int minMonth;
    //最大年月(默认为当前年月)
    private int maxYear;
    /**
     * Upper bound for switching forward; it defaults to the construction month, so the arrows
     * cannot reach later months unless an attribute raises it.
     */
    private int maxMonth;

    //显示的日期
    private int showYear;
    /**
     * Month currently drawn; it drives the grid layout and can differ from the selected month.
     */
    private int showMonth;
    /**
     * Localized unit placed between the month number and the year in the title.
     */
    private String stringMonth;

    //选中的日期
    private int selectYear;
    private int selectMonth;
    /**
     * Selected date; it is highlighted only while the shown year and month match it.
     */
    private int selectDay;

    //头部--------------------------------------------------------------------------------------------------------
    //外部定义头部高度
    private float titleHeight;
    //日期字体
    private Paint titlePaint;
    //日历标题字体字号
    private float titleTextSize;
    //日历标题字体颜色
    private int titleTextColor;
    //左右切换月份图标
    private int iconLeftArrowNormal;
    private int iconLeftArrowPress;
    private int iconRightArrowNormal;
    private int iconRightArrowPress;
    //左右切换月份图标所占宽度
    private float iconArrowWidth;

    //日期表格---------------------------------------------------------------------------------------------------------
    //表格竖线总数
    private int ordinateLineSize;
    //横线数量
    private int horizontalLineSize;
    //日历行数
    private int calendarRow;
    //网格高度
    private float gridSize;
    //网格总高度
    private float viewBottom;
    //每月天数
    private int daySize;
    //每周天数
    private int sunWeek;
    //一周开始的第一天，周几
    private int firstDayToWeek;
    //第一行的天数
    private int firstRowDaySize;

    //画笔
    private Paint linePaint;
    //线的宽度
    private float lineWidth;
    //线的颜色
    private int lineColor;

    //周
    private Paint weekPaint;
    //外部定义周高度
    private float weekHeight;
    //周文字大小
    private float weekTextSize;
    //周文字颜色
    private int weekTextColor;
    //一周几天的字符串
    private String[] weeks;

    //天----------------------------------------------------------------------------------------------------------------
    //天的画笔
    private Paint dayPaint;
    //天的外边距（在网格里的padding）
    private float dayTextMarginLeft;
    private float dayTextMarginTop;
    //天的字体大小
    private float dayTextSize;
    //天的字体颜色
    private int dayTextColor;

    //当前天背景
    private Paint currentDayBgPaint;
    //当前天背景颜色
    private int selectDayBgColor;
    //当前天字体颜色
    private int selectDayTextColor;

    //标记天背景颜色
    private int labelDayBgColor;
    //标记天字体颜色
    private int labelDayTextColor;
    //标记天背景
    private Paint labelDayBgPaint;

    //标记日期，格式如：20180522
    private List<String> listLabelDate;
    //事件监听
    private OnSelectDateListener onSelectDateListener;


    public CustomCalendar(Context context) {
        this(context, null);
    }

    public CustomCalendar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The resources are read first because initView takes the column count from the weekday array.
     * initDate has to run before initAttrs, since the max year and month attributes default to the
     * current year and month. initPaint comes last because it copies the attribute values into the
     * paints.
     */
    public CustomCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取日期String字符数组
        weeks = context.getResources().getStringArray(R.array.Week);
        stringMonth = context.getResources().getString(R.string.month);

        //初始化时间
        initDate();
        //获取属性
        initAttrs(context, attrs, defStyleAttr);
        //初始化画笔
        initPaint();
    }

    /**
     * 初始化时间
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();

        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added; every month field in this class runs from 1 to
        // 12.
        currentMonth = calendar.get(Calendar.MONTH) + 1;

        showYear = currentYear;
        showMonth = currentMonth;

        selectYear = showYear;
        selectMonth = showMonth;
        // The selection starts on today.
        selectDay = calendar.get(Calendar.DATE);

        //最大年月默认为当前年月
        maxYear = currentYear;
        maxMonth = currentMonth;

        listLabelDate = new ArrayList<>();
    }

    /**
     * 获取属性
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        //默认属性
        int defBackgroundColor = context.getResources().getColor(android.R.color.white);
        int defTitleTextColor = context.getResources().getColor(R.color.color_666666);
        int defWeekTextColor = context.getResources().getColor(R.color.color_888888);
        int defSelectDayBgColor = context.getResources().getColor(R.color.color_5487ED);
        int defDayTextColor = context.getResources().getColor(R.color.color_888888);
        int defLineColor = context.getResources().getColor(R.color.color_F4F7F8);
        int defLabelDayTextColor = context.getResources().getColor(R.color.color_F2515D);

        float defTitleTextSize = context.getResources().getDimension(R.dimen.sp_15);
        float defWeekTextSize = context.getResources().getDimension(R.dimen.sp_12);
        float defDayTextSize = context.getResources().getDimension(R.dimen.sp_12);
        float defLineWidth = context.getResources().getDimension(R.dimen.dp_1);

        float defDayTextMarginLeft = context.getResources().getDimension(R.dimen.dp_6);
        float defDayTextMarginTop = context.getResources().getDimension(R.dimen.dp_6);

        float defTitleHeight = context.getResources().getDimension(R.dimen.dp_60);
        float defIconArrowWidth = context.getResources().getDimension(R.dimen.dp_50);
        float defWeekHeight = context.getResources().getDimension(R.dimen.dp_30);

        // Explicit XML attributes override the resource defaults read above.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCalendar, defStyleAttr, 0);

        //自定义控件背景色
        backgroundColor = typedArray.getColor(R.styleable.CustomCalendar_customCalendar_background_color, defBackgroundColor);

        //最小年月,默认1901.1
        minYear = typedArray.getInteger(R.styleable.CustomCalendar_customCalendar_min_year, 1901);
        // Without these attributes the left arrow can go back as far as January 1901.
        minMonth = typedArray.getInteger(R.styleable.CustomCalendar_customCalendar_min_month, 1);

        //最大年月
        maxYear = typedArray.getInteger(R.styleable.CustomCalendar_customCalendar_max_year, currentYear);
        maxMonth = typedArray.getInteger(R.styleable.CustomCalendar_customCalendar_max_month, currentMonth);

        //头部标题字体大小
        titleTextSize = typedArray.getDimension(R.styleable.CustomCalendar_customCalendar_title_text_size, defTitleTextSize);
        //头部标题文字颜色
        titleTextColor = typedArray.getColor(R.styleable.CustomCalendar_customCalendar_title_text_color, defTitleTextColor);
        //头部标题高度
        this.titleHeight = typedArray.getDimension(R.styleable.CustomCalendar_customCalendar_title_height, defTitleHeight);
        //左右箭头所占宽度
        iconArrowWidth = typedArray.getDimension(R.styleable.CustomCalendar_customCalendar_arrow_icon_width, defIconArrowWidth);
        //左右切换月份图标
        //默认图标图片id
        iconLeftArrowNormal = typedArray.getResourceId(R.styleable.CustomCalendar_customCalendar_icon_left_arrow_normal, 0);
        //选中图标图片id
        iconLeftArrowPress = typedArray.getResourceId(R.styleable.CustomCalendar_customCalendar_icon_left_arrow_press, 0);
        //默认图标图片id
        iconRightArrowNormal = typedArray.getResourceId(R.styleable.CustomCalendar_customCalendar_icon_right_arrow_normal, 0);
        //选中图标图片id
        iconRightArrowPress = typedArray.getResourceId(R.styleable.CustomCalendar_customCalendar_icon_right_arrow_press, 0);

        //一周文字框高度
        weekHeight = typedArray.getDimension(R.styleable.CustomCalendar_customCalendar_week_height, defWeekHeight);
        //周文字大小
        weekTextSize = typedArray.getDimension(R.styleable.CustomCalendar_customCalendar_week_text_size, defWeekTextSize);
        //周文字颜色
        weekTextColor = typedArray.getColor(R.styleable.CustomCalendar_customCalendar_week_text_color, defWeekTextColor);


        //线的粗度，默认1dp
        lineWidth = typedArray.getDimension(R.styleable.CustomCalendar_customCalendar_line_width, defLineWidth);
        //线的颜色，默认f4f7f8
        lineColor = typedArray.getColor(R.styleable.CustomCalendar_customCalendar_line_color, defLineColor);

        // Offsets of the day number from the top-left corner of its cell, used in drawAllDay.
        dayTextMarginLeft = typedArray.getDimension(R.styleable.CustomCalendar_clDayTextMarginLeft, defDayTextMarginLeft);
        dayTextMarginTop = typedArray.getDimension(R.styleable.CustomCalendar_clDayTextMarginTop, defDayTextMarginTop);
        //每天文字字体大小
        dayTextSize = typedArray.getDimension(R.styleable.CustomCalendar_clDayTextSize, defDayTextSize);
        //每天文字字体颜色
        dayTextColor = typedArray.getColor(R.styleable.CustomCalendar_clDayTextColor, defDayTextColor);

        //选中天背景色
        selectDayBgColor = typedArray.getColor(R.styleable.CustomCalendar_clSelectBgColor, defSelectDayBgColor);
        //选中天字体颜色，默认白
        selectDayTextColor = typedArray.getColor(R.styleable.CustomCalendar_clSelectTextColor, defBackgroundColor);

        //标记日期字体颜色，默认白
        labelDayTextColor = typedArray.getColor(R.styleable.CustomCalendar_clLabelDayTextColor, defBackgroundColor);
        //标记日期的背景颜色
        labelDayBgColor = typedArray.getColor(R.styleable.CustomCalendar_clLabelDayBgColor, defLabelDayTextColor);


        // Recycled only after the last attribute read, because the array must not be read once it
        // is recycled.
        typedArray.recycle();

    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        //初始化画笔
        initViewBgPaint();
        // Each paint copies the attribute values once; of the public setters, only setLine updates
        // a paint afterwards.
        initTitlePaint();
        initWeekPaint();
        initLinePaint();
        initDayPaint();
    }

    /**
     * 初始化自定义控件背景色画笔
     */
    private void initViewBgPaint() {
        viewBgPaint = new Paint();
        viewBgPaint.setAntiAlias(true);
        viewBgPaint.setStyle(Paint.Style.FILL);
        viewBgPaint.setColor(backgroundColor);
    }

    /**
     * 初始化日历标题画笔
     */
    private void initTitlePaint() {
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(titleTextColor);
    }

    /**
     * 初始化一周文字画笔
     */
    private void initWeekPaint() {
        weekPaint = new Paint();
        weekPaint.setAntiAlias(true);
        weekPaint.setTextSize(weekTextSize);
        weekPaint.setColor(weekTextColor);
    }

    /**
     * 初始化线画笔
     */
    private void initLinePaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        // Stroke width only applies to drawLine; setLine copies later changes to the paint.
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);

    }

    /**
     * 初始化每天文字画笔
     */
    private void initDayPaint() {
        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(dayTextSize);
        // drawAllDay recolors dayPaint for each day, so this color is only the starting value.
        dayPaint.setColor(dayTextColor);

        //当前天背景色
        currentDayBgPaint = new Paint();
        currentDayBgPaint.setAntiAlias(true);
        currentDayBgPaint.setStyle(Paint.Style.FILL);
        currentDayBgPaint.setColor(selectDayBgColor);

        //标记日期背景色
        labelDayBgPaint = new Paint();
        labelDayBgPaint.setAntiAlias(true);
        labelDayBgPaint.setStyle(Paint.Style.FILL);
        labelDayBgPaint.setColor(labelDayBgColor);
    }


    //自定义方法------------------------------------------------------------------------------------------

    /**
     * 设置左右箭头
     */
    public void setArrowIcon(int iconLeftArrowNormal, int iconLeftArrowPress, int iconRightArrowNormal, int iconRightArrowPress) {
        // The ids are decoded again on every draw, so new icons appear on the next redraw.
        this.iconLeftArrowNormal = iconLeftArrowNormal;
        this.iconLeftArrowPress = iconLeftArrowPress;
        this.iconRightArrowNormal = iconRightArrowNormal;
        this.iconRightArrowPress = iconRightArrowPress;
        postInvalidate();
    }

    /**
     * 设置线的颜色和粗度
     */
    public void setLine(@ColorInt int lineColor, float lineWidth) {
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        postInvalidate();
    }

    /**
     * 设置最小日期
     */
    public void setMinDate(int minYear, int minMonth) {
        // Only the bound changes; the shown month is not moved into the new range.
        this.minYear = minYear;
        this.minMonth = minMonth;
        postInvalidate();
    }

    /**
     * 设置显示的日期
     */
    public void setShowDate(int year, int month, int day) {
        // Sets both the shown month and the selection, so the given day is highlighted; the month
        // is 1-based.
        this.showYear = year;
        this.showMonth = month;
        this.selectYear = year;
        this.selectMonth = month;
        this.selectDay = day;
        postInvalidate();
    }

    /**
     * 添加标记日期
     *
     * @param date 格式如：20180522
     */
    public void addLabelDate(String date) {
        // Duplicates are skipped. No redraw is requested, so a new label appears on the next draw.
        if (!listLabelDate.contains(date)) {
            listLabelDate.add(date);
            Logger.d("addLabelDate:" + date);
        }
    }


    /**
     * 添加标记日期
     *
     * @param listDate 格式如：20180522
     */
    public void addLabelDate(List<String> listDate) {
        // Unlike the single-date overload, the entries are appended without a duplicate check.
        listLabelDate.addAll(listDate);
    }

    /**
     * 获取当前选择的日期
     */
    public String getSelectDate() {
        // The parts are not zero-padded; for example 2018, 5, 3 gives "2018-5-3".
        return selectYear + "-" + selectMonth + "-" + selectDay;
    }

    /**
     * 设置touch监听
     */
    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.onSelectDateListener = onSelectDateListener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //初始化View
        initView(width);

        // An exact height from the parent is kept. Otherwise the view wraps the grid plus one line
        // width so the bottom grid line stays inside, e.g. viewBottom 1194 with line width 2 gives
        // 1196.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        height = heightMode == MeasureSpec.EXACTLY ? height : (int) (viewBottom + lineWidth);

        setMeasuredDimension(width, height);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index bits so multi-touch events still match the plain action
        // constants.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN://点下
                focusMove(ev, true);
                break;
            case MotionEvent.ACTION_UP://抬起
                focusMove(ev, false);
                break;
            case MotionEvent.ACTION_MOVE://移动
                focusMove(ev, true);
                break;
            // Cancel keeps any selection made during down or move, but the listener is not called.
            case MotionEvent.ACTION_CANCEL://取消
                break;
        }
        // Returning true for every event keeps the move and up events coming after the first down.
        return true;
    }

    /**
     * 触摸移动
     *
     * @param ev             事件
     * @param isMotionDown   手指按下（滑动、点击）/ 抬起
     */
    private void focusMove(MotionEvent ev, boolean isMotionDown) {
        // In the title strip the arrows act only on finger up, and only within iconArrowWidth of
        // the left or right edge. The weekday strip below it ignores touches.
        if (ev.getY() <= titleHeight) {//点左右箭头切换月份
            if (!isMotionDown && ev.getX() >= 0 && ev.getX() <= iconArrowWidth) {//点左箭头
                switchLastDate();
            } else if (!isMotionDown && ev.getX() >= getWidth() - iconArrowWidth && ev.getX() <= getWidth()) {//点右箭头
                switchNextDate();
            }
        } else if (ev.getY() > titleHeight + weekHeight && ev.getY() < viewBottom) {//表格区域
            //选择日期
            updateSelectDay(ev);

            // Down and move only move the highlight. The listener fires on up with the current
            // selection, which stays unchanged when the up lands on a blank cell.
            if (!isMotionDown && onSelectDateListener != null) {
                onSelectDateListener.onSelectDate(selectYear, selectMonth, selectDay);
            }
        }
    }

    /**
     * 切换上个月
     */
    private void switchLastDate() {
        // Equality with the bound is the only stop; for example, with a minimum of 1901.1 the left
        // arrow does nothing on January 1901.
        if (showYear == minYear && showMonth == minMonth) {
            return;
        }

        // January wraps to December of the previous year, e.g. 2020.1 becomes 2019.12.
        if (showMonth > 1) {
            showMonth--;
        } else {
            showYear--;
            showMonth = 12;
        }

        // The overridden invalidate also requests layout, because the new month may need a
        // different row count and height.
        invalidate();
    }

    /**
     * 切换下个月
     */
    private void switchNextDate() {
        if (showYear == maxYear && showMonth == maxMonth) {
            return;
        }

        // December wraps to January of the next year.
        if (showMonth < 12) {
            showMonth++;
        } else {
            showYear++;
            showMonth = 1;
        }

        invalidate();
    }

    /**
     * 根据触摸位置计算日期并更新选中日期
     */
    private void updateSelectDay(MotionEvent ev) {
        //日期所在行列数
        int row = (int) ((ev.getY() - titleHeight - weekHeight) / (gridSize + lineWidth));
        // row becomes the 1-based grid row. It is the floor of the offset below the weekday strip
        // divided by the cell pitch, plus one when a remainder is left: offset 200 with pitch 154
        // gives 1, then 2. An offset of exactly 154 stays row 1, and the cap keeps row within
        // calendarRow.
        if (((ev.getY() - titleHeight - weekHeight) % (gridSize + lineWidth) > 0) && row < calendarRow) {
            row++;
        }

        // Columns are rounded up the same way, e.g. x 500 with pitch 154 gives 3, then 4; the
        // increment is skipped once the column reaches sunWeek.
        int column = (int) (ev.getX() / (gridSize + lineWidth));
        if ((ev.getX() / (gridSize + lineWidth) > 0) && column < sunWeek) {
            column++;
        }

        // An x of 0 gives column 0, which is moved to the first column.
        if (column <= 0) {
            column = 1;
        }

        //获取日期
        int day = 0;
        // The first firstDayToWeek cells of row 1 are blank, and later cells give day = column -
        // firstDayToWeek, e.g. 5 blanks and column 7 give day 2.
        if (row == 1 && column <= firstDayToWeek) {//第一行的空区域
            return;
        } else if (row == 1) {
            day = column - firstDayToWeek;
        } else if (row == calendarRow) {//最后一行
            // lastDayToWeek is used as the zero-based column of the last day. With 31 days and
            // lastDayToWeek 2, columns 1 to 3 give 29, 30 and 31, and later columns are blank.
            int lastDayToWeek = DateUtils.getLastDayToWeek(showYear, showMonth);
            if (column > lastDayToWeek + 1) {
                return;
            }
            day = DateUtils.getDaySize(showYear, showMonth) - lastDayToWeek + column - 1;
        } else {
            // Middle rows count on from the first row, e.g. 2 days in row 1, then row 3 and column
            // 4 give 2 + 7 + 4 = 13.
            day = firstRowDaySize + (row - 2) * 7 + column;
        }

        // Only a tap on the day already selected in the same shown month is ignored.
        if (day == selectDay && showYear == selectYear && showMonth == selectMonth) {//点了已经选中的日期
            return;
        }

        //选中日期同为所显示的
        selectYear = showYear;
        // An accepted touch moves the selection into the shown month.
        selectMonth = showMonth;
        selectDay = day;


        postInvalidate();
    }


    @Override
    public void invalidate() {
        // Requesting layout makes onMeasure run again, so the wrapped height follows a month with
        // a different row count.
        requestLayout();
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The metrics are recomputed from the current width and shown month before drawing,
        // because the shown month can change after the last measure.
        initView(getWidth());

        //绘制背景
        canvas.drawRect(0, 0, getWidth(), viewBottom, viewBgPaint);

        //绘制标题
        drawTitle(canvas);
        //绘制周
        drawWeek(canvas);
        //绘制表格
        drawGrid(canvas);
        drawAllDay(canvas);
    }

    /**
     * 初始化表格领域数据
     */
    private void initView(int width) {
        sunWeek = weeks.length;

        // The code uses these DateUtils results as the number of blank cells before day 1 and as
        // the number of days in the shown month.
        firstDayToWeek = DateUtils.getFirstDayToWeek(showYear, showMonth);
        daySize = DateUtils.getDaySize(showYear, showMonth);
        // Days that fit in the first row, e.g. 5 blanks leave 2.
        firstRowDaySize = sunWeek - firstDayToWeek;

        //日历行数
        calendarRow = (daySize - firstRowDaySize) / sunWeek + 1;
        // Rows are the first row plus the full weeks of the rest plus a partial row, e.g. 31 days
        // with 2 in row 1: 29 / 7 = 4, plus 1 gives 5, and the remainder 1 adds a sixth.
        if (((daySize - firstRowDaySize) % sunWeek) > 0) {
            calendarRow += 1;
        }

        horizontalLineSize = calendarRow + 1;
        ordinateLineSize = sunWeek + 1;

        // The cells share the width left after sunWeek + 1 vertical lines, e.g. width 1080 and
        // line width 2 give (1080 - 16) / 7 = 152, for a pitch of 154.
        gridSize = (width - ordinateLineSize * lineWidth) / sunWeek;
        // The bottom of the grid is the title height, plus the weekday strip, plus one pitch per
        // row, e.g. 180 + 90 + 6 × 154 = 1194.
        viewBottom = titleHeight + weekHeight + calendarRow * (gridSize + lineWidth);

    }

    /**
     * 绘制日历标题
     */
    private void drawTitle(Canvas canvas) {
        // A zero year or month falls back to the construction date.
        if (showYear == 0) {
            showYear = currentYear;
        }
        if (showMonth == 0) {
            showMonth = currentMonth;
        }
        String title = showMonth + stringMonth + " " + showYear;

        float textWidth = titlePaint.measureText(title);
        float textHeight = FontUtils.getTextHeight(titlePaint);
        float fontDescent = FontUtils.getFontDescent(titlePaint);

        float x = (getWidth() - textWidth) / 2;
        // The baseline puts the text top a third of the spare title height down, e.g. title 180,
        // text 45 and descent 10 give 45 + 45 - 10 = 80.
        float y = ((titleHeight - textHeight) / 3) + textHeight - fontDescent;

        //绘制头部文字
        canvas.drawText(title, x, y, titlePaint);

        //绘制前后月份图标
        drawSwitchMonthIcon(canvas);
    }

    /**
     * 绘制前后月份图标
     */
    private void drawSwitchMonthIcon(Canvas canvas) {
        // All four icons are decoded from resources on each draw.
        Bitmap iconLeftArrowNormalBmp = BitmapFactory.decodeResource(getResources(), iconLeftArrowNormal);
        Bitmap iconLeftArrowPressBmp = BitmapFactory.decodeResource(getResources(), iconLeftArrowPress);
        Bitmap iconRightArrowNormalBmp = BitmapFactory.decodeResource(getResources(), iconRightArrowNormal);
        Bitmap iconRightArrowPressBmp = BitmapFactory.decodeResource(getResources(), iconRightArrowPress);

        // If any one of them fails to decode, neither arrow is drawn.
        if (iconLeftArrowNormalBmp == null || iconLeftArrowPressBmp == null || iconRightArrowNormalBmp == null || iconRightArrowPressBmp == null) {
            return;
        }

        //绘制左侧图标
        {
            // The icon is centred horizontally in the left arrow area and placed a third of the
            // spare title height down, in line with the title text.
            float leftX = (iconArrowWidth - iconLeftArrowNormalBmp.getWidth()) / 2;
            float leftY = (titleHeight - iconLeftArrowNormalBmp.getHeight()) / 3;

            // At the bound the normal icon is drawn, because switching further does nothing;
            // otherwise the press icon is drawn.
            if (showYear == minYear && showMonth == minMonth) {//等于最小日期不可选
                canvas.drawBitmap(iconLeftArrowNormalBmp, leftX, leftY, new Paint());
            } else {
                canvas.drawBitmap(iconLeftArrowPressBmp, leftX, leftY, new Paint());
            }
        }

        //绘制右侧图标
        {
            // The right area starts iconArrowWidth from the right edge, and the size of the normal
            // icon positions both right icons.
            float rightX = getWidth() - iconArrowWidth + (iconArrowWidth - iconRightArrowNormalBmp.getWidth()) / 2;
            float rightY = (titleHeight - iconRightArrowNormalBmp.getHeight()) / 3;

            if (showYear == maxYear && showMonth == maxMonth) {//等于最大日期不可选
                canvas.drawBitmap(iconRightArrowNormalBmp, rightX, rightY, new Paint());
            } else {
                canvas.drawBitmap(iconRightArrowPressBmp, rightX, rightY, new Paint());
            }
        }
    }

    /**
     * 绘制周
     */
    private void drawWeek(Canvas canvas) {
        // The weekday columns split the full width evenly, without the line widths that the grid
        // cells account for.
        float gridWidth = (float) getWidth() / sunWeek;
        for (int i = 0; i < sunWeek; i++) {
            String week = weeks[i];
            float weekTextWidth = weekPaint.measureText(week);
            float weekTextHeight = FontUtils.getTextHeight(weekPaint);
            // The baseline is one text height below the title strip, so the labels start at the
            // top of the weekday strip.
            canvas.drawText(week, i * gridWidth + (gridWidth - weekTextWidth) / 2, titleHeight + weekTextHeight, weekPaint);
        }
    }

    /**
     * 绘制表格分割线
     */
    private void drawGrid(Canvas canvas) {
        //绘制水平线
        for (int i = 0; i < horizontalLineSize; i++) {
            // calendarRow + 1 lines bound the rows; they are one pitch apart, starting at the top
            // of the grid.
            float lineY = titleHeight + weekHeight + i * (gridSize + lineWidth);
            canvas.drawLine(0, lineY, getWidth(), lineY, linePaint);
        }

        //绘制垂直线
        for (int i = 0; i < ordinateLineSize; i++) {
            float lineX = i * (gridSize + lineWidth);
            // The last line is placed at the view's right edge, because by pitch alone it would
            // sit one line width short of it.
            if (i == ordinateLineSize - 1) {
                lineX = getWidth();
            }
            canvas.drawLine(lineX, titleHeight + weekHeight, lineX, viewBottom, linePaint);
        }

    }

    /**
     * 绘制所有天
     */
    private void drawAllDay(Canvas canvas) {
        // row and column are 1-based and track the cell of day i.
        int row = 1;
        int column = 1;

        float textHeight = FontUtils.getTextHeight(dayPaint);

        for (int i = 1; i <= daySize; i++) {

            if (row == 1) {//第一行
                // Row 1 starts after the blank cells, e.g. 5 blanks put day 1 in column 6.
                column = firstDayToWeek + i;
            } else {
                // Later rows subtract the first-row days and the full weeks before them, e.g. with
                // 2 days in row 1, day 3 lands in column 1 of row 2.
                column = i - firstRowDaySize - (row - 2) * sunWeek;
            }

            //文字绘制起始点
            float textX = lineWidth + (gridSize + lineWidth) * (column - 1) + dayTextMarginLeft;
            // The text baseline is the cell top plus the line width, the text height and the top
            // margin.
            float textY = lineWidth + textHeight + (gridSize + lineWidth) * (row - 1) + titleHeight + weekHeight + dayTextMarginTop;

            //标记日期起始点
            float dateX = lineWidth + (gridSize + lineWidth) * (column - 1);
            // Background rectangle of the cell, inset from the grid lines around it.
            float dateY = lineWidth + (gridSize + lineWidth) * (row - 1) + titleHeight + weekHeight;
            float dateXEnd = (gridSize + lineWidth) * column - lineWidth;
            float dateYEnd = (gridSize + lineWidth) * (row) + titleHeight + weekHeight - lineWidth;

            // The selection is highlighted only within its own month, and it wins over a label on
            // the same day.
            if (selectYear == showYear && selectMonth == showMonth && selectDay == i) {
                //选中日期
                dayPaint.setColor(selectDayTextColor);
                canvas.drawRoundRect(dateX, dateY, dateXEnd, dateYEnd, 10, 10, currentDayBgPaint);
            } else {
                // Builds the yyyyMMdd key that is matched against the label list, e.g. 2018, 5, 22
                // gives "20180522".
                StringBuilder date = new StringBuilder()
                        .append(showYear);

                //月份不足两位时补0
                if (showMonth < 10) {
                    date.append("0")
                            .append(showMonth);
                } else {
                    date.append(showMonth);
                }

                //日不足两位时补0
                if (i < 10) {
                    date.append("0").append(i);
                } else {
                    date.append(i);
                }

                // The match is exact string equality, so labels in any other format never get a
                // highlight.
                if (listLabelDate.contains(date.toString())) {
                    //标记日期颜色与背景色
                    dayPaint.setColor(labelDayTextColor);
                    canvas.drawRoundRect(dateX, dateY, dateXEnd, dateYEnd, 10, 10, labelDayBgPaint);
                } else {
                    //其他日期字体颜色
                    dayPaint.setColor(dayTextColor);
                }

            }

            String day = String.valueOf(i);
            canvas.drawText(day, textX, textY, dayPaint);


            //判断是否为下一周
            if (column == 7) {
                // Column 7 ends a week, so the next day starts a new row.
                row += 1;
            }

        }
    }
}
