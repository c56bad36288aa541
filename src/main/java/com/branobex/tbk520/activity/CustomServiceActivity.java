/*
 * A screen with no layout of its own that opens the customer-service SDK's chat page with the
 * given title and source. It then finishes immediately, so pressing back from the chat does not
 * return to a blank activity.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 联系客服：打开七鱼客服会话后关闭自身
 */
public class CustomServiceActivity extends Activity {

    /**
     * @param title       客服会话页面的标题
     * @param sourceTitle 咨询来源的标题
     */
    public static void openCustomServiceActivity(Context mContext, String title, String sourceTitle) {
        Intent intent = new Intent(mContext, CustomServiceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sourceTitle", sourceTitle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        // The source pairs the fixed label 在线客服 with the caller's sourceTitle; the third argument
        // is passed empty.
        ConsultSource source = new ConsultSource("在线客服", sourceTitle, "");
        Unicorn.openServiceActivity(this, title, source);
        finish();
    }
}
