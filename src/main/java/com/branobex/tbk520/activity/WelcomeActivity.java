/*
 * Acts as a splash screen. It starts the push SDK with its service classes, applies the saved push
 * on/off setting, then shows a full-screen layout. After three seconds it opens MainActivity and
 * finishes itself. The delayed runnable is posted on the mhandler field so that onDestroy can
 * cancel it.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.utiles.SettingUtiles;

public class WelcomeActivity extends Activity {
    /**
     * Kept as a field, so the same handler that posts the delayed start can remove it in
     * onDestroy.
     */
    private Handler mhandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        //个推事件接收类
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        //设置消息推送功能
        SettingUtiles.setOpenPushOrStopPush(this, SettingUtiles.isPush(this));
        // The full-screen flag is set before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        MobclickAgent.openActivityDurationTrack(false);
        startHandler();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("欢迎页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("欢迎页面");
        MobclickAgent.onPause(this);
    }
    private void startHandler() {
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent_main = new Intent(WelcomeActivity.this,MainActivity.class);
                startActivity(intent_main);
                // Finishing takes the splash off the back stack, so Back from the main screen does
                // not return here.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash (Back) before the three seconds are up cancels the main screen.
        mhandler.removeCallbacksAndMessages(null);
    }

}
