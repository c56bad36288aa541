/*
 * Submits an order number the user types in and shows the server's reply. commitOrder filters the
 * input through SettingUtiles, rejects it when empty, posts it with the user id under action
 * "addOrder", toasts the returned message and clears the field on success. A link opens
 * ProjectSelectionActivity to view entered orders.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.model.OrderEntryData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;

/**
 * 订单录入: a Taobao order number is entered for its reward
 */
public class ShoppingOrderEntryActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView image_back;
    private TextView tv_title;
    private EditText edit_order_sn;
    private Button btn_commit_order;
    private TextView tv_look_input_order;

    public static void openShoppingOrderEntryActivity(Context mContext) {
        Intent intent = new Intent(mContext, ShoppingOrderEntryActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("订单录入页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单录入页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_order_entry);
        mContext = this;
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_order_sn = (EditText) findViewById(R.id.edit_order_sn);
        btn_commit_order = (Button) findViewById(R.id.btn_commit_order);
        tv_look_input_order = (TextView) findViewById(R.id.tv_look_input_order);
        tv_title.setText(R.string.order_entry);
        image_back.setOnClickListener(this);
        btn_commit_order.setOnClickListener(this);
        tv_look_input_order.setOnClickListener(this);
    }

    private void commitOrder() {
        // The emptiness check runs on the filtered text, so input the filter reduces to nothing is
        // rejected before any request is sent.
        String orderSn = SettingUtiles.getFilterContent(edit_order_sn.getText().toString());
        if (TextUtils.isEmpty(orderSn)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "请输入淘宝订单号", Toast.LENGTH_SHORT);
            return;
        }
        // The body looks like {"action":"addOrder","userId":…,"order_sn":"…"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "addOrder");
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        jsonObject.addProperty("order_sn", orderSn);
        String info = new Gson().toJson(jsonObject);
        // The boolean argument is a flag passed on to ApiClient; the reply goes to the listener
        // below.
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String json) {
                OrderEntryData orderEntryData = GsonUtils.parseJSON(json, OrderEntryData.class);
                ToastUtiles.makeToast(mContext, Gravity.CENTER, orderEntryData.getMsg(), Toast.LENGTH_SHORT);
                // isResult returns an int here, and only 1 clears the field. On any other value
                // the number stays so the user can correct it.
                if (orderEntryData.isResult() == 1) {
                    edit_order_sn.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_commit_order:
                commitOrder();
                break;
            case R.id.tv_look_input_order://查看录入订单
                // Opens ProjectSelectionActivity with argument 2.
                ProjectSelectionActivity.openProjectSelectionActivity(mContext, 2);
                break;
        }
    }
}
