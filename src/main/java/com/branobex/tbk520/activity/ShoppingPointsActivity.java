/*
 * Shows the user's total and withdrawable shopping points and leads to the point details and to
 * withdrawal. initShoppingPointData fetches the figures and keeps the data bean. Withdrawal runs
 * as a chain: the button, then the bank-card check, then isBind(true), then
 * ShoppingPointDetailActivity opened for a result with the withdrawable amount. When that activity
 * returns request 217 with result 1, the figures are fetched again.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.CheckIsBindBankAndAuth;
import com.branobex.tbk520.model.GxIncomeData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;

/**
 * 我的购物积分
 */
public class ShoppingPointsActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        CheckIsBindBankAndAuth.AuthAndBindInterface {

    private Context mContext;
    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_all_shopping_point;
    private TextView tv_can_withdrawl_point;
    private RelativeLayout relative_point_detail;
    private Button btn_point_withdrawl;
    private CheckIsBindBankAndAuth mCheckIsBindBankAndAuth;
    /**
     * Stays null until the first successful response. The withdraw button checks it, and isBind
     * reads it.
     */
    private GxIncomeData.DataBean mGxIncomeDataData;

    public static void openShoppingPointsActivity(Context mContext) {
        Intent intent = new Intent(mContext, ShoppingPointsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的购物积分页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的购物积分页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_points);
        mContext = this;
        // The listener is attached before any check can run, so isBind always has a receiver.
        mCheckIsBindBankAndAuth = new CheckIsBindBankAndAuth(mContext);
        mCheckIsBindBankAndAuth.setAuthAndBindListenner(this);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_all_shopping_point = (TextView) findViewById(R.id.tv_all_shopping_point);
        tv_can_withdrawl_point = (TextView) findViewById(R.id.tv_can_withdrawl_point);
        relative_point_detail = (RelativeLayout) findViewById(R.id.relative_point_detail);
        btn_point_withdrawl = (Button) findViewById(R.id.btn_point_withdrawl);
        tv_title.setText(R.string.my_shopping_point);
        image_back.setOnClickListener(this);
        relative_point_detail.setOnClickListener(this);
        btn_point_withdrawl.setOnClickListener(this);
        initShoppingPointData();
    }

    private void initShoppingPointData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_user_gx_income(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                GxIncomeData gxIncomeData = GsonUtils.parseJSON(json, GxIncomeData.class);
                // When the result is false, the texts and mGxIncomeDataData keep their earlier
                // values.
                if (gxIncomeData.isResult()) {
                    mGxIncomeDataData = gxIncomeData.getData();
                    // Concatenating with "" turns the number into text for setText.
                    tv_all_shopping_point.setText("" + mGxIncomeDataData.getTotalShoppingScore());
                    tv_can_withdrawl_point.setText("" + mGxIncomeDataData.getShoppingScore());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 217 with result 1 is a withdrawal that went through.
        if (requestCode == 217 && resultCode == 1) {
            initShoppingPointData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_point_detail://积分明细
                // Mode 0 opens the details as a plain list. The withdrawal path uses mode 1 and
                // waits for a result.
                ShoppingPointDetailActivity.openShoppingPointDetailActivity(mContext, 0);
                break;
            case R.id.btn_point_withdrawl://提现: the bank card check answers in isBind
                // Taps before the point data has loaded do nothing, which keeps isBind from
                // reading a null bean.
                if (mGxIncomeDataData != null) {
                    mCheckIsBindBankAndAuth.checkIsBindBank();
                }
                break;
        }
    }

    /**
     * Left empty: this screen only starts the bank-card check.
     */
    @Override
    public void isAuth(boolean isAuth) {

    }

    @Override
    public void isBind(boolean isBind) {
        if (isBind) {
            // The withdrawable score goes as a string, e.g. a score of 120 is passed as "120".
            ShoppingPointDetailActivity.openShoppingPointDetailActivityResult(mContext, 1, mGxIncomeDataData.getShoppingScore() + "");
        }
    }
}
