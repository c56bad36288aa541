/*
 * Fetches the share image, link, title and text for a page and passes them to a listener.
 * getShareArgument stores the context and starts the request with this object as callback.
 * getCommonRequestData parses the reply, then either hands the four fields on or shows the
 * server's message as a toast.
 */
package com.branobex.tbk520.commonclass;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.branobex.tbk520.model.ShareArgumentData;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;

/**
 * 获取页面的分享参数（GetCommonRequest.requestShopShareArgument），然后交给ShareArgumentInterface
 */
public class GetShareArgumentUtile implements GetCommonDataJsonListenner {
    private Context mContext;
    private ShareArgumentInterface mListenner;

    public void setGetShareArgumentListenner(ShareArgumentInterface listenner) {
        mListenner = listenner;
    }

    /**
     * @param shareId 分享页面的标识
     */
    public void getShareArgument(Context context, String shareId) {
        // Kept for the toast in the callback, so getShareArgument has to run before a response can
        // be handled.
        mContext = context;
        new GetCommonRequest(context, this).requestShopShareArgument(shareId);
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // The type argument is not looked at, so every reply that reaches here is parsed as
        // ShareArgumentData.
        ShareArgumentData shareArgumentData = GsonUtils.parseJSON(json, ShareArgumentData.class);
        if (shareArgumentData.getResult()) {
            ShareArgumentData.DataBean data = shareArgumentData.getData();
            if (mListenner != null) {
                mListenner.getShareArgument(data.getImage(), data.getUrl(), data.getTitle(), data.getContent());
            }
        } else {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, shareArgumentData.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    public interface ShareArgumentInterface {
        void getShareArgument(String imageUrl, String contentUrl, String title, String content);
    }
}
