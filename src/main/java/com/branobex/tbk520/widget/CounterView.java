/*
 * Plus/minus counter that sends every change, from the buttons and from the setters alike, through
 * changeValue. changeValue clamps to the range from minValue to maxValue, redraws, and notifies
 * the callback only when the count actually moved. Each button is disabled once the count reaches
 * its limit.
 */
package com.branobex.tbk520.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.view_interface.IChangeCoutCallback;

/**
 * 数量加减控件：数量保持在最小值和最大值之间，数量变化时回调
 */
public class CounterView extends LinearLayout implements View.OnClickListener {

    public EditText etCount;
    private TextView tv_minus;
    private TextView tv_plus;
    private int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private int currentValue = 1;
    private IChangeCoutCallback mCallback;

    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_counter_view, this, true);
        etCount = (EditText) findViewById(R.id.et_count);
        tv_minus = (TextView) findViewById(R.id.tv_minus);
        tv_plus = (TextView) findViewById(R.id.tv_plus);
        tv_minus.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        // Shows the initial count of 1 and sets the button states before any setter runs.
        showValue();
    }

    public void setCallback(IChangeCoutCallback callback) {
        mCallback = callback;
    }

    /**
     * Re-clamps the current count against the new minimum, which may raise it and fire the
     * callback.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        changeValue(currentValue);
    }

    /**
     * A maximum below the current count lowers the count to it (never below the minimum).
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        changeValue(currentValue);
    }

    public void setCurrentValue(int currentValue) {
        changeValue(currentValue);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_minus) {
            changeValue(currentValue - 1);
        } else if (v == tv_plus) {
            changeValue(currentValue + 1);
        }
    }

    private void changeValue(int value) {
        // Example: with min 1 and max 5, a value of 7 gives 5 and 0 gives 1. If min exceeds max,
        // the result is min.
        int count = Math.max(minValue, Math.min(value, maxValue));
        boolean changed = count != currentValue;
        currentValue = count;
        showValue();
        // The callback is skipped when clamping leaves the count as it was, such as setting the
        // value it already has.
        if (changed && mCallback != null) {
            mCallback.change(currentValue);
        }
    }

    private void showValue() {
        etCount.setText(String.valueOf(currentValue));
        tv_minus.setEnabled(currentValue > minValue);
        tv_plus.setEnabled(currentValue < maxValue);
    }
}
