/*
 * Static helpers that lay an activity out under a transparent status bar and colour a placeholder
 * View to fill that space, or instead give the status bar a plain colour. useImmersionStart runs
 * the steps in order: it sizes the placeholder to the status bar height, makes the bar
 * transparent, colours the placeholder, then picks light or dark bar text. The window and colour
 * helpers act only on API 23 and later. Below that, setViewHeight hides the placeholder and the
 * others return without change.
 */
package com.branobex.tbk520.utiles;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class ImmersionUtiles  {
    /**
     * 沉浸式状态栏,并设置statusView的布局,主要包括(设置沉浸式状态栏颜色和状态栏字体颜色)
     * @param statusView 作用:对view的布局进行设置,对android6.0以下做兼容
     * @param statusViewBgColor 状态栏背景色
     * @param isUseNormalWhite 是否使用状态栏白色字体的沉浸式
     */
    public static void useImmersionStart(Activity mActivity,View statusView,String  statusViewBgColor,boolean isUseNormalWhite) {
        //设置窗口的高度
        setViewHeight(mActivity, statusView);
        //沉浸式状态栏(状态栏透明,布局显示在状态栏下面)
        openImmersiveStatusBar(mActivity);
        //实现颜色拟态
        setStatusBgColor(statusViewBgColor, statusView);
        //设置状态栏字体颜色
        setStatusTextColor(mActivity, isUseNormalWhite);

    }

    /**
     * 沉浸式状态栏(状态栏透明)
     */
    public static void openImmersiveStatusBar(Activity mActivity) {
        // setSystemUiVisibility replaces the whole flag set, so the second call below leaves
        // fullscreen layout with dark text and drops the LAYOUT_STABLE set by the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Translucent status bar
            // 设置该view充满屏幕(在状态栏的下面.对应SYSTEM_UI_FLAG_LAYOUT_STABLE,SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            // 设置状态栏透明颜色
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            //默认使用深色状态栏字体
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
    }


    /**
     * 设置状态栏是否为白色字体
     * @param isUseNormalWhite 是否为白色字体
     */
    public static void setStatusTextColor(Activity mActivity, boolean isUseNormalWhite) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // White text comes from leaving out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. LAYOUT_FULLSCREEN
            // is set in both branches so the layout stays under the bar.
            if (isUseNormalWhite) {//使用白色字体
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {//使用深色字体
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }


    /**
     * 设置沉浸式状态栏背景色
     */
    public static void setStatusBgColor(int alpha, int red, int green, int blue, View statusView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 需要设置的颜色
            // Each component ranges from 0 to 255. For example, argb(255, 0, 0, 0) is opaque
            // black.
            statusView.setBackgroundColor(Color.argb(alpha, red, green, blue));
        }
    }

    /**
     * 设置沉浸式状态栏背景色
     */
    public static void setStatusBgColor(String statusViewBgColor, View statusView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 需要设置的颜色
            // parseColor takes "#RRGGBB" or "#AARRGGBB", for example "#FF0000", and throws
            // IllegalArgumentException for an unknown string.
            statusView.setBackgroundColor(Color.parseColor(statusViewBgColor));
        }
    }

    public static int getStatusBarHeight(Activity mActivity) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name, and result stays 0 if the
        // resource is not found.
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Converted to whole pixels, so 24dp at density 3 gives 72.
            result = mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * 设置状态bar的高度
     *
     * @param viewStatus 状态栏占位View,android6.0以下隐藏
     */
    public static void setViewHeight(Activity mActivity, View viewStatus) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewStatus.setVisibility(View.VISIBLE);
            // The view must already have layout params, as it does once inflated in a parent,
            // since the height is written into them.
            ViewGroup.LayoutParams layoutParams = viewStatus.getLayoutParams();
            layoutParams.height = getStatusBarHeight(mActivity);
            viewStatus.setLayoutParams(layoutParams);
        } else {
            //6.0以下不显示状态栏占位View
            viewStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 设置状态栏背景色
     *
     * @param statusColor 状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Undoes the immersive setup: the flag changes and a zero visibility put the content back
        // below a bar drawn in statusColor.
        Window window = activity.getWindow();
        // 取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加Flag把状态栏设置为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(statusColor);
        // 设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(0);
        // 让view不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content frame is the layout passed to setContentView. It is null
        // if none has been set, and then only the window changes.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            // requestApplyInsets makes the child lay out again with the new fitsSystemWindows
            // value.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }
}
