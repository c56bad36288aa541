/*
 * Application object that lazily creates one Volley RequestQueue for the whole app and holds a
 * WebView that screens share through its getter and setter.
 */
package com.branobex.tbk520.app;

import android.app.Application;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Application：持有全局的网络请求队列和首页共用的 H5 WebView
 */
public class BaseApp extends Application {
    private RequestQueue mRequestQueue;
    private WebView mWebView;

    public RequestQueue getRequestQueue() {
        // Built on the first call; later calls return the same queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }
}
