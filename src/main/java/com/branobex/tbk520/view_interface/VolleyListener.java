/*
 * Joins Volley's success and error listeners into one type, so one object can serve as both for a
 * request.
 */
package com.branobex.tbk520.view_interface;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 网络请求回调：成功返回字符串，失败返回VolleyError
 */
public interface VolleyListener extends Response.Listener<String>, Response.ErrorListener {
    @Override
    void onResponse(String response);

    @Override
    void onErrorResponse(VolleyError error);
}
