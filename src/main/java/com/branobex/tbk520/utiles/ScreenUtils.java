/*
 * Reads the screen size in pixels and converts dp and sp to pixels from the resources' display
 * metrics.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int convertDpToPixel(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static float convertSpToPixel(Context context, float sp) {
        // Returns an unrounded float. scaledDensity also reflects the user's font-size setting.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
