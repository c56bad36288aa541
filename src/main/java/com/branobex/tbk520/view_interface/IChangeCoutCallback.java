/*
 * Single-method callback; CounterView calls it only after clamping, and only when the count
 * differs.
 */
package com.branobex.tbk520.view_interface;

/**
 * 数量加减控件的数量变化回调
 */
public interface IChangeCoutCallback {
    void change(int count);
}
