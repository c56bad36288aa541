/*
 * Shows one of two screens, chosen by an int extra: mode 0 is a paged list of point records, and
 * mode 1 is a withdrawal form. Other values leave both sections hidden. In mode 0, each page is
 * requested from the server and appended to a shared list that backs a recycler with a load-more
 * footer. In mode 1, the withdrawal rules and the user's bank card are loaded first. The amount is
 * checked as it is typed, a pay-password dialog is shown, and the withdrawal is submitted. On
 * success, result code 1 goes back to the caller. The balance comes from the launching intent, the
 * min and max limits from the rule response, and bankId from either the bank-data response or the
 * bank picker.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.RecyclerViewTransactAdapter;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.dialog.InPutPayPasswordDialog;
import com.branobex.tbk520.model.MyShoppingIntegralData;
import com.branobex.tbk520.model.ResultMoneyData;
import com.branobex.tbk520.model.WithdrawlRuleData;
import com.branobex.tbk520.model.mobileshop.ListBankcard;
import com.branobex.tbk520.model.mobileshop.MyBankData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分详情页面
 */
public class ShoppingPointDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener, InPutPayPasswordDialog.DialogClickOnListenner,GetCommonDataJsonListenner {

    private ImageView image_back;
    private TextView tv_title, tv_tixian_rule, tv_tixian_recode;

    private Context mContext;

    private LinearLayout linear_operate;


    //打开类型的key
    private static final String FROM_TYPE_KEY = "from_type";
    //可提现金额
    private static final String WITHDRAW_MONEY = "canWithdrawMoney";

    /**
     * 0 selects the record list and 1 selects the withdrawal form; it is read once in onCreate,
     * before the views are built.
     */
    private int mFromType = 0;
    private RecyclerView mRecyclerShoppingPoint;
    /**
     * Backing list shared with the wrapped adapter; first-page loads replace its contents and
     * load-more pages are appended.
     */
    private ArrayList<Object> list_detail = new ArrayList<>();
    /**
     * 当前页码
     */
    private int currentPage = 1;
    /**
     * Total page count from the latest response; it stays 0 until the first page arrives.
     */
    private int allPage;

    private MyShoppingIntegralData myShoppingIntegralData;

    private LoadMoreWrapper mRecyclerViewTransactAdapter;
    private TextView tv_load_more;

    /**
     * Set to true by the load-more listener; setUIContent uses it to choose between appending and
     * replacing.
     */
    private boolean isLoadMore;

    /**
     * Address of the rules page, taken from the rule response; it is null until that response
     * arrives.
     */
    private String mH5Url;

    //---------------------------------------------------------------------------------------提现
    private LinearLayout relative_withdrawl;
    private RelativeLayout relative_choice_bank;
    private TextView tv_bank_name;
    private Button btn_withdrawl;

    /**
     * Created only in mode 1, in setKindUI.
     */
    private InPutPayPasswordDialog mInPutPayPasswordDialog;
    private EditText edit_money;

    /**
     * Picker row index from the bank selection result; -1 when nothing has been chosen there.
     */
    private int selectPosition = -1;
    /**
     * 我的银行卡id
     */
    private int bankId = 0;

    private TextView tv_poundage;

    private boolean isWithdrawlSuccess = false;

    /**
     * Rule entries in response order; the minimum is read from the first entry and the maximum
     * from the last.
     */
    private ArrayList<WithdrawlRuleData.RuleBean> list_rule = new ArrayList<>();

    /**
     * Balance parsed from the intent extra; it stays 0 when the screen is opened without one.
     */
    private double canWithdrawlMoney = 0;
    /**
     * Both limits stay 0 until the rules load; while the maximum is 0, any positive input is
     * clamped to 0 by the text watcher.
     */
    private double minWithdrawlMoney = 0;
    private double maxWithdrawlMoney = 0;
    //---------------------------------------------------------------------------------------提现

    public static void openShoppingPointDetailActivity(Context mContext, int fromType) {
        // Starts the screen without a result request and without a balance, so canWithdrawlMoney
        // remains 0.
        Intent intent = new Intent(mContext, ShoppingPointDetailActivity.class);
        intent.putExtra(FROM_TYPE_KEY, fromType);
        mContext.startActivity(intent);
    }

    /**
     * 带返回数据的打开当前activity
     *
     * @param mContext
     * @param fromType
     * @param canWithdrawMoney
     */
    public static void openShoppingPointDetailActivityResult(Context mContext, int fromType, String canWithdrawMoney) {
        // The context is cast to Activity, so it must be one; the money text is later parsed with
        // Double.valueOf and must be numeric.
        Intent intent = new Intent(mContext, ShoppingPointDetailActivity.class);
        intent.putExtra(FROM_TYPE_KEY, fromType);
        intent.putExtra(WITHDRAW_MONEY, canWithdrawMoney);
        ((Activity) mContext).startActivityForResult(intent, 217);
    }


    protected void onResume() {
        super.onResume();
        // Starts analytics page tracking; it is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("提现页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提现页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_point_detail);
        mContext = ShoppingPointDetailActivity.this;
        mFromType = getIntent().getIntExtra(FROM_TYPE_KEY, 0);
        String withdrawMoney = getIntent().getStringExtra(WITHDRAW_MONEY);
        if (!TextUtils.isEmpty(withdrawMoney)) {
            // Double.valueOf throws NumberFormatException if the extra is not a number.
            canWithdrawlMoney = Double.valueOf(withdrawMoney);
        }

        // Views must be found before listeners are attached; setKindUI, called inside, also starts
        // the first list request in mode 0.
        findUIViews();
        setViewListenner();
        //提现规则和银行卡只用于提现(type 1)的界面
        if (mFromType == 1) {
            // The hint and fee update only when the rule response arrives, so the form first shows
            // without limits.
            initRule();

            //获取银行卡
            GetCommonRequest mCommonRequest = new GetCommonRequest(this, this);
            mCommonRequest.initMyBankData(this);
        }

    }

    private void initRule() {
        JsonObject jsonObject = new JsonObject();
        // Request body is {"type":1}.
        jsonObject.addProperty("type", 1);
        String info = new Gson().toJson(jsonObject);
        // Errors are ignored here, so the limits stay 0 and mH5Url stays null.
        ApiClient.request_user_cash_rule(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                WithdrawlRuleData mWithdrawlRuleData = GsonUtils.parseJSON(json, WithdrawlRuleData.class);
                mH5Url = mWithdrawlRuleData.getH5Url();
                List<WithdrawlRuleData.RuleBean> mWithdrawlRuleDataRule = mWithdrawlRuleData.getRule();
                list_rule.clear();
                list_rule.addAll(mWithdrawlRuleDataRule);
                // If the rule list is empty, the limits keep their earlier values. Example: rules
                // [10..100] and [100..5000] give min 10 and max 5000.
                if (list_rule.size() > 0) {
                    minWithdrawlMoney = list_rule.get(0).getMin();
                    maxWithdrawlMoney = list_rule.get(list_rule.size() - 1).getMax();
                }
                //输入框hint值
                edit_money.setHint(getHintMoney() + "");
                //手续费
                tv_poundage.setText("" + SettingUtiles.calculatePoundage("" + getHintMoney(), list_rule));
            }
        });
    }

    private void findUIViews() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        linear_operate = (LinearLayout) findViewById(R.id.linear_operate);
        tv_tixian_rule = (TextView) findViewById(R.id.tv_tixian_rule);
        tv_tixian_recode = (TextView) findViewById(R.id.tv_tixian_rulerecode);

        mRecyclerShoppingPoint = (RecyclerView) findViewById(R.id.recycler_shopping_point);
        relative_withdrawl = (LinearLayout) findViewById(R.id.relative_withdrawl);
        // Relies on mFromType having been read and on the title and section views found above.
        setKindUI();
    }

    //根据不同的类型设置不同的UI
    private void setKindUI() {
        if (mFromType == 0) {
            tv_title.setText(R.string.more_recode);
            mRecyclerShoppingPoint.setVisibility(View.VISIBLE);
            // Builds the list and starts loading page 1.
            withdrawlDetailUI();
        } else if (mFromType == 1) {
            tv_title.setText(R.string.withdrawl);
            // The dialog must exist before commitWithdrawl can show it.
            mInPutPayPasswordDialog = new InPutPayPasswordDialog();
            mInPutPayPasswordDialog.setListenner(mContext, this);
            relative_withdrawl.setVisibility(View.VISIBLE);
            withdrawlOperateUI();
        }
    }


    /**
     * 通过余额或最大提现金额，计算EditText要显示内容
     *
     * @return
     */
    private double getHintMoney() {
        // Returns the smaller of balance and maximum: balance 8000 with max 5000 gives 5000, and
        // balance 300 gives 300.
        return canWithdrawlMoney > maxWithdrawlMoney ? maxWithdrawlMoney : canWithdrawlMoney;
    }

    /**
     * 提现
     */
    private void withdrawlOperateUI() {

        relative_choice_bank = (RelativeLayout) findViewById(R.id.relative_choice_bank);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        edit_money = (EditText) findViewById(R.id.edit_money);
        tv_poundage = (TextView) findViewById(R.id.tv_poundage);
        btn_withdrawl = (Button) findViewById(R.id.btn_withdrawl);

        relative_choice_bank.setOnClickListener(this);
        btn_withdrawl.setOnClickListener(this);

        // The cursor stays hidden until the field is tapped, in the click listener below.
        edit_money.setCursorVisible(false);
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Checks run in a fixed order: format, then balance, then the per-withdrawal
                // maximum.
                String inputMoney = charSequence.toString();
                if (TextUtils.isEmpty(inputMoney)) {
                    // An empty field shows the fee for the hint amount, the amount used when the
                    // field is left empty.
                    tv_poundage.setText("" + SettingUtiles.calculatePoundage("" + getHintMoney(), list_rule));
                } else {
                    if (!SettingUtiles.checkMoney(inputMoney)) {
                        ToastUtiles.makeToast(ShoppingPointDetailActivity.this, Gravity.CENTER, "您输入的金额格式有误", Toast.LENGTH_SHORT);
                    } else if (Double.valueOf(inputMoney) > canWithdrawlMoney) {
                        ToastUtiles.makeToast(ShoppingPointDetailActivity.this, Gravity.CENTER, "提现金额不足", Toast.LENGTH_SHORT);
                        // setText re-enters this watcher with the clamped value. Example: balance
                        // 300, input 400 → text becomes "300.0", which then passes and updates the
                        // fee.
                        edit_money.setText("" + canWithdrawlMoney);
                        // Moves the cursor to the end of the replaced text so typing continues
                        // after it.
                        edit_money.setSelection(edit_money.length());
                    } else if (Double.valueOf(inputMoney) > maxWithdrawlMoney) {
                        ToastUtiles.makeToast(ShoppingPointDetailActivity.this, Gravity.CENTER, "每次最多只能提现" + maxWithdrawlMoney, Toast.LENGTH_SHORT);
                        // Example: balance 8000, max 5000, input 6000 → text becomes "5000.0".
                        edit_money.setText("" + maxWithdrawlMoney);
                        edit_money.setSelection(edit_money.length());
                    } else {
                        tv_poundage.setText("" + SettingUtiles.calculatePoundage(edit_money.getText().toString(), list_rule));
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edit_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_money.setCursorVisible(true);
            }
        });
    }


    //收支详情
    private void withdrawlDetailUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerShoppingPoint.setLayoutManager(linearLayoutManager);
        RecyclerViewTransactAdapter mAdapter = new RecyclerViewTransactAdapter(mContext, R.layout.item_cash_coupons_recyclerview, list_detail);
        mRecyclerViewTransactAdapter = new LoadMoreWrapper(mAdapter);
        // tv_load_more is kept so the footer text can be changed on each load and response.
        View moreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) moreView.findViewById(R.id.tv_load_more);
        mRecyclerViewTransactAdapter.setLoadMoreView(moreView);
        mRecyclerShoppingPoint.setAdapter(mRecyclerViewTransactAdapter);
        mRecyclerViewTransactAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced only when a next page exists, so a footer shown before the
                // first response (allPage still 0) does not skip page 2.
                if (currentPage < allPage) {
                    currentPage++;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    isLoadMore = true;
                    initShoppingPointData();
                } else {//加载完毕
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
        // First request for page 1; isLoadMore is still false, so the response replaces the list.
        initShoppingPointData();
    }


    private void setViewListenner() {
        image_back.setOnClickListener(this);
        tv_tixian_rule.setOnClickListener(this);
        tv_tixian_recode.setOnClickListener(this);
    }

    /*****
     * 1.获取积分数据
     */
    private void initShoppingPointData() {
        JsonObject jsonObject = new JsonObject();
        // Body holds the user id and the current page number.
        jsonObject.addProperty("user_id", SettingUtiles.getUserId(mContext));
        jsonObject.addProperty("page", currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_my_shopping_integral(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (isLoadMore) {
                    currentPage--;
                }
            }

            @Override
            public void onResponse(String s) {
                // The parsed response is stored in a field for setUIContent to read.
                myShoppingIntegralData = GsonUtils.parseJSON(s, MyShoppingIntegralData.class);
                setUIContent();
            }
        });
    }

    /*****
     * 2.设置ui数据
     */
    private void setUIContent() {
        // allPage is refreshed on every response, so the load-more check uses the latest total.
        allPage = myShoppingIntegralData.getTotalPage();
        if (!isLoadMore) {
            // Only non-load-more responses clear the list; load-more responses append to it.
            list_detail.clear();
        }
        list_detail.addAll(myShoppingIntegralData.getPoint_list());
        mRecyclerViewTransactAdapter.notifyDataSetChanged();
        // The list size and page numbers are passed to SettingUtiles.setLoadType to set the footer
        // text.
        SettingUtiles.setLoadType(list_detail.size(),tv_load_more, currentPage, allPage);
    }

    /**
     * 返回银行卡
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the bank picker started in onClick; data is null when the picker
        // returns no result.
        if (data != null && requestCode == 2) {
            String bank_name = data.getStringExtra("bankName");
            // 0 is the "no card" value that commitWithdrawl rejects.
            bankId = data.getIntExtra("bankId", 0);
            String bankTailCode = data.getStringExtra("bankTailCode");
            selectPosition = data.getIntExtra("position", -1);
            // Shows the bank name followed by the card's tail digits.
            tv_bank_name.setText(bank_name + "(尾号" + bankTailCode + ")");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_tixian_rule://提现规则
                Intent intent_rule = new Intent(this, UserLevelActivity.class);
                // Mode 3 of UserLevelActivity opens the rules page at mH5Url, which may still be
                // null if the rules have not loaded.
                intent_rule.putExtra("fromType", 3);
                intent_rule.putExtra("actionUrl", mH5Url);//传递的是提现规则的H5地址
                startActivity(intent_rule);
                break;
            case R.id.tv_tixian_rulerecode://提现记录
                // Opens the withdrawal record screen in mode 2.
                TaoKeIncomeWithdrawlDetailActivity.openTaoKeIncomeWithdrawlDetailActivity(mContext, 2);
                break;
            case R.id.relative_choice_bank://选择银行卡
                Intent intent = new Intent(mContext, MobileShopBindBankActivity.class);
                // Picker mode 3; its result is read in onActivityResult under request code 2.
                intent.putExtra("type", 3);
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_withdrawl://提现
                commitWithdrawl();
                break;
        }
    }


    private void commitWithdrawl() {
        // An empty field falls back to the hint text, which initRule sets to the hint amount; the
        // value is parsed with Double.valueOf.
        String withdrawlMoney = SettingUtiles.getFilterContent(edit_money.getText().toString());
        if (TextUtils.isEmpty(withdrawlMoney)) {
            withdrawlMoney = edit_money.getHint().toString();
        }
        // The card check comes before the amount check, so a missing card is reported first.
        if (bankId == 0) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "请选择银行卡", Toast.LENGTH_SHORT);
        } else if (Double.valueOf(withdrawlMoney) < minWithdrawlMoney) {
            ToastUtiles.makeToast(mContext, Gravity.CENTER, "提现金额不能低于" + minWithdrawlMoney, Toast.LENGTH_SHORT);
        } else {
            // The submission continues in sure() once the user enters the password.
            mInPutPayPasswordDialog.show(getSupportFragmentManager(), null);
        }

    }

    @Override
    public void sure(String password) {
        // The amount is read the same way as in commitWithdrawl, so the submitted value matches
        // the one that was validated.
        String withdrawlMoney = SettingUtiles.getFilterContent(edit_money.getText().toString());
        if (TextUtils.isEmpty(withdrawlMoney)) {
            withdrawlMoney = edit_money.getHint().toString();
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        // The money is sent as the field text, not as a number.
        jsonObject.addProperty("money", withdrawlMoney);
        jsonObject.addProperty("payPw", password);

        String info = new Gson().toJson(jsonObject);

        ApiClient.request_user_cash(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                ResultMoneyData resultMoneyData = GsonUtils.parseJSON(json, ResultMoneyData.class);
                // The server's message is shown whether or not the withdrawal succeeded.
                ToastUtiles.makeToast(mContext, Gravity.CENTER, resultMoneyData.getMessage(), Toast.LENGTH_SHORT);
                if (resultMoneyData.isResult()) {
                    isWithdrawlSuccess = true;
                    //提现成功后，返回原页面
                    if (isWithdrawlSuccess) {
                        Intent intent = new Intent();
                        // Result code 1 goes back to the caller (request code 217 when opened with
                        // a result); on failure the screen stays open.
                        setResult(1, intent);
                        finish();
                    }
                }
            }
        });


    }

    @Override
    public void cancel() {

    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // 322 marks the bank-data response requested in onCreate.
        if (type == 322) {
            MyBankData myBankData = GsonUtils.parseJSON(json, MyBankData.class);
            String status = myBankData.getStatus();
            // Only status "2" fills in a card, using the first one in the list; otherwise bankId
            // stays 0 and the user must pick one.
            if ("2".equals(status)) {
                ListBankcard bankcard = myBankData.getListBankcard().get(0);
                bankId = bankcard.getId();
                String bankTailCode = bankcard.getBankTailCode();
                tv_bank_name.setText(bankcard.getBankName() + "(尾号" + bankTailCode + ")");
            }
        }

    }
}
