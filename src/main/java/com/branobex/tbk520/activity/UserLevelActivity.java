/*
 * Shows a web page in a WebView under a title chosen by the launching intent's "fromType" extra.
 * Type 0 loads the fixed level URL constant, and any other type loads the URL passed in the
 * "actionUrl" extra. A loading dialog is shown before the load starts, and MyWebViewClient
 * dismisses it when the page finishes. Automatic activity tracking is switched off in onCreate, so
 * onResume and onPause report this screen by name.
 */
package com.branobex.tbk520.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.constants.IConstants;
import com.branobex.tbk520.dialog.LoadDialog;

/**
 * 等级说明，共享E店开店协议
 */

public class UserLevelActivity extends Activity {
    private TextView tv_title;

    private WebView webview_level;
    /**
     * Defaults to 0 when the intent has no "fromType" extra, so a bare intent shows the level
     * page.
     */
    private int type=0;
    private String conyentUrl;
    private ImageView image_back;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        type = getIntent().getIntExtra("fromType", 0);
        if (type ==0){
            conyentUrl = IConstants.URL.url_level;
        }else {
            // Any nonzero type takes its URL from "actionUrl", including types the title switch
            // below does not know.
            conyentUrl = getIntent().getStringExtra("actionUrl");
        }
        // Turning off automatic activity duration tracking lets the onPageStart/onPageEnd pair in
        // onResume/onPause count this screen under its own page name.
        MobclickAgent.openActivityDurationTrack(false);
        // Shown before the WebView is set up; the only dismiss is in
        // MyWebViewClient.onPageFinished.
        LoadDialog.show(this);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        webview_level = (WebView) findViewById(R.id.webview_level);
        // The client has to be attached before loadUrl so that onPageFinished fires for the first
        // load and closes the dialog.
        webview_level.setWebViewClient(new MyWebViewClient());

        webview_level.setWebChromeClient(new MyChronClient());

        WebSettings webSettings = webview_level.getSettings();
        // setMixedContentMode exists from API 21. MIXED_CONTENT_ALWAYS_ALLOW lets http
        // resources still load inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview_level.loadUrl(conyentUrl);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//判断当前类型
        switch (type){
            case 0:
                tv_title.setText("等级说明");
                break;
            case 1:
                tv_title.setText("共享E店开店协议");
                break;
            case 2:
                tv_title.setText("常见问题");
                break;
            case 3:
                tv_title.setText("提现规则");
                break;
            case 4:
                tv_title.setText("奖励公告");
                break;
            case 5:
                tv_title.setText("新手引导");
                break;
            default:
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, or the page time is not
        // paired.
        MobclickAgent.onPageStart("UserLevelActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserLevelActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * WebViewClient主要是帮助WebView处理各种通知（nofity）和请求（request）事件。它有以下常用回调方法；
     onPageStarted(WebView view, String url, Bitmap favicon) ：在页面加载开始时，该方法会被调用。
     onPageFinished(WebView view, String url) ：在页面加载结束时，该方法会被调用。
     onReceivedError(WebView view, int errorCode, String description, String failingUrl) ：加载页面的服务器出现错误时（如404），该方法会被调用。
     onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) ：加载页面发生sll错误时，该方法会被调用。
     * */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        /**
         * This is the only callback here with its own logic; the other overrides only call super.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Skips the dismiss once the activity is finishing, for example when back was pressed
            // before the page loaded.
            if (!UserLevelActivity.this.isFinishing()) {
                LoadDialog.dismiss(UserLevelActivity.this);
            }
        }
    }

    /**
     * WebChromeClient主要辅助WebView处理JavaScript的对话框，网站图标，网站title，加载进度等。其有以下常用的回调方法；
     onCloseWindow: 关闭WebView
     onCreateWindow(): 创建一个新的WebView
     onJsAlert(): 点击alert对话框是回调
     onJsConfirm(): 点击confirm对话框是回调
     onProgressChanged(WebView view, int newProgress): 刷新的进度值发生变化时回调
     onReceivedTitle(WebView view, String title): 收到网页的Title时回调
     * */
    class MyChronClient extends WebChromeClient {
        /**
         * The page's own title is not copied into tv_title, which keeps the text set by the switch
         * in onCreate.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

}
