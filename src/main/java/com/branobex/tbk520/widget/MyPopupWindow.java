/*
 * Before a drop-down show on API 24 (Android 7.0) and later, a MATCH_PARENT height is swapped for
 * the room left under the anchor. This keeps the full-height popup below the anchor instead of
 * over it.
 */
package com.branobex.tbk520.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow：在Android 7.0及以上，占满高度的弹窗用showAsDropDown时也显示在锚点控件下方
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == android.view.ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a 1920 px tall display and an anchor whose visible bottom is at 300
            // give a height of 1620. The new height stays set for later shows.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
