/*
 * Shows the user's wallet figures, a credit progress bar and an ad banner, all filled from one
 * request. onCreate binds the views and wires the clicks, then initMyPurseData posts the user id.
 * The reply is parsed into MyPurseData, and setContent writes the fields, decides whether the
 * progress row and the unfreeze dialog appear, and rebuilds the banner. Tapping a row opens
 * another screen, and onActivityResult reloads the data whenever a screen started for a result
 * returns. onResume and onPause report the page's start and end to the analytics agent.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.CommonBannerImage;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.dialog.CommonDialog;
import com.branobex.tbk520.model.MyPurseData;
import com.branobex.tbk520.model.ShoppingMallHomeData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.branobex.tbk520.widget.CustomProgressWithTextView;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;

/**
 * 我的钱包
 */
public class MyPurseActivity extends BaseActivityPermisionActivity implements View.OnClickListener {


    private MZBannerView mzBanner_my_purse;
    private ImageView image_back;
    private RelativeLayout relative_balance;
    private TextView tv_balance;
    private RelativeLayout relative_coupons;
    private TextView tv_cash_coupon;
    private RelativeLayout relative_voucher;
    private TextView tv_voucher_money;
    private RelativeLayout relative_love;
    private TextView tv_love_money;
    private RelativeLayout relative_shopping_integral;
    private TextView tv_shopping_integral;
    private RelativeLayout relative_recommend_integral;
    private TextView tv_recommend_integral;
    private int userId;
    private View relative_bank_card;
    private ImageView image_bank_card_icon;
    private TextView tv_bank_card_title;
    private TextView tv_bank_card_message;
    /**
     * Starts empty and is replaced as a whole by the reply's wallet ads in setContent.
     */
    private ArrayList<ShoppingMallHomeData.IndexAdOneBean> list_banner = new ArrayList<>();
    private RelativeLayout relative_cash_coupon;
    private TextView tv_coupons_money;
    /**
     * Last cash and voucher amounts from the reply. vMoney is handed on when the voucher row is
     * tapped and is null until the first reply.
     */
    private String cashMoney;
    private String vMoney;
    /**
     * Created in onCreate before any request, so ShowDialog can use it.
     */
    private PublicClass publicClass;
    private RelativeLayout relative_progress;
    private CustomProgressWithTextView custom_progress;

    /**
     * Launches with request code 100. When a fragment is given, it starts the screen so the result
     * goes back to that fragment; otherwise mContext must be an Activity for the cast.
     */
    public static void openMyPauseActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, MyPurseActivity.class);
        if (mFragment == null) {
            ((Activity) mContext).startActivityForResult(intent, 100);
        } else {
            mFragment.startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end must pair up: onPause ends the same page name that onResume starts.
        MobclickAgent.onPageStart("我的钱包页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的钱包页面");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        userId = SettingUtiles.getUserId(this);
        publicClass = new PublicClass(this);
        initUI();
        setUI();
        // Called after initUI and setUI because setContent writes into the views found there.
        initMyPurseData();
    }

    /**
     * 初始化我的钱包数据
     */
    private void initMyPurseData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_my_purse_data(this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                MyPurseData resultData = GsonUtils.parseJSON(json, MyPurseData.class);
                // Views change only on a successful reply. The error handler does nothing, so a
                // failed request leaves the previous values on screen.
                setContent(resultData);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 设置我的钱包数据
     *
     * @param resultData
     */
    private void setContent(MyPurseData resultData) {
        cashMoney = resultData.getCashMoney();
        vMoney = resultData.getVMoney();
        // String fields are shown as received. The shopping score and balance are turned into text
        // by joining them with an empty string.
        tv_cash_coupon.setText(cashMoney);
        tv_coupons_money.setText(resultData.getBonusCount());
        tv_voucher_money.setText(vMoney);
        tv_shopping_integral.setText(resultData.getShoppingScore() + "");
        tv_balance.setText(resultData.getUserMoney() + "");
        String sCredit = resultData.getSCredit();
        String dCredit = resultData.getdCredit();
        String tCredit = resultData.gettCredit();
        // sCredit must hold a number, because Double.valueOf and Float.valueOf throw
        // NumberFormatException otherwise. The float drives the bar, whose maximum is set to 60 in
        // initUI.
        Double aScredit = Double.valueOf(sCredit);
        custom_progress.setCurrentCount(Float.valueOf(sCredit));
        // The progress row hides only when dCredit and tCredit are both exactly the string "0".
        // The check compares text, so a value such as "0.0" does not count as zero.
        if ("0".equals(dCredit) && "0".equals(tCredit)) {
            relative_progress.setVisibility(View.GONE);
        } else {
            relative_progress.setVisibility(View.VISIBLE);
        }
        // Example: dCredit "0", tCredit "60" and an sCredit of 60 or more open the dialog. With
        // sCredit "45" the dialog stays closed, but the progress row is still visible because
        // tCredit is not "0".
        if ("0".equals(dCredit) && "60".equals(tCredit) && aScredit >= 60) {
            //弹出充值积分卡弹窗
            ShowDialog();
        }
        // The cast needs getWalletAd to return an ArrayList, and setBannerUI needs that list to be
        // non-null for size().
        list_banner = (ArrayList<ShoppingMallHomeData.IndexAdOneBean>) resultData.getWalletAd();
        setBannerUI();
    }

    private void ShowDialog() {
        // The stored popup time is checked with getTimeRang. The dialog is built and shown only
        // when that check returns false.
        long currentNotifite = SettingUtiles.getCurrentUserPopup(this);
        boolean isCurrentNotifite = publicClass.getTimeRang(currentNotifite);
        if (!isCurrentNotifite) {
            CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
                @Override
                public void sure() {
                    // Both buttons open IntegralCashWithdrawalActivity and differ only in the int
                    // passed: sure sends 1 and cancel sends 0.
                    IntegralCashWithdrawalActivity.openIntegralCashWithdrawalActivity(MyPurseActivity.this, 1, null);
                }

                @Override
                public void cancel() {
                    IntegralCashWithdrawalActivity.openIntegralCashWithdrawalActivity(MyPurseActivity.this, 0, null);
                }
            }, "您冻结的积分卡通过购物已解冻，价值2184.60元，您可以充值到商城消费或提现。", "#FF666666", "#FFB4282D", "提现", "充值");
            commonDialog.show();
        }
    }

    private void initUI() {
        mzBanner_my_purse = (MZBannerView) findViewById(R.id.mzBanner_my_purse);
        image_back = (ImageView) findViewById(R.id.image_back);
        relative_balance = (RelativeLayout) findViewById(R.id.relative_balance);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        relative_coupons = (RelativeLayout) findViewById(R.id.relative_coupons);
        tv_coupons_money = (TextView) findViewById(R.id.tv_coupons_money);
        relative_voucher = (RelativeLayout) findViewById(R.id.relative_voucher);
        tv_voucher_money = (TextView) findViewById(R.id.tv_voucher_money);
        relative_love = (RelativeLayout) findViewById(R.id.relative_love);
        tv_love_money = (TextView) findViewById(R.id.tv_love_money);
        relative_shopping_integral = (RelativeLayout) findViewById(R.id.relative_shopping_integral);
        tv_shopping_integral = (TextView) findViewById(R.id.tv_shopping_integral);
        relative_cash_coupon = (RelativeLayout) findViewById(R.id.relative_cash_coupon);
        tv_cash_coupon = (TextView) findViewById(R.id.tv_cash_coupon);
        relative_recommend_integral = (RelativeLayout) findViewById(R.id.relative_recommend_integral);
        tv_recommend_integral = (TextView) findViewById(R.id.tv_recommend_integral);

        relative_progress = (RelativeLayout) findViewById(R.id.relative_progress);
        custom_progress = (CustomProgressWithTextView) findViewById(R.id.custom_progress);
        // This 60 matches the threshold that ShowDialog's condition compares sCredit against.
        custom_progress.setMaxCount(60);
        custom_progress.setProgressBackGroundColor(getResources().getColor(R.color.white));
        custom_progress.setProgressBorderColor(getResources().getColor(R.color.text_color_979797));
        custom_progress.setProgressColor(getResources().getColor(R.color.text_color_C9A96E));
        custom_progress.setIsShowText(true);
        custom_progress.setCenterTextColor(getResources().getColor(R.color.white));
        // The text size is given in pixels converted from 10 dp.
        custom_progress.setCenterTextSize(ScreenUtils.convertDpToPixel(this, 10));


        relative_bank_card = findViewById(R.id.relative_bank_card);
        // The bank-card row is an included item layout, so its icon and texts are looked up inside
        // relative_bank_card rather than the whole activity.
        image_bank_card_icon = (ImageView) relative_bank_card.findViewById(R.id.image_item_icon);
        tv_bank_card_title = (TextView) relative_bank_card.findViewById(R.id.tv_item_title);
        tv_bank_card_message = (TextView) relative_bank_card.findViewById(R.id.tv_item_message);

        setUIContent();
    }

    private void setBannerUI() {
        // An empty ad list hides the banner instead of leaving a blank carousel.
        if (list_banner.size() == 0) {
            mzBanner_my_purse.setVisibility(View.GONE);
        } else {
            mzBanner_my_purse.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(this, null);
            // Each reload builds a new CommonBannerImage over the current list.
            commonBannerImage.setType(2, mzBanner_my_purse, list_banner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        }
    }

    private void setUIContent() {
        image_bank_card_icon.setImageResource(R.mipmap.bank_card);
        tv_bank_card_title.setText(R.string.bank);
        // A single space is set rather than empty text. The message is fixed and not taken from
        // the reply.
        tv_bank_card_message.setText(" ");
    }

    private void setUI() {
        image_back.setOnClickListener(this);
        relative_balance.setOnClickListener(this);
        relative_cash_coupon.setOnClickListener(this);
        relative_coupons.setOnClickListener(this);
        relative_voucher.setOnClickListener(this);
        relative_love.setOnClickListener(this);
        relative_bank_card.setOnClickListener(this);
        relative_shopping_integral.setOnClickListener(this);
        relative_recommend_integral.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back://返回
                finish();
                break;
            case R.id.relative_voucher://我的爱心券
                // The voucher screen gets the last loaded vMoney. The cash-coupon case below
                // passes true and an empty string instead.
                CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(this, false, null, vMoney);
                break;
            case R.id.relative_shopping_integral://我的购物积分
                ShoppingPointsActivity.openShoppingPointsActivity(this);
                break;
            case R.id.relative_cash_coupon://我的现金券
                CashCouponsAndVouchersActivity.openCashCouponsAndVouchersActivity(this, true, null, "");
                break;
            case R.id.relative_recommend_integral://我的推荐积分
                MyRecommendIntegralActivity.openMyRecommendIntegralActivity(this);
                break;
            case R.id.relative_bank_card:
                goToMyBank();
                break;
        }

    }

    private void goToMyBank() {
        Intent intent_bank = new Intent(this, MobileShopBindBankActivity.class);
        // Passes type 3 and uses plain startActivity, so returning from the bank screen does not
        // call onActivityResult or reload the wallet.
        intent_bank.putExtra("type", 3);
        startActivity(intent_bank);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request code and result code, canceled results included, so any screen
        // started for a result from here refreshes the figures when it returns.
        initMyPurseData();
    }
}
