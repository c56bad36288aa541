/*
 * Draws a pill-shaped bar in three layers: a background fill, a progress fill whose width is the
 * clamped ratio current/max, and a border stroke. Optional centred text shows both counts. Each
 * setter stores its value and calls invalidate, and onDraw reads only these fields.
 */
package com.branobex.tbk520.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带文字的进度条：圆角边框内按 当前值/最大值 填充进度，中间可显示“当前值/最大值”
 */
public class CustomProgressWithTextView extends View {

    private float maxCount = 100;
    private float currentCount;
    private int progressBackGroundColor = 0xFFFFFFFF;
    private int progressBorderColor = 0xFF979797;
    private int progressColor = 0xFFC9A96E;
    private boolean isShowText;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xFFFFFFFF);
        // The default text size is in raw pixels and is not scaled for screen density.
        mTextPaint.setTextSize(24);
    }

    public CustomProgressWithTextView(Context context) {
        super(context);
    }

    public CustomProgressWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount;
        invalidate();
    }

    public void setProgressBackGroundColor(int color) {
        progressBackGroundColor = color;
        invalidate();
    }

    public void setProgressBorderColor(int color) {
        progressBorderColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /**
     * @param size 像素
     */
    public void setCenterTextSize(float size) {
        mTextPaint.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(progressBackGroundColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The filled part is the share current/max, kept between empty and full.
        float rate = maxCount <= 0 ? 0 : Math.max(0, Math.min(1, currentCount / maxCount));
        // Example: current 30 and max 120 give rate 0.25, so a 400-wide view fills 100. A max of 0
        // or less gives rate 0, and nothing is filled.
        if (rate > 0) {
            mRect.set(0, 0, getWidth() * rate, getHeight());
            mPaint.setColor(progressColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        // The border is drawn last so that it stays visible over the edge of the fill.
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(progressBorderColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (isShowText) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Shifting by the mean of ascent and descent puts the text's visual middle on the
            // view's middle.
            float baseLine = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
            canvas.drawText(formatCount(currentCount) + "/" + formatCount(maxCount), getWidth() / 2f, baseLine, mTextPaint);
        }
    }

    private String formatCount(float count) {
        // Whole numbers print without a decimal: 30f gives "30", while 2.5f gives "2.5".
        return count == (int) count ? String.valueOf((int) count) : String.valueOf(count);
    }
}
