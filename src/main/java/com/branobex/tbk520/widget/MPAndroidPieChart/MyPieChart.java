/*
 * Draws a pie centred in the largest square that fits the padded area, with one filled wedge per
 * value, starting at twelve o'clock and going clockwise. setData keeps the given lists themselves
 * and redraws. getSliceAngles turns the values into sweep angles that add up to 360 unless no
 * value is positive.
 */
package com.branobex.tbk520.widget.MPAndroidPieChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图：按给定的数值和颜色画出各扇形，每个扇形的角度与其数值占总和的比例相同
 */
public class MyPieChart extends View {

    private List<Float> mValues = new ArrayList<>();
    private List<Integer> mColors = new ArrayList<>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public MyPieChart(Context context) {
        super(context);
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param values 各扇形的数值（负数按0算）
     * @param colors 各扇形的颜色，与values一一对应
     */
    public void setData(List<Float> values, List<Integer> colors) {
        mValues = values;
        mColors = colors;
        invalidate();
    }

    /**
     * Sweep angle of each slice, in the order given; all 0 when the values add up to 0.
     */
    private float[] getSliceAngles() {
        float sum = 0;
        for (Float value : mValues) {
            sum += Math.max(0, value);
        }
        // Example: values 1, 3 and -2 sum to 4, giving angles of 90, 270 and 0.
        float[] angles = new float[mValues.size()];
        for (int i = 0; i < angles.length; i++) {
            angles[i] = sum == 0 ? 0 : Math.max(0, mValues.get(i)) * 360f / sum;
        }
        return angles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left, top, left + size, top + size);
        float[] angles = getSliceAngles();
        // On an Android canvas angles grow clockwise from three o'clock, so -90 points straight
        // up.
        float startAngle = -90;
        for (int i = 0; i < angles.length; i++) {
            // Colours repeat in turn when there are fewer colours than values.
            mPaint.setColor(mColors.get(i % mColors.size()));
            canvas.drawArc(mRect, startAngle, angles[i], true, mPaint);
            startAngle += angles[i];
        }
    }
}
