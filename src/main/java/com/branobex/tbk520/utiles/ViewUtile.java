/*
 * Static view helpers. Three of them set a view's four margins by casting its layout params to the
 * type its parent layout uses, then reassigning them. The fourth gets a RecyclerView's vertical
 * scroll distance through SettingUtiles.
 */
package com.branobex.tbk520.utiles;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewUtile {

    /***
     * 功能  当相对布局时，改变view的外边距...
     */
    public static void setViewLocationRelativeLayout(View mViewLocation, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // The cast throws ClassCastException if the view's parent is not a RelativeLayout; the
        // same holds for the matching casts below.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mViewLocation.getLayoutParams();
        layout.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        // Reassigning the params makes the view lay out again with the new margins.
        mViewLocation.setLayoutParams(layout);
    }

    /***
     * 功能  当FrameLayout布局时，改变view的外边距...
     */
    public static void setViewLocationFragment(View mViewLocation, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) mViewLocation.getLayoutParams();
        layout.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        mViewLocation.setLayoutParams(layout);
    }

    /***
     * 功能  当LinearLayout布局时，改变view的外边距...
     */
    public static void setViewLocationLinearLayout(View mViewLocation, int marginLeft, int marginTop, int marginRight, int marginBottom){
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)mViewLocation.getLayoutParams();
        layout.setMargins(marginLeft,marginTop,marginRight,marginBottom);
        mViewLocation.setLayoutParams(layout);
    }

    /****
     * 计算recyclerview 滚动的距离，recyclerview 必须是线性排列的
     */
    public static int getScollYDistance(RecyclerView mRecycler) {
        // The manager must be a LinearLayoutManager or a subclass, or the cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        return SettingUtiles.getScollYDistance(layoutManager);
    }
}
