/*
 * Sends Volley string requests, either GET or form POST, through the application's shared request
 * queue.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.branobex.tbk520.app.BaseApp;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.Map;

/**
 * Volley 网络请求：GET 和表单 POST，结果回调 VolleyListener
 */
public class HTTPUtils {
    private static final int TIME_OUT = 15 * 1000;

    public static void get(Context context, String url, VolleyListener listener) {
        // The same listener receives both the success response and the error callback.
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, listener);
        addRequest(context, request);
    }

    public static void post(Context context, String url, final Map<String, String> params, VolleyListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, listener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body.
                return params;
            }
        };
        addRequest(context, request);
    }

    /**
     * The application context must be a BaseApp, or the cast throws ClassCastException.
     */
    private static void addRequest(Context context, StringRequest request) {
        // Zero retries means one attempt, limited by the 15-second timeout. The response cache is
        // turned off.
        request.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        ((BaseApp) context.getApplicationContext()).getRequestQueue().add(request);
    }
}
