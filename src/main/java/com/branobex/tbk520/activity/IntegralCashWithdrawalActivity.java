/*
 * Takes an amount and submits it for the stored user, either as a withdrawal (mode 0, the default)
 * or as a recharge (mode 1). The static opener puts the mode into the intent and starts this
 * screen for result with request code 103. onCreate reads the mode once into mMode, and every
 * later choice branches on it: the analytics page name, the title, the button text and which
 * ApiClient request commit() sends. On a successful server reply the screen returns result code 1
 * and closes, so the caller can refresh when request 103 comes back.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.branobex.tbk520.model.ResultMoneyData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;

/**
 * 积分卡提现(mode 0) / 充值到商城(mode 1)
 */
public class IntegralCashWithdrawalActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    /**
     * Extra key used by both the opener and onCreate, so the mode survives the trip through the
     * intent.
     */
    private static final String MODE_KEY = "mode";
    private Context mContext;
    private int mMode;
    private ImageView image_back;
    private TextView tv_title;
    private EditText edit_money;
    private Button btn_sure;
    /**
     * Set in onCreate before onResume first runs, so onPageStart and onPageEnd always receive the
     * same name.
     */
    private String mPageName;

    /**
     * Started for result with request code 103. With a null fragment, mContext must be an Activity.
     */
    public static void openIntegralCashWithdrawalActivity(Context mContext, int mode, Fragment mFragment) {
        Intent intent = new Intent(mContext, IntegralCashWithdrawalActivity.class);
        intent.putExtra(MODE_KEY, mode);
        // A fragment caller gets the result in its own onActivityResult. Otherwise the context is
        // cast to Activity, which throws ClassCastException for any other context.
        if (mFragment == null) {
            ((Activity) mContext).startActivityForResult(intent, 103);
        } else {
            mFragment.startActivityForResult(intent, 103);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_cash_withdrawal);
        mContext = this;
        // Any value other than 1 is treated as withdrawal, including a missing extra, which reads
        // as 0.
        mMode = getIntent().getIntExtra(MODE_KEY, 0);
        mPageName = mMode == 1 ? "积分卡充值页面" : "积分卡提现页面";
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_money = (EditText) findViewById(R.id.edit_money);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        tv_title.setText(mMode == 1 ? R.string.integral_recharge : R.string.integral_withdrawl);
        btn_sure.setText(mMode == 1 ? R.string.recharge : R.string.withdrawl);
        image_back.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    private void commit() {
        // The text is filtered before it is validated. If the filtered text is empty or fails
        // checkMoney, a toast is shown and no request is made.
        String money = SettingUtiles.getFilterContent(edit_money.getText().toString());
        if (TextUtils.isEmpty(money) || !SettingUtiles.checkMoney(money)) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "您输入的金额格式有误", Toast.LENGTH_SHORT);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        jsonObject.addProperty("money", money);
        // The body holds userId and money. Money is sent as the filtered string, not as a number.
        String info = new Gson().toJson(jsonObject);
        VolleyListener listener = new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                ResultMoneyData resultMoneyData = GsonUtils.parseJSON(json, ResultMoneyData.class);
                // The server's message is shown whether or not the operation succeeded.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, resultMoneyData.getMessage(), Toast.LENGTH_SHORT);
                if (resultMoneyData.isResult()) {
                    // Result code 1 is used here, not RESULT_OK (-1), so callers must compare
                    // against 1.
                    setResult(1, new Intent());
                    finish();
                }
            }
        };
        // Both endpoints receive the same body and listener; only the request method differs by
        // mode.
        if (mMode == 1) {
            ApiClient.request_creditRecharge(mContext, info, listener);
        } else {
            ApiClient.request_creditCash(mContext, info, listener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_sure:
                commit();
                break;
        }
    }
}
