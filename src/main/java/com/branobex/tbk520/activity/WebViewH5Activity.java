/*
 * Gives the inherited WebView screen a launcher of its own: openWebViewH5Activity puts the page
 * address and the caller's type into the intent extras that the parent screen reads.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;

/**
 * H5页面：与UserLevelActivity是同一个WebView界面，type即其fromType，url即其actionUrl
 */
public class WebViewH5Activity extends UserLevelActivity {

    public static void openWebViewH5Activity(Context mContext, String url, int type) {
        Intent intent = new Intent(mContext, WebViewH5Activity.class);
        intent.putExtra("fromType", type);
        intent.putExtra("actionUrl", url);
        mContext.startActivity(intent);
    }
}
