// Stand-in for the Getui push SDK: the base of the app's push event service; PushManager starts it with the client id and the on/off state.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {

    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.CLIENT_ID";
    static final String EXTRA_ONLINE = "com.igexin.sdk.ONLINE";

    /** The device's push client id, given once the push service is initialised and this service registered. */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** Whether push is turned on (true) or off (false). */
    public abstract void onReceiveOnlineState(Context context, boolean online);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        if (intent != null && intent.hasExtra(EXTRA_ONLINE)) {
            onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE, false));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
