/*
 * Sign-in calendar grid, fixed to the month that was current when the view was built. The
 * constructor reads today's date, the month's length and the weekday of the 1st. onMeasure and
 * onDraw derive the same row count from those values. Each day goes at index offset+day-1 in a
 * 7-column grid. setSelectDays replaces the marked days and redraws.
 */
package com.zallevik.tpbook.widget.date_pick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到日历：当月 7 列网格，已签到的日期实心标出，今天用圆圈标出
 */
public class MonthDateView extends View {
    private static final int COLUMNS = 7;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mSelectDays = new ArrayList<>();
    /**
     * 第一天是星期几（0 为周日），当月天数
     */
    private int mFirstDayOffset;
    private int mDaysInMonth;
    private int mSelDay;

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        mSelDay = calendar.get(Calendar.DAY_OF_MONTH);
        mDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so Sunday maps to column 0 and Saturday (7) to column 6.
        mFirstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mCirclePaint.setColor(Color.parseColor("#FF9800"));
    }

    /**
     * 已签到的日期（当月的几号）
     */
    public void setSelectDays(List<Integer> days) {
        // The caller's days are copied in, so later changes to that list are not seen; null clears
        // all marks.
        mSelectDays.clear();
        if (days != null) {
            mSelectDays.addAll(days);
        }
        invalidate();
    }

    /**
     * 今天是几号
     */
    public int getmSelDay() {
        return mSelDay;
    }

    private int getRows() {
        // Ceiling of cells divided by 7. A 31-day month starting on Wednesday (offset 3) needs
        // (3+31+6)/7 = 5 rows; starting on Saturday (offset 6) it needs 6.
        return (mFirstDayOffset + mDaysInMonth + COLUMNS - 1) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 280dp of width, then makes the cells square. At 700px wide the cells are 100px,
        // so 5 rows ask for 500px of height, subject to the parent's height spec.
        int width = resolveSize((int) (280 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int cell = width / COLUMNS;
        setMeasuredDimension(width, resolveSize(cell * getRows(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) getRows();
        // Circles span 80% of the shorter cell side, so they stay round even if the height spec
        // stretched the cells.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        for (int day = 1; day <= mDaysInMonth; day++) {
            int index = mFirstDayOffset + day - 1;
            float cx = (index % COLUMNS + 0.5f) * cellWidth;
            // With offset 3, day 10 has index 12, which is column 5, row 1.
            float cy = (index / COLUMNS + 0.5f) * cellHeight;
            boolean signed = mSelectDays.contains(day);
            // A signed-in today gets only the filled circle; the ring is drawn only for a today
            // that is not signed.
            if (signed) {
                mCirclePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
            } else if (day == mSelDay) {
                mCirclePaint.setStyle(Paint.Style.STROKE);
                mCirclePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
            }
            mTextPaint.setColor(signed ? Color.WHITE : Color.DKGRAY);
            // ascent is negative, so shifting by half of descent+ascent centres the digits
            // vertically on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }
}
