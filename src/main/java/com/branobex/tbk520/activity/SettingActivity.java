/*
 * Settings screen: a push toggle backed by SettingUtiles, the version text read from the package
 * manager, a manual update check and an entry to feedback. It is started for result under code 103
 * when a fragment is given, and started plainly otherwise.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.UpdateUtile;

/**
 * 设置：消息推送开关、检查更新、意见反馈
 */
public class SettingActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_title;
    private CheckBox check_push;
    private RelativeLayout relative_check_update;
    private TextView tv_version;
    private RelativeLayout relative_feed_back;

    /**
     * With a fragment, any result for code 103 is routed to that fragment; without one, nothing
     * waits for a result.
     */
    public static void openSettingActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, 103);
        } else {
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        check_push = (CheckBox) findViewById(R.id.check_push);
        relative_check_update = (RelativeLayout) findViewById(R.id.relative_check_update);
        tv_version = (TextView) findViewById(R.id.tv_version);
        relative_feed_back = (RelativeLayout) findViewById(R.id.relative_feed_back);
        tv_title.setText("设置");
        try {
            // NameNotFoundException does not normally arise for the app's own package name; if it
            // does, the version text keeps its layout default.
            tv_version.setText("当前版本" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The stored state is applied before the listener is attached, so restoring it does not
        // call setOpenPushOrStopPush.
        check_push.setChecked(SettingUtiles.isPush(this));
        check_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //打开或关闭消息推送
                SettingUtiles.setOpenPushOrStopPush(SettingActivity.this, isChecked);
            }
        });
        tv_back.setOnClickListener(this);
        relative_check_update.setOnClickListener(this);
        relative_feed_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.relative_check_update:
                // A fresh UpdateUtile is created for each tap on the update row.
                new UpdateUtile().getUpData(this, true);
                break;
            case R.id.relative_feed_back:
                FeedBackActivity.openFeedBackActivity(this);
                break;
        }
    }
}
