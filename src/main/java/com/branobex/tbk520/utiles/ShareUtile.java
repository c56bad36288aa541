/*
 * Shows a share popup built by PublicClass and handles its callbacks. openShare stores the image
 * URL, link, text and title, then shows the popup anchored to the given view. When a platform is
 * picked, clickPlatForm either copies the link for "copy" or shares through MobShare. It uses the
 * given image URL, or, when that is empty, a downloaded image that arrives later through
 * getLocalImageUrl. clickOther opens one of two pages in WebViewH5Activity.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.branobex.tbk520.activity.WebViewH5Activity;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.view_interface.SetShareListenner;

/**
 * 分享工具类
 */

public class ShareUtile implements DownLoadLocalImageAndUrlImageUtile.GetImageLocalUrlListenner
        , SetShareListenner, PublicClass.OtherClickListenner {
    private Context mContext;
    private PopupWindow commonPopupWindow;
    private String platFormName;
    private View mView;
    private String shareImageUrl;
    private String shareContentUrl;
    private String shareContent;
    private String shareTitle;
    private boolean isShow = false;
    private String otherUrl;
    private String rightUrl;
    private DownLoadLocalImageAndUrlImageUtile downLoadImageUtile;
    private boolean isNewShare;

    public ShareUtile(Context mContext, View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    ClickPlatListenner mClickPlatListenner;

    public void setClcikPlatListenner(ClickPlatListenner mClickPlatListenner) {
        this.mClickPlatListenner = mClickPlatListenner;
    }

    /**
     * 是否要显示分享商品的背景
     */
    public void setIsShowShareGoodDetailBg(boolean isShow, String otherUrl, String rightUrl) {
        this.isShow = isShow;
        this.otherUrl = otherUrl;
        this.rightUrl = rightUrl;
    }

    /**
     * 是否是升级新版分享
     */
    public void setIsNewShare(boolean isNewShare) {
        this.isNewShare = isNewShare;
    }

    /**
     * 打开分享窗口
     */
    public void openShare(String shareImageUrl, String shareContentUrl, String shareContent, String shareTitle) {
        this.shareImageUrl = shareImageUrl;
        this.shareContentUrl = shareContentUrl;
        this.shareContent = shareContent;
        this.shareTitle = shareTitle;

        // The popup is built once and reused, so later calls only refresh the share fields and
        // re-show it. Values from setIsShowShareGoodDetailBg and setIsNewShare reach PublicClass
        // only if they are set before the first openShare.
        if (commonPopupWindow != null) {
            if (!commonPopupWindow.isShowing()) {
                commonPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
            }
        } else {
            PublicClass publicClass = new PublicClass(mContext);
            publicClass.setShareListenner(this);
            // Passing this as the other-click listener routes taps on the goods background back to
            // clickOther.
            publicClass.setIsShowShareGoodDetailBg(isShow, this);
            publicClass.setIsNewShare(isNewShare);
            commonPopupWindow = publicClass.initCommonPopupWindow();
            if (!commonPopupWindow.isShowing()) {
                commonPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }

    @Override
    public void getLocalImageUrl(String url) {
        //如果没有传图片进去，就分享应用的logo
        MobShare.shareWithLocalImage(mContext, platFormName, url, shareContentUrl, shareTitle, shareContent);
    }

    @Override
    public void clickPlatForm(String platName) {
        // The platform is stored here because the share for an empty image URL finishes later in
        // getLocalImageUrl, which reads this field.
        this.platFormName = platName;

        if ("copy".equals(platName)) {
            SettingUtiles.copyUrl(shareContentUrl, mContext);
        } else {
            if (mClickPlatListenner != null) {
                mClickPlatListenner.clickPlat();
            }
            //如果传进来的图片地址为空，则下载APP图片进行分享
            if (TextUtils.isEmpty(shareImageUrl)) {
                // The downloader is created lazily and reused; its listener is set again on every
                // click so that the result comes back to getLocalImageUrl.
                if (downLoadImageUtile == null)
                    downLoadImageUtile = new DownLoadLocalImageAndUrlImageUtile();
                downLoadImageUtile.setListenner(this);
                downLoadImageUtile.downLoadImage(mContext, "");
            } else {
                //网络分享
                MobShare.shareWithUrlImage(mContext, platFormName,
                        shareImageUrl, shareContentUrl, shareTitle, shareContent);
            }
        }
    }

    @Override
    public void clickOther(int result) {
        // A result of 0 opens otherUrl and any other value opens rightUrl.
        WebViewH5Activity.openWebViewH5Activity(mContext, result == 0 ? otherUrl : rightUrl, 7);
    }

    /**
     * 点击平台listenner
     */
    public interface ClickPlatListenner {
        /**
         * Called before sharing to any platform except "copy".
         */
        void clickPlat();
    }

}
