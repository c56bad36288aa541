/*
 * Builds a full-screen PopupWindow around an image and routes its two clicks. The constructor
 * keeps the context and urlid. initActivityPopupWindow must run before any click, because it
 * creates the window that onClick dismisses and sets the type that gets passed on. A tap on the
 * image closes the window and then hands urlid and that type to
 * DealClickBannerResult.dealBannerType.
 */
package com.branobex.tbk520.popup_window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.DealClickBannerResult;
import com.branobex.tbk520.utiles.ImageLoaderManager;

/**
 * 首页活动弹窗：显示活动图片，点击图片按广告类型跳转，点击“关闭”关闭
 */
public class HomeActivityPopupWindow implements View.OnClickListener {
    private Context mContext;
    private String mUrlid;
    private String mIsType;
    private PopupWindow mPopupWindow;

    public HomeActivityPopupWindow(Context context, String urlid) {
        mContext = context;
        mUrlid = urlid;
    }

    /**
     * @param adCode 活动图片地址
     * @param isType 广告类型，点击图片时按它跳转
     */
    public PopupWindow initActivityPopupWindow(String adCode, String isType) {
        mIsType = isType;
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_home_activity_popupwindow, null);
        ImageView image_activity = (ImageView) layout.findViewById(R.id.image_activity);
        ImageLoaderManager.getInstance(mContext).displayImage(image_activity, adCode);
        image_activity.setOnClickListener(this);
        layout.findViewById(R.id.tv_close).setOnClickListener(this);
        // The last argument, true, makes the window focusable, so it takes touches and key events
        // while it is shown.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // With a background drawable set, this focusable window can also be closed by the back
        // key.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        return mPopupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_activity:
                // The window is dismissed before dealBannerType runs, so the popup is already
                // closed whatever that call goes on to do.
                mPopupWindow.dismiss();
                new DealClickBannerResult(mContext, null).dealBannerType(mUrlid, mIsType, "", "");
                break;
            case R.id.tv_close:
                mPopupWindow.dismiss();
                break;
        }
    }
}
