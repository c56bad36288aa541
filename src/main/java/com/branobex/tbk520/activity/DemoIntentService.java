package com.branobex.tbk520.activity;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.branobex.tbk520.utiles.SettingUtiles;

/**
 * 个推事件接收类: receives the push client id and the push on/off state.
 */
public class DemoIntentService extends GTIntentService {

    /**
     * The client id is kept as the token, which logout clears together with the server's copy
     * (request_clear_clientid).
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        SettingUtiles.setToken(context, clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("my_log", "推送状态:" + online);
    }
}
