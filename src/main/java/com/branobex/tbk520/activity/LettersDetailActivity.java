/*
 * Shows one article. The opener passes an articleId extra, and onCreate wires the views and
 * immediately requests the article detail. The response fills the title, a date formatted as
 * yyyy.MM.dd and an HTML body rendered in a WebView. If the server reports failure or sends no
 * data, only the server's message is toasted and the views stay as laid out.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.model.ArticleDetailData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;

/**
 * 共享快报文章详情
 */
public class LettersDetailActivity extends BaseActivityPermisionActivity {
    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_letter_title;
    private TextView tv_time;
    private WebView webview_content;

    public static void openLettersDetailActivity(Context mContext, String articleId) {
        Intent intent = new Intent(mContext, LettersDetailActivity.class);
        intent.putExtra("articleId", articleId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("共享快报详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("共享快报详情页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letters_detail);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_letter_title = (TextView) findViewById(R.id.tv_letter_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        webview_content = (WebView) findViewById(R.id.webview_content);
        // The header text is fixed here and does not depend on the article.
        tv_title.setText("共享快报");
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loading starts from onCreate, so a recreated activity requests the detail again.
        initDetailData(getIntent().getStringExtra("articleId"));
    }

    /**
     * Sends the id as the articleId property of a JSON object and fills the views from the parsed
     * ArticleDetailData.
     */
    private void initDetailData(String articleId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("articleId", articleId);
        ApiClient.request_article_detail(this, jsonObject.toString(), new VolleyListener() {
            @Override
            public void onResponse(String json) {
                ArticleDetailData detailData = GsonUtils.parseJSON(json, ArticleDetailData.class);
                ArticleDetailData.DataBean data = detailData.getData();
                // The views are touched only when both the result flag is true and the data bean
                // is non-null.
                if (detailData.isResult() && data != null) {
                    tv_letter_title.setText(data.getTitle());
                    // getTime formats the add time with pattern yyyy.MM.dd, i.e. a four-digit
                    // year, then a two-digit month and day, separated by dots.
                    tv_time.setText(SettingUtiles.getTime(data.getAddTime(), "yyyy.MM.dd"));
                    // With a null base URL the HTML string is loaded directly as utf-8 text, and
                    // relative links in the content have no base to resolve against.
                    webview_content.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
                } else {
                    // This branch also covers a true result with null data, in which case the
                    // toast shows the server's message.
                    ToastUtiles.makeToast(LettersDetailActivity.this, Gravity.CENTER, detailData.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }
}
