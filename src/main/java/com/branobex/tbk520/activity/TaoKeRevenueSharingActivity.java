/*
 * Shows the user's shared-revenue screen. A top panel of scores and monthly figures and a pie
 * chart of the score breakdown are each filled by their own request, keyed by the stored user id.
 * onCreate builds the type popup, the bind/auth checker and the chart manager, looks up the views,
 * and then sends both requests. Picking a type in the popup re-requests only the chart data.
 * Tapping withdrawal goes through CheckIsBindBankAndAuth, whose isBind callback opens the
 * shopping-point detail page. A result with request code 217 and result code 1 reloads both parts.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.CheckIsBindBankAndAuth;
import com.branobex.tbk520.model.GxIncomeData;
import com.branobex.tbk520.model.GxUserIncomeAnalyseData;
import com.branobex.tbk520.popup_window.PopupWindowShareRevenueChoiceType;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.MPChartManager;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.branobex.tbk520.widget.MPAndroidPieChart.MyPieChart;
import com.branobex.tbk520.widget.MyPopupWindow;

import java.util.ArrayList;

public class TaoKeRevenueSharingActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        PopupWindowShareRevenueChoiceType.ChoiceTypeListenner, CheckIsBindBankAndAuth.AuthAndBindInterface {

  private Context mContext;
  private MyPopupWindow mPopupWindow;
  private CheckIsBindBankAndAuth mCheckIsBindBankAndAuth;
  private LinearLayout linear_all_detail;//全部明细
  private ImageView image_back;//返回
  private TextView tv_title;//标题
  private TextView tv_all_revenue;//所有的收益
  private TextView tv_withdrawal_money;//可提现金额
  private RelativeLayout relative_withdrawal;//提现按钮
  private TextView tv_last_month;//上一个月的预计收益
  private TextView tv_current_month_income;//这个月的预计收益
  private TextView tv_current_month_order_num;//本月订单数量
  private TextView tv_withdral_detail;//提现明细
  private TextView tv_choice_type;//选择类型
  private RelativeLayout relative_income_detail;
  private TextView tv_all_income;
  private MyPieChart mPieChart;
  private ArrayList<GxUserIncomeAnalyseData.DataBean.ScoreBean> list_pieChart = new ArrayList<>();
  private MPChartManager<GxUserIncomeAnalyseData.DataBean.ScoreBean> mpChartManager;
  /**
   * Holds the latest top-panel data. It is replaced by every response, even one whose result flag
   * is false, and isBind reads it.
   */
  private GxIncomeData.DataBean mGxIncomeDataData;
  private GxUserIncomeAnalyseData.DataBean mGxUserIncomeAnalyseDataData;
  /**
   * -1 means no type filter, so the analyse request leaves out "type". choiceType maps popup type
   * 0 to -1, type 1 to 1 and type 2 to 0.
   */
  private int mChoiceType = -1;


  /**
   * Starts the screen for a result with request code 320. When a fragment is given, the result
   * goes to that fragment; otherwise mContext must be an Activity for the cast to work.
   */
  public static void openTaoKeRevenueSharingActivity(Context mContext, Fragment mFragment) {
    Intent intent = new Intent(mContext, TaoKeRevenueSharingActivity.class);
    if (mFragment == null) {
      ((Activity) mContext).startActivityForResult(intent, 320);
    } else {
      mFragment.startActivityForResult(intent, 320);
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("共享收益页面");
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("共享收益页面");
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    setContentView(R.layout.activity_tao_ke_revenue_sharing);
    // init only creates helpers and needs no views, so it may run before findView.
    init();
    findView();
    setUI();
    initRevenueSharingData();


  }

  private void initRevenueSharingData() {
    initTopGxIncomeData();
    // The initial load passes false; choiceType passes true when it reloads the chart.
    getBottomReportData(false);

  }

  private void initTopGxIncomeData() {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
    String info = new Gson().toJson(jsonObject);
    ApiClient.request_user_gx_income(mContext, info, new VolleyListener() {
      @Override
      public void onResponse(String info) {
        GxIncomeData mGxIncomeData = GsonUtils.parseJSON(info, GxIncomeData.class);
        // The data is stored before the result flag is checked, so a failed result still replaces
        // the field but leaves the views unchanged.
        mGxIncomeDataData = mGxIncomeData.getData();
        if (mGxIncomeData.isResult()) {
          setTopUIContent();
        }
      }

      @Override
      public void onErrorResponse(VolleyError volleyError) {

      }
    });
  }

  private void getBottomReportData(boolean isShowDialog) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
    if (mChoiceType != -1) {
      jsonObject.addProperty("type", mChoiceType);
    }

    String info = new Gson().toJson(jsonObject);
    ApiClient.request_user_gx_income_analyse(mContext, info, isShowDialog, new VolleyListener() {
      @Override
      public void onResponse(String info) {
        GxUserIncomeAnalyseData gxUserIncomeAnalyseData = GsonUtils.parseJSON(info, GxUserIncomeAnalyseData.class);
        if (gxUserIncomeAnalyseData.isResult()) {
          mGxUserIncomeAnalyseDataData = gxUserIncomeAnalyseData.getData();
          setUserIncomeAnalyseUIContent();
        }
      }

      @Override
      public void onErrorResponse(VolleyError volleyError) {

      }
    });
  }

  private void setUserIncomeAnalyseUIContent() {
    // Concatenating with "" turns the getter's value into text for the TextView.
    tv_all_income.setText("" + mGxUserIncomeAnalyseDataData.getTotalShoppingScore());
    // Clearing and refilling the list gives the chart only the latest response's entries.
    list_pieChart.clear();
    list_pieChart.addAll(mGxUserIncomeAnalyseDataData.getScore());
    mpChartManager.usePieChartModule(mPieChart, list_pieChart);
  }

  private void setTopUIContent() {
    tv_all_revenue.setText("" + mGxIncomeDataData.getTotalShoppingScore());
    tv_withdrawal_money.setText("" + mGxIncomeDataData.getShoppingScore());
    tv_last_month.setText("" + mGxIncomeDataData.getTbkShoppingScore());
    tv_current_month_income.setText("" + mGxIncomeDataData.getMonth_amount());
    tv_current_month_order_num.setText("" + mGxIncomeDataData.getMonth_order());
  }


  private void init() {
    PopupWindowShareRevenueChoiceType popupWindowShareIncomeWithdrawlChoiceType = new PopupWindowShareRevenueChoiceType();
    mPopupWindow = popupWindowShareIncomeWithdrawlChoiceType.initPopupWindow(mContext);
    popupWindowShareIncomeWithdrawlChoiceType.choiceTypeListenner(this);
    mCheckIsBindBankAndAuth = new CheckIsBindBankAndAuth(mContext);
    mCheckIsBindBankAndAuth.setAuthAndBindListenner(this);
    mpChartManager = new MPChartManager<>();
  }


  private void findView() {
    linear_all_detail = (LinearLayout) findViewById(R.id.linear_all_detail);
    image_back = (ImageView) findViewById(R.id.image_back);
    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_all_revenue = (TextView) findViewById(R.id.tv_all_revenue);
    tv_withdrawal_money = (TextView) findViewById(R.id.tv_withdrawal_money);
    relative_withdrawal = (RelativeLayout) findViewById(R.id.relative_withdrawal);
    tv_last_month = (TextView) findViewById(R.id.tv_last_month);
    tv_current_month_income = (TextView) findViewById(R.id.tv_current_month_income);
    tv_current_month_order_num = (TextView) findViewById(R.id.tv_current_month_order_num);
    tv_withdral_detail = (TextView) findViewById(R.id.tv_withdral_detail);
    relative_income_detail = (RelativeLayout) findViewById(R.id.relative_income_detail);
    tv_all_income = (TextView) findViewById(R.id.tv_all_income);
    tv_choice_type = (TextView) findViewById(R.id.tv_choice_type);
    mPieChart = (MyPieChart) findViewById(R.id.pieChart);

  }

  private void setUI() {
    tv_title.setText(R.string.share_revenue);
    image_back.setOnClickListener(this);
    relative_withdrawal.setOnClickListener(this);
    relative_income_detail.setOnClickListener(this);
    tv_choice_type.setOnClickListener(this);
    linear_all_detail.setOnClickListener(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 217 with result code 1 reloads both panels; any other result is ignored.
    if (requestCode == 217 && resultCode == 1) {
      initRevenueSharingData();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.image_back:
        finish();
        break;
      case R.id.relative_withdrawal:
        mCheckIsBindBankAndAuth.checkIsBindBank();
        break;
      case R.id.linear_all_detail:
        ProjectSelectionActivity.openProjectSelectionActivity(mContext,2);
        break;
      case R.id.relative_income_detail:
        TaoKeIncomeWithdrawlDetailActivity.openTaoKeIncomeWithdrawlDetailActivity(mContext, 1);
        break;
      case R.id.tv_choice_type:
        mPopupWindow.showAsDropDown(tv_choice_type);
        break;
    }
  }

  @Override
  public void choiceType(int type, String typeName) {
    tv_choice_type.setText(typeName);
    switch (type) {
      case 0:
        mChoiceType = -1;
        break;
      case 1:
        mChoiceType = 1;
        break;
      case 2:
        mChoiceType = 0;
        break;
    }

    getBottomReportData(true);

  }

  @Override
  public void isAuth(boolean isAuth) {

  }

  @Override
  public void isBind(boolean isBind) {
    // Without a top summary (its request failed or returned no data) the withdrawable score is
    // unknown, so the detail page is not opened.
    if (isBind && mGxIncomeDataData != null) {
      // Opens the detail page with the withdrawable shopping score as a string.
      ShoppingPointDetailActivity.openShoppingPointDetailActivityResult(mContext, 1, mGxIncomeDataData.getShoppingScore() + "");
    }
  }



}
