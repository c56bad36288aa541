// Stand-in for the Getui push SDK: keeps the initialise, register and push on/off state on the device and hands the client id and on/off state to the app's event service; there is no push server.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFERENCES = "igexin_push";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_PUSH_ON = "push_on";

    private boolean mInitialized;
    private Class<? extends GTIntentService> mIntentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's push service and gives the device a client id, made once and kept. */
    public void initialize(Context context, Class<? extends Service> pushService) {
        SharedPreferences preferences = preferences(context);
        if (!preferences.contains(KEY_CLIENT_ID)) {
            preferences.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        mInitialized = true;
        context.startService(new Intent(context, pushService));
        sendToIntentService(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context)));
    }

    /** Sets the app's service that receives the client id and on/off state; it gets the client id at once if initialised. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        mIntentService = intentService;
        sendToIntentService(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context)));
    }

    public void turnOnPush(Context context) {
        setPushOn(context, true);
    }

    public void turnOffPush(Context context) {
        setPushOn(context, false);
    }

    private void setPushOn(Context context, boolean on) {
        preferences(context).edit().putBoolean(KEY_PUSH_ON, on).apply();
        sendToIntentService(context, new Intent().putExtra(GTIntentService.EXTRA_ONLINE, on));
    }

    private void sendToIntentService(Context context, Intent event) {
        if (mInitialized && mIntentService != null) {
            context.startService(event.setClass(context, mIntentService));
        }
    }

    private String clientId(Context context) {
        return preferences(context).getString(KEY_CLIENT_ID, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
