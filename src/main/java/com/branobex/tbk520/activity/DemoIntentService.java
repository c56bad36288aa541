package com.branobex.tbk520.activity;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;

/**
 * 个推事件接收类: receives the push client id and the push on/off state.
 */
public class DemoIntentService extends GTIntentService {

    /**
     * The push service keeps the client id; logout clears the server's copy (request_clear_clientid).
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("my_log", "推送clientid:" + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("my_log", "推送状态:" + online);
    }
}
