/*
 * Shows a Taobao affiliate product's detail screen, driven by the intent extras set in
 * openTaoKeGoodDetailActivity. onCreate reads the extras, binds the views and listeners, then
 * requests product info. A successful response fills the banner and texts, can replace the coupon
 * and reward fields, and then calls setLoginUi. When logged in, setLoginUi loads a paged
 * guess-you-like list, and reaching the end of the scroll view loads more. When logged out, it
 * fetches a share password that is copied on tap. mClickUrl, mQuanNum and mAfterQuanMoney are
 * shared by the share, coupon and password actions, and opening a coupon sets isFromTaoKe so that
 * onRestart shows a reward dialog.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.branobex.tbk520.adapter.AdapterGoodDetailGuessLike;
import com.branobex.tbk520.adapter.AdapterViewPagerBannerImage;
import com.branobex.tbk520.dialog.AnimationDialog;
import com.branobex.tbk520.dialog.ChoiceDialog;
import com.branobex.tbk520.dialog.TBKGoodDetailDialog;
import com.branobex.tbk520.model.TaoBaoShareData;
import com.branobex.tbk520.model.taoke.TaoKeGoodDetailDataBen;
import com.branobex.tbk520.model.taoke.TaoKeGoodDetailGuessLikeDataBen;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.branobex.tbk520.widget.CustomNestedScrollView;

import java.util.ArrayList;
import java.util.List;

/*
* 淘客的商品详情界面
* */
public class TaoKeGoodDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener,
        CustomNestedScrollView.OnScrollLastItemListenner {
    private Context mContext;
    private AppBarLayout mAppbarLayout;
    private CustomNestedScrollView mNestedScrollView;
    private RelativeLayout relative_detail_title;
    private ImageView image_back;
    private ImageView image_share;
    private ViewPager view_pager_good;
    private TextView tv_image_num;
    private TextView tv_good_name;
    private TextView tv_province_shop;
    private ViewGroup mLinear_agent_province;//代理省的一块地方
    private TextView tv_agent_province_shop;//代理奖励值
    private TextView tv_salse_month;
    private TextView tv_after_quan;
    private TextView tv_taobao_price;
    private TextView tv_vounce_num;
    private RelativeLayout mRelative_bottom;
    private RelativeLayout mRelative_no_login_bottom;
    private TextView tv_kouling;//口令
    private RelativeLayout mRelati8ve_guess_like;
    private RecyclerView mRecyclerGuessYourLike;
    private LinearLayout mLinear_no_login;
    private TextView mBtnRegister;
    private TextView mBtnLogin;
    private RelativeLayout mRelative_already_login;
    private TextView tv_bottom_after_count_value;
    private Button mBtnGetQuan;
    private TextView tv_load_more;

    /**
     * Intent extra keys: openTaoKeGoodDetailActivity writes each one and getIntentData reads it
     * back, so both sides must use these same constants.
     */
    private static final String GOOD_ID_KEY = "good_id";
    private static final String AFTER_QUAN_MONEY_KEY = "afterQuanMoney";
    private static final String QUAN_NUM_KEY = "quanNum";
    private static final String CLICK_URL_KEY = "clickUrl";
    private static final String SHOP_PROVINCE_KEY = "shop_province";
    private static final String VIP_SHOP_PROVINCE_KEY = "vip_shop_province";

    /**
     * Start as the intent values (null if an extra is missing); setUIContent always replaces the
     * two reward strings and replaces the coupon fields only when the server sends a remaining
     * coupon amount.
     */
    private String mGoodId;
    private String mAfterQuanMoney;
    private String mQuanNum;
    private String mClickUrl;
    private String mShopProvince;
    private String mVipShopProvince;
    /**
     * Stays null until the product-info request succeeds; setUIContent, and through it setLoginUi,
     * run only after it is set.
     */
    private TaoKeGoodDetailDataBen.DataBean mTaoKeGoodDetailDataBenData;

    /**
     * Banner image URLs, refilled in place by setUIContent; the page-change listener reads its
     * size for the "n/total" counter.
     */
    private ArrayList<String> list_images = new ArrayList<String>();
    private AdapterViewPagerBannerImage adapterViewPagerBannerImage;
    private ArrayList<TaoKeGoodDetailGuessLikeDataBen.DataBean> list_guess_like = new ArrayList<TaoKeGoodDetailGuessLikeDataBen.DataBean>();
    private AdapterGoodDetailGuessLike mAdapterGoodDetailGuessLike;
    /**
     * Page number sent with each guess-you-like request; onLastItem raises it before a request and
     * the error handler lowers it again for a failed load-more.
     */
    private int currentPage = 1;//猜你喜欢
    /**
     * Set only from the size of the last successful guess-you-like page and checked in onLastItem
     * before asking for the next page.
     */
    private boolean isCanLoadMore;
    /**
     * Decides whether a guess-you-like response is appended to the list or replaces it; onLastItem
     * sets it to true.
     */
    private boolean isLoadMore;
    /**
     * Created on first use in openTaoBaoApp and reused after that; onStop stops its animation and
     * dismisses it.
     */
    private AnimationDialog mAnimationDialog;
    /**
     * Set when the coupon link is opened and cleared in onRestart after the reward dialog is
     * shown, so the dialog appears once per visit to the coupon.
     */
    private boolean isFromTaoKe = false;
    /**
     * Passed as the third argument of the guess-you-like request; onActivityResult sets it to
     * false and every successful response sets it back to true.
     */
    private boolean isShowDialog = true;

    /**
     * Packs the six values as string extras and starts the screen; no value is checked here.
     */
    public static void openTaoKeGoodDetailActivity(Context mContext, String good_id, String afterQuanMoney, String quanNum, String clickUrl, String shop_province, String vip_shop_province) {
        Intent mIntent = new Intent(mContext, TaoKeGoodDetailActivity.class);
        mIntent.putExtra(GOOD_ID_KEY, good_id);
        mIntent.putExtra(AFTER_QUAN_MONEY_KEY, afterQuanMoney);
        mIntent.putExtra(QUAN_NUM_KEY, quanNum);
        mIntent.putExtra(CLICK_URL_KEY, clickUrl);
        mIntent.putExtra(SHOP_PROVINCE_KEY, shop_province);
        mIntent.putExtra(VIP_SHOP_PROVINCE_KEY, vip_shop_province);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics start and end calls pair
        // up.
        MobclickAgent.onPageStart("嗨唯购商品详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("嗨唯购商品详情页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_ke_good_detail);
        this.mContext = this;
        // The order matters: mGoodId must be read before initGoodInfo sends it, and the views must
        // be bound before the response handler writes into them.
        getIntentData();
        finidView();
        setUIListenner();
        initGoodInfo();
    }

    /**
     * find各种控件
     */
    private void finidView() {
        mAppbarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        mNestedScrollView = (CustomNestedScrollView) findViewById(R.id.nestedScrollView);
        relative_detail_title = (RelativeLayout) findViewById(R.id.relative_detail_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_share = (ImageView) findViewById(R.id.image_share);
        view_pager_good = (ViewPager) findViewById(R.id.view_pager_good);
        tv_image_num = (TextView) findViewById(R.id.tv_image_num);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_province_shop = (TextView) findViewById(R.id.tv_province_shop);
        mLinear_agent_province = (ViewGroup) findViewById(R.id.linear_agent_province);
        tv_agent_province_shop = (TextView) findViewById(R.id.tv_agent_province_shop);
        tv_salse_month = (TextView) findViewById(R.id.tv_salse_month);
        tv_after_quan = (TextView) findViewById(R.id.tv_after_quan);
        tv_taobao_price = (TextView) findViewById(R.id.tv_taobao_price);
        tv_vounce_num = (TextView) findViewById(R.id.tv_vounce_num);
        mRelative_bottom = (RelativeLayout) findViewById(R.id.relative_bottom);
        mRelative_no_login_bottom = (RelativeLayout) findViewById(R.id.relative_no_login_bottom);
        tv_kouling = (TextView) findViewById(R.id.tv_kouling);
        mRelati8ve_guess_like = (RelativeLayout) findViewById(R.id.relati8ve_guess_like);
        mRecyclerGuessYourLike = (RecyclerView) findViewById(R.id.recyclerGuessYourLike);
        mLinear_no_login = (LinearLayout) findViewById(R.id.linear_no_login);
        mBtnRegister = (TextView) findViewById(R.id.btnRegister);
        mBtnLogin = (TextView) findViewById(R.id.btnLogin);
        mRelative_already_login = (RelativeLayout) findViewById(R.id.relative_already_login);
        tv_bottom_after_count_value = (TextView) findViewById(R.id.tv_bottom_after_count_value);
        mBtnGetQuan = (Button) findViewById(R.id.btnGetQuan);
        tv_load_more = (TextView) findViewById(R.id.tv_load_more);

        // Lets the list scroll with the outer CustomNestedScrollView, whose end-of-scroll callback
        // drives the paging.
        mRecyclerGuessYourLike.setNestedScrollingEnabled(false);
        // The banner adapter starts empty and gets its images in setUIContent.
        adapterViewPagerBannerImage = new AdapterViewPagerBannerImage(getSupportFragmentManager());
        view_pager_good.setAdapter(adapterViewPagerBannerImage);

        setGuessLikeAdapter();
    }

    /**
     * 设置UI的各种监听
     */
    private void setUIListenner() {
        image_back.setOnClickListener(this);
        image_share.setOnClickListener(this);
        mLinear_agent_province.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mBtnGetQuan.setOnClickListener(this);
        // Tapping the logged-out bottom bar copies the share password shown in tv_kouling.
        mRelative_no_login_bottom.setOnClickListener(this);
        view_pager_good.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first of 5 images shows "1/5".
                tv_image_num.setText((position + 1) + "/" + list_images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置登录页面的UI
     */
    private void setLoginUi() {
        // An isVip value of 1 selects the VIP reward; any other value shows the normal one.
        int isVip = SettingUtiles.getisVip(mContext);
        boolean isAlreadyLogin = SettingUtiles.getIsAlreadyLogin(mContext);
        mLinear_no_login.setVisibility(isAlreadyLogin ? View.GONE : View.VISIBLE);
        mRelative_no_login_bottom.setVisibility(isAlreadyLogin ? View.GONE : View.VISIBLE);
        mRelative_already_login.setVisibility(isAlreadyLogin ? View.VISIBLE : View.GONE);
        mRelati8ve_guess_like.setVisibility(isAlreadyLogin ? View.VISIBLE : View.GONE);
        // For example, with isVip 1 and mVipShopProvince "3.2", this shows 奖励￥3.2; the values are
        // the server ones because setUIContent assigns them first.
        tv_province_shop.setText("奖励￥" + (isVip == 1 ? mVipShopProvince : mShopProvince));
        // When logged out no listener is set, so scrolling to the end never triggers onLastItem.
        mNestedScrollView.setOnScrollLastItemListenner(isAlreadyLogin ? this : null);
        tv_load_more.setVisibility(isAlreadyLogin ? View.VISIBLE : View.GONE);

        // Exactly one of the two requests runs, matching the section that was just made visible.
        if (isAlreadyLogin) {//已经登录,获取猜你喜欢数据
            initGuessLikeData();
        } else {//生成口令并更新没有登录的UI
            initKouLingData();
        }
    }

    /**
     * 获取上一个页面传过来的数据
     */
    private void getIntentData() {
        this.mGoodId = getIntent().getStringExtra(GOOD_ID_KEY);
        this.mAfterQuanMoney = getIntent().getStringExtra(AFTER_QUAN_MONEY_KEY);
        this.mQuanNum = getIntent().getStringExtra(QUAN_NUM_KEY);
        this.mClickUrl = getIntent().getStringExtra(CLICK_URL_KEY);
        this.mShopProvince = getIntent().getStringExtra(SHOP_PROVINCE_KEY);
        this.mVipShopProvince = getIntent().getStringExtra(VIP_SHOP_PROVINCE_KEY);
    }

    /**
     * 设置适配器
     */
    private void setGuessLikeAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerGuessYourLike.setLayoutManager(linearLayoutManager);
        // The adapter is built on list_guess_like itself; the response handler changes that list
        // in place and then calls notifyDataSetChanged.
        mAdapterGoodDetailGuessLike = new AdapterGoodDetailGuessLike(mContext, R.layout.item_recycler_search_guess_like, list_guess_like);
        mRecyclerGuessYourLike.setAdapter(mAdapterGoodDetailGuessLike);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog exists only if the coupon button was pressed while logged in.
        if (mAnimationDialog != null) {
            mAnimationDialog.stopAnimation();
            mAnimationDialog.dismiss();
        }
    }

    /**
     * 初始化商品信息
     */
    private void initGoodInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getTbkGoodsinfo");
        jsonObject.addProperty("num_iids", mGoodId);
        // The user id is sent with the product id; the response includes the normal, VIP and proxy
        // reward amounts.
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                TaoKeGoodDetailDataBen taoKeGoodDetailDataBen = GsonUtils.parseJSON(response, TaoKeGoodDetailDataBen.class);
                // If the result is false, nothing is shown, the same as on a network error.
                if (taoKeGoodDetailDataBen.isResult()) {//请求数据成功
                    mTaoKeGoodDetailDataBenData = taoKeGoodDetailDataBen.getData();
                    setUIContent();
                }
            }
        });
    }

    /**
     * 设置UI各种内容
     */
    private void setUIContent() {
        // The bottom bar is made visible only once product data has arrived.
        mRelative_bottom.setVisibility(View.VISIBLE);
        // The server's coupon values replace the intent ones only when the remaining amount is
        // non-empty; otherwise the values passed in the intent stay on screen and are used later.
        if (!TextUtils.isEmpty(mTaoKeGoodDetailDataBenData.getCoupon_left_amount())) {//优惠券后价格，券剩余面额
            mAfterQuanMoney = mTaoKeGoodDetailDataBenData.getCoupon_left_amount();
            mQuanNum = mTaoKeGoodDetailDataBenData.getCoupon_amount();//优惠券面额
            mClickUrl = mTaoKeGoodDetailDataBenData.getCoupon_click_url();
        }
        // The "" + concatenation turns a numeric or null value into a string, so a null becomes
        // the text "null".
        mShopProvince = "" + mTaoKeGoodDetailDataBenData.getCommission_amount();
        mVipShopProvince = "" + mTaoKeGoodDetailDataBenData.getVip_commission_amount();
        list_images.clear();
        // Clears and refills the same list instance that the page-change listener reads its size
        // from.
        list_images.addAll(mTaoKeGoodDetailDataBenData.getSmall_images().getString());
        tv_image_num.setText("1/" + list_images.size());
        adapterViewPagerBannerImage.setImageData(list_images);
        adapterViewPagerBannerImage.notifyDataSetChanged();
        tv_good_name.setText(mTaoKeGoodDetailDataBenData.getTitle());
        tv_agent_province_shop.setText("代理奖励￥" + mTaoKeGoodDetailDataBenData.getProxy_commission_amount());
        tv_salse_month.setText("月销" + mTaoKeGoodDetailDataBenData.getVolume() + "件");
        tv_after_quan.setText(mAfterQuanMoney);
        tv_bottom_after_count_value.setText(mAfterQuanMoney);
        // The final price goes through SettingUtiles.setSpannablePrice instead of being set as
        // plain text.
        tv_taobao_price.setText(SettingUtiles.setSpannablePrice("" + mTaoKeGoodDetailDataBenData.getZk_final_price()));
        tv_vounce_num.setText(mQuanNum + "元");

        // Runs last because it reads mShopProvince and mVipShopProvince, which were assigned just
        // above.
        setLoginUi();
    }


    /**
     * 初始化猜你喜欢的数据
     */
    private void initGuessLikeData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("num_iids", mGoodId);
        jsonObject.addProperty("page", currentPage);
        // The page size of 10 must stay equal to the threshold in the response handler that
        // decides whether more pages exist.
        jsonObject.addProperty("pageSize", 10);
        jsonObject.addProperty("action", "getTbkGuesslike");
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, isShowDialog, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed next page is asked for again on the next scroll to the end.
                if (isLoadMore) {
                    currentPage--;
                }
            }

            @Override
            public void onResponse(String response) {
                // Restores the flag so later requests pass true again after a login-triggered
                // refresh.
                isShowDialog = true;
                TaoKeGoodDetailGuessLikeDataBen taoKeGoodDetailGuessLikeDataBen = GsonUtils.parseJSON(response, TaoKeGoodDetailGuessLikeDataBen.class);
                if (taoKeGoodDetailGuessLikeDataBen.isResult()) {
                    List<TaoKeGoodDetailGuessLikeDataBen.DataBean> dataBeen = taoKeGoodDetailGuessLikeDataBen.getData();
                    // A first load replaces the list, while a load-more appends to it.
                    if (!isLoadMore) {
                        list_guess_like.clear();
                    }
                    list_guess_like.addAll(dataBeen);

                    // A page with fewer than 10 items is taken as the last one: 7 items stops
                    // paging, while exactly 10 allows one more request even if that request
                    // returns nothing.
                    if (dataBeen.size() < 10) {
                        isCanLoadMore = false;
                        tv_load_more.setText(R.string.tv_load_more_complete);
                    } else {
                        isCanLoadMore = true;
                        tv_load_more.setText(R.string.tv_load_more_common);
                    }

                    mAdapterGoodDetailGuessLike.notifyDataSetChanged();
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
            case R.id.image_share://跳分享界面
                // Sharing requires login; mClickUrl is passed in both URL positions along with the
                // current coupon fields.
                if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                    TaoBaoGoodShareActivity.openTaoBaoGoodShareActivity(mContext, mClickUrl, mGoodId, mQuanNum, mAfterQuanMoney, mClickUrl);
                } else {
                    LoginInterfaceActivity.openLoginActivity(mContext, null);
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先登录", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btnRegister://注册
                LoginInterfaceActivity.openLoginActivity(mContext, null);
                break;
            case R.id.btnLogin://登录
                LoginInterfaceActivity.openLoginActivity(mContext, null);
                break;
            case R.id.btnGetQuan://领取优惠券
                openTaoBaoApp();
                break;
            case R.id.relative_no_login_bottom:
                // Copies whatever text is currently shown, which stays at its layout value until
                // initKouLingData's response sets the password.
                SettingUtiles.copyUrl(tv_kouling.getText().toString(), mContext);
                break;
        }
    }

    /**
     * If logged in, shows the animation dialog, marks isFromTaoKe and opens the coupon link;
     * otherwise opens the login screen instead.
     */
    private void openTaoBaoApp() {
        if (SettingUtiles.getIsAlreadyLogin(mContext)) {
            isFromTaoKe = true;
            if (mAnimationDialog == null) {
                mAnimationDialog = new AnimationDialog(this);
            }
            mAnimationDialog.show();
            mAnimationDialog.startAnimation();

            SettingUtiles.goTaoBaoCoupon(mContext, mClickUrl);
        } else {
            LoginInterfaceActivity.openLoginActivity(mContext, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 999 and 998 mark a return from login or register; a null data intent
        // leaves the UI unchanged.
        if ((requestCode == 999 || requestCode == 998) && data != null) {//注册，登录返回
            // Cleared before setLoginUi so the guess-you-like request it may start receives false
            // as its third argument.
            isShowDialog = false;
            setLoginUi();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the dialog only when returning from the coupon link, not on every restart.
        if (isFromTaoKe) {
            isShowDialog();
            isFromTaoKe = false;
        }
    }

    /**
     * Builds the reward dialog with a fixed message and 0 as the last argument; confirming it
     * opens the order entry screen.
     */
    public void isShowDialog() {
        TBKGoodDetailDialog tbkGoodDetailDialog = new TBKGoodDetailDialog(mContext, new ChoiceDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                ShoppingOrderEntryActivity.openShoppingOrderEntryActivity(mContext);//跳‘我的’订单订单页面
            }
        }, "亲 ! ! ! 您有新的一笔购物奖励", 0);
        tbkGoodDetailDialog.show();
    }

    /**
     * 初始化口令
     */
    private void initKouLingData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getTpwd");
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        jsonObject.addProperty("num_iids", mGoodId);
        // Sends the current coupon fields, which are the server values if setUIContent replaced
        // them.
        jsonObject.addProperty("couponAmount", mQuanNum);
        jsonObject.addProperty("url", mClickUrl);
        jsonObject.addProperty("couponClickUrl", mClickUrl);
        jsonObject.addProperty("couponLeftAmount", mAfterQuanMoney);
        // Sent through a different ApiClient method than the other two requests, as a plain
        // JsonObject string.
        String parmasString = jsonObject.toString();
        ApiClient.request_taoke_share_parmas(mContext, parmasString, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String json) {
                TaoBaoShareData mTaoBaoShareData = GsonUtils.parseJSON(json, TaoBaoShareData.class);
                // Here the result is an int: only 1 counts as success, and any other value shows
                // the server message as a toast.
                if (mTaoBaoShareData.isResult() != 1) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, mTaoBaoShareData.getMsg(), Toast.LENGTH_SHORT);
                } else {
                    TaoBaoShareData.DataBean nDataBean = mTaoBaoShareData.getData();
                    String model = nDataBean.getModel();
                    tv_kouling.setText(model);
                }
            }
        });
    }

    @Override
    public void onLastItem() {
        // The page is raised before the request; if the request fails, the error handler lowers it
        // so the same page is asked for on the next scroll to the end.
        if (isCanLoadMore) {
            tv_load_more.setText(R.string.tv_load_more_common);
            currentPage++;
            isLoadMore = true;
            initGuessLikeData();
        } else {
            tv_load_more.setText(R.string.tv_load_more_complete);
        }
    }
}
