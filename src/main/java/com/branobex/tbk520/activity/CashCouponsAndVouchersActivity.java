/*
 * Shows one of two coupon lists, chosen by the is_cash_coupon extra. In cash-coupon mode it also
 * offers an exchange-code box and loads the list through GetCommonRequest, whose replies come back
 * in getCommonRequestData tagged by type. In voucher mode it shows the passed money text and loads
 * the list with a direct ApiClient call. Both paths end in setCouponsList, which refills
 * list_coupons and refreshes the EmptyWrapper so the no-data layout appears when the list is
 * empty, and a successful exchange reloads the cash-coupon list.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.model.CouponsListData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的现金券(isCashCoupon) / 我的爱心券 with the voucher amount
 */
public class CashCouponsAndVouchersActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {

    /**
     * Intent extra keys written by the opener and read back in onCreate.
     */
    private static final String IS_CASH_COUPON_KEY = "is_cash_coupon";
    private static final String MONEY_KEY = "money";
    /**
     * 现金券的优惠券类型
     */
    private static final int CASH_COUPON_TYPE = 1;
    private Context mContext;
    private boolean isCashCoupon;
    private ImageView image_back;
    private TextView tv_title;
    private LinearLayout linear_exchange;
    private EditText edit_exchange_code;
    private TextView tv_exchange;
    private TextView tv_voucher_money;
    private RecyclerView mRecyclerCoupons;
    private ArrayList<CouponsListData.DataBean> list_coupons = new ArrayList<>();
    /**
     * Wraps CouponsAdapter and shows layout_no_data when it has no items; change notifications go
     * to this wrapper, not to the inner adapter.
     */
    private EmptyWrapper mEmptyWrapper;
    private GetCommonRequest mCommonRequest;
    /**
     * Chosen in onCreate from the mode and used by the analytics calls, so it is already set by
     * the time onResume runs.
     */
    private String mPageName;

    /**
     * Started for result with request code 102. With a null fragment, mContext must be an Activity.
     */
    public static void openCashCouponsAndVouchersActivity(Context mContext, boolean isCashCoupon, Fragment mFragment, String money) {
        Intent intent = new Intent(mContext, CashCouponsAndVouchersActivity.class);
        intent.putExtra(IS_CASH_COUPON_KEY, isCashCoupon);
        intent.putExtra(MONEY_KEY, money);
        // With a fragment, the result is delivered to that fragment's onActivityResult instead of
        // the activity's.
        if (mFragment == null) {
            ((Activity) mContext).startActivityForResult(intent, 102);
        } else {
            mFragment.startActivityForResult(intent, 102);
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
        setContentView(R.layout.activity_cash_coupons_and_vouchers);
        mContext = this;
        // A missing extra means cash-coupon mode.
        isCashCoupon = getIntent().getBooleanExtra(IS_CASH_COUPON_KEY, true);
        mPageName = isCashCoupon ? "我的现金券页面" : "我的爱心券页面";
        mCommonRequest = new GetCommonRequest(mContext, this);
        findView();
        if (isCashCoupon) {
            tv_title.setText(R.string.my_cash_coupon);
            linear_exchange.setVisibility(View.VISIBLE);
            initCashCouponData();
        } else {
            tv_title.setText(R.string.my_love_voucher);
            tv_voucher_money.setVisibility(View.VISIBLE);
            tv_voucher_money.setText(getIntent().getStringExtra(MONEY_KEY));
            initVoucherData();
        }
    }

    private void findView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        linear_exchange = (LinearLayout) findViewById(R.id.linear_exchange);
        edit_exchange_code = (EditText) findViewById(R.id.edit_exchange_code);
        tv_exchange = (TextView) findViewById(R.id.tv_exchange);
        tv_voucher_money = (TextView) findViewById(R.id.tv_voucher_money);
        mRecyclerCoupons = (RecyclerView) findViewById(R.id.recycler_coupons);
        image_back.setOnClickListener(this);
        tv_exchange.setOnClickListener(this);
        mRecyclerCoupons.setLayoutManager(new LinearLayoutManager(mContext));
        // The inner adapter is built on list_coupons itself, so setCouponsList only has to change
        // that list.
        mEmptyWrapper = new EmptyWrapper(new CouponsAdapter(mContext, R.layout.item_recycler_cash_coupons, list_coupons));
        mEmptyWrapper.setEmptyView(R.layout.layout_no_data);
        mRecyclerCoupons.setAdapter(mEmptyWrapper);
    }

    private void initCashCouponData() {
        // The reply comes back through getCommonRequestData with type 0.
        mCommonRequest.requestMyCoupons(SettingUtiles.getUserId(mContext), CASH_COUPON_TYPE, 1, 150);
    }

    private void initVoucherData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", SettingUtiles.getUserId(mContext));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_voucher_data(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                // Voucher replies skip getCommonRequestData and go straight to the shared list
                // setter.
                setCouponsList(json);
            }
        });
    }

    private void setCouponsList(String json) {
        CouponsListData couponsListData = GsonUtils.parseJSON(json, CouponsListData.class);
        // The list is cleared first, so a reply whose result is false leaves it empty and brings
        // up the empty view.
        list_coupons.clear();
        if (couponsListData.isResult()) {
            list_coupons.addAll(couponsListData.getData());
        }
        mEmptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // type tells which GetCommonRequest call answered; any other type is ignored.
        if (type == 0) {//我的现金券
            setCouponsList(json);
        } else if (type == 305) {//兑换现金券
            CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
            ToastUtiles.makeToast(mContext, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
            // After a successful exchange the code box is cleared and the cash list fetched again
            // so the new coupon shows up; on failure the code stays for editing.
            if (commonData.getResult()) {
                edit_exchange_code.setText("");
                initCashCouponData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_exchange:
                // The exchange input is filtered first; if nothing is left, a toast is shown and
                // nothing is sent.
                String code = SettingUtiles.getFilterContent(edit_exchange_code.getText().toString());
                if (TextUtils.isEmpty(code)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请输入兑换码", Toast.LENGTH_SHORT);
                } else {
                    mCommonRequest.exchangeCouponse(code);
                }
                break;
        }
    }

    class CouponsAdapter extends CommonAdapter<CouponsListData.DataBean> {

        public CouponsAdapter(Context context, int layoutId, List<CouponsListData.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CouponsListData.DataBean data, int position) {
            TextView tv_coupon_money = holder.getView(R.id.tv_coupon_money);
            TextView tv_coupon_name = holder.getView(R.id.tv_coupon_name);
            TextView tv_coupon_condition = holder.getView(R.id.tv_coupon_condition);
            TextView tv_coupon_end_date = holder.getView(R.id.tv_coupon_end_date);
            // For example, type_money 10 and min_goods_amount 100 show as ￥10 and 满100元可用; the
            // values appear exactly as the server sends them.
            tv_coupon_money.setText("￥" + data.getType_money());
            tv_coupon_name.setText(data.getType_name());
            tv_coupon_condition.setText("满" + data.getMin_goods_amount() + "元可用");
            tv_coupon_end_date.setText("有效期至" + data.getUse_end_date());
        }
    }
}
