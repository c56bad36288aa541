/*
 * Builds and runs a shopping home screen. One index request fills the banners, a four-column icon
 * grid, a flash-sale strip with a live countdown, three topic cards, a topic carousel, category
 * tabs, activity banners and the first page of goods, each kept in a list that its adapter holds.
 * Scrolling to the end of the outer scroll view loads more goods: the first tab pages through the
 * all-goods listing and any other tab through a category search, using page, tab and append flags
 * shared by the refresh, tab and paging handlers. A countdown object updates the hour, minute and
 * second switchers and reloads the whole screen when it ends, and the app bar offset fades the top
 * bar from transparent to opaque. Views and adapters must exist before the first response, so
 * onCreateView does all setup before the request.
 */
package com.branobex.tbk520.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.EveryDaySnapUpActivity;
import com.branobex.tbk520.activity.NewsActivity;
import com.branobex.tbk520.activity.ProjectSelectionActivity;
import com.branobex.tbk520.activity.TaoBaoGoodListActivity;
import com.branobex.tbk520.activity.TaoBaoSearchActivity;
import com.branobex.tbk520.activity.TaoKeHotSalseCakesActivity;
import com.branobex.tbk520.adapter.AdapterBanner;
import com.branobex.tbk520.adapter.AdapterBannerListView;
import com.branobex.tbk520.adapter.AdapterHomeBottom;
import com.branobex.tbk520.adapter.AdapterHomeNav;
import com.branobex.tbk520.adapter.AdapterHomeRecyclerSecondKill;
import com.branobex.tbk520.adapter.AdapterHotSalse;
import com.branobex.tbk520.adapter.AdapterRecyclerTaoBaoLimit;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.model.common_model.BannerDataModel;
import com.branobex.tbk520.model.IndexTan;
import com.branobex.tbk520.model.SpikeBean;
import com.branobex.tbk520.model.SplikGoodData;
import com.branobex.tbk520.model.TaoBaoHomeAllSortBean;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.model.TaoBaoHomeGoodBean;
import com.branobex.tbk520.model.TbkHomeData.TbkHomeBean;
import com.branobex.tbk520.model.common_model.GoodsDataBean;
import com.branobex.tbk520.model.common_model.SqTopArrBean;
import com.branobex.tbk520.popup_window.HomeActivityPopupWindow;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.SecondKillHome;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ViewUtile;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.branobex.tbk520.widget.CustomNestedScrollView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 嗨唯购首页
 */

public class FragmentTBKHome extends BasePermisionFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, SecondKillHome.SecondKillListenner, GetCommonDataJsonListenner {

    /**
     * Root view inflated once and returned again by later onCreateView calls, so the views,
     * adapters and loaded lists outlive a rebuild of this fragment instance's view.
     */
    private View mLayout;
    /**
     * Each list below is handed to its adapter at setup and afterwards only cleared and refilled,
     * never reassigned, so notifyDataSetChanged on that adapter shows the new contents.
     */
    private ArrayList<BannerDataModel.ListBean> list_banner_data = new ArrayList<>();
    private ArrayList<TbkHomeBean.DataBean.IconArrBean> list_nav_data = new ArrayList<>();
    private ArrayList<SplikGoodData> list_second_kill = new ArrayList<>();
    private ArrayList<GoodsDataBean> list_hot_sale_data = new ArrayList<>();
    private ArrayList<TbkHomeBean.DataBean.TopicArrBean> list_choice_data = new ArrayList<>();
    /**
     * Tab entries; the tab at position 0 always loads the all-goods listing in getSortGoodData,
     * whatever its category fields hold.
     */
    private ArrayList<TbkHomeBean.DataBean.CateArrBean> list_sort_data = new ArrayList<>();
    private ArrayList<SqTopArrBean> list_activity_banner = new ArrayList<>();
    private ArrayList<GoodsDataBean> list_good_data = new ArrayList<>();
    private RelativeLayout relative_top_actionbar;
    private MZBannerView mzHomeBanner;
    private RecyclerView recyclerHomeNav, mRecyclerHotSalse;
    private LinearLayout mLinear_home_choice, mLinear_second_kill;
    private RecyclerView mRecyclerHomeChoice, mRecyclerHomeType, mRecyclerViewGood, mRecyclerSecondKill;
    /**
     * Data part of the last index response; the topic card, hot-sale and flash-sale handlers read
     * from it, and it stays null until the first response is parsed.
     */
    private TbkHomeBean.DataBean tbkHomeBeanData;
    private AdapterHomeNav mAdapterHomeNav;
    private AdapterHomeRecyclerSecondKill mAdapterHomeRecyclerSecondKill;
    private AdapterHotSalse mAdapterHotSalse;
    private AdapterBanner mAdapterHomeBanner;
    private AdapterRecyclerTaoBaoLimit mAdapterRecyclerTaoBaoChoice;
    private GetCommonRequest mCommonRequest;
    private Context mContext;
    /**
     * One-based page of the goods list; the index response counts as page 1, so the first
     * load-more asks for page 2.
     */
    private int mCurrentPage = 1;

    /**
     * Set from the size of the last page received; a page shorter than mPageSize means the end was
     * reached and stops further paging.
     */
    private boolean isCanLoadMore = true;
    private int mPageSize = 10;
    private RelativeLayout relative_search, relative_message;
    private View mZhongHeChoiceLayout;
    private ImageView mImageNinePointNineOne, mImageNinePointNineTwo;
    private ImageView mImageChoiceGoodOne, mImageChoiceGoodTwo;
    private TextView tv_nine_point_nine_title;
    private TextView tv_nine_point_nine_second_title;
    private TextView tv_choice_good_title;
    private TextView tv_choice_good_second_title;
    private LinearLayout linear_hot_salse;
    private TextView tv_hot_salse_title;
    private TextView tv_hot_sale_second_title;
    private AdapterHomeBottom<GoodsDataBean> mGoodsDataBeanAdapterHomeBottom;
    private FrameLayout framelayout;
    private TextView tv_load_more;
    private RelativeLayout viewNinePointNime;
    private RelativeLayout viewChoiceGoodNime;
    private TextView tv_see_more_second_kill;
    private TextSwitcher tv_second_kill_hours, tv_second_kill_minitues, tv_second_kill_seconds;
    private AppBarLayout appbarLayout;
    private SecondKillHome mSecondKillHome;
    private GradientDrawable mRelativeSearchDrawable;
    private AdapterBannerListView mAdapterActivityBanner;
    private RecyclerView mRecyclerActivityBanner;
    private CustomNestedScrollView mNestedScrollView;
    /**
     * Index of the highlighted category tab; 0 selects the all-goods listing, and any other index
     * selects a category search built from mCatId, mCatName and mTbkCateId.
     */
    private int mCurrentSelectPosition;
    private AdapterSort mAdapterSort;
    private Animation animationIn;
    private Animation animationOut;
    /**
     * Last hour and minute shown by the countdown, used to animate a switcher only when its digits
     * change; both start null, so the first tick animates.
     */
    private String mLastHour;
    private String mLastMinute;
    /**
     * Pixels of top-line margin per pixel of app bar scroll, and alpha per pixel over the first
     * 200 px of scroll; both are recomputed on every offset change.
     */
    private double everyStepMarginTop;
    private double everyStepActionAlp;

    private int MAX_RELATIVE_BG_COLOR_A = 255;//顶部栏背景最大透明度

    /**
     * Largest top margin for the top line, read from a dimension resource in initSize.
     */
    private int MAX_VIEW_LINE_MARGIN_TOP;
    private View mViewStatue;
    private View mViewTopLine;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView image_message;
    private TextView tv_search_name;
    /**
     * Query fields of the selected tab, sent by initSortGoodData; tab taps set them and refreshes
     * leave them unchanged.
     */
    private String mCatId;
    private String mCatName;
    private String mTbkCateId;
    /**
     * True while the request in flight appends a further page; false for a refresh or tab change,
     * and then the response replaces the list and scrolls back to the top.
     */
    private boolean isLoadMore;
    /**
     * Lets the popup check run on the first index response of this fragment instance only; later
     * refreshes skip it.
     */
    private boolean isFirseOpen = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for every later call that needs a context, including view setup and network
        // requests, all of which run after attach.
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start here and end in onPause are paired by the same page name, so both
        // strings must match.
        MobclickAgent.onPageStart("嗨唯购首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("嗨唯购首页");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters: findView creates the views and adapters that setViewListenner and
        // initSize use, and the adapters must exist before the response from initHomeData notifies
        // them.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_fragment_tbkhome, container, false);
            // The fragment is registered as the listener whose getCommonRequestData receives the
            // flash-sale goods requested in setSecondKillUI.
            mCommonRequest = new GetCommonRequest(mContext, this);
            findView();
            setViewListenner();
            initSize();
            initHomeData();
        }
        return mLayout;
    }

    private void initSize() {
        // The top line slides down by at most this many pixels as the app bar collapses.
        MAX_VIEW_LINE_MARGIN_TOP = (int) getResources().getDimension(R.dimen.qb_px_45);

        // The search box background must be a GradientDrawable; onOffsetChanged recolours this
        // same drawable instead of setting a new background.
        mRelativeSearchDrawable = (GradientDrawable) relative_search.getBackground();
    }

    /*获取首页的数据*/
    private void initHomeData() {
        // Request body is a JSON object with action index and the stored user id, turned by Gson
        // into the string the API client sends.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "index");
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String json) {
                // A reply that comes after the fragment has left its activity has no views or
                // resources to fill.
                if (!isAdded()) return;
                // The refresh header is closed once a response or an error arrives.
                smartRefreshLayout.finishRefresh();
                // The goods list is replaced with the first page from this response, so paging
                // starts over on the first tab.
                mCurrentPage = 1;
                mCurrentSelectPosition = 0;
                isCanLoadMore = true;
                // setSecondKillUI runs before the lists are filled; it restarts the countdown and
                // requests the flash-sale goods, whose reply fills list_second_kill separately.
                TbkHomeBean tbkHomeBean = GsonUtils.parseJSON(json, TbkHomeBean.class);
                tbkHomeBeanData = tbkHomeBean.getData();
                setSecondKillUI();

                // Every section list is cleared before it is refilled, so a refresh replaces
                // rather than appends; the goods list takes its first page from this response.
                list_banner_data.clear();
                list_banner_data.addAll(tbkHomeBeanData.getAdArr());
                list_nav_data.clear();
                list_nav_data.addAll(tbkHomeBeanData.getIconArr());
                list_choice_data.clear();
                list_choice_data.addAll(tbkHomeBeanData.getTopicArr());
                // The topic carousel is hidden when the response carries no topics.
                mLinear_home_choice.setVisibility(list_choice_data.size() == 0 ? View.GONE : View.VISIBLE);
                list_sort_data.clear();
                list_sort_data.addAll(tbkHomeBeanData.getCateArr());
                list_good_data.clear();
                list_good_data.addAll(tbkHomeBeanData.getGoodsArr());
                list_activity_banner.clear();
                list_activity_banner.addAll(tbkHomeBeanData.getSqTopArr());

                mAdapterHomeNav.notifyDataSetChanged();
                mAdapterHomeBanner.setBannerPageData(mzHomeBanner, list_banner_data, 5000, R.drawable.shape_home_banner_common, R.drawable.shape_home_banner_selected);

                // setUIContent fills list_hot_sale_data, so it must run before the hot-sale
                // adapter is notified below.
                setUIContent();

                mAdapterHotSalse.notifyDataSetChanged();
                mAdapterRecyclerTaoBaoChoice.notifyDataSetChanged();
                mAdapterSort.notifyDataSetChanged();
                mGoodsDataBeanAdapterHomeBottom.notifyDataSetChanged();
                mAdapterActivityBanner.notifyDataSetChanged();

                // The search name view serves only as the anchor for showing the popup.
                isShowPopupWindow(tbkHomeBean.getData().getIndex_tan(), tv_search_name);

                recyclerHomeNav.setVisibility(list_nav_data.size() == 0 ? View.GONE : View.VISIBLE);

                // The nav grid is pushed below the banner by a top margin of qb_px_165 when
                // banners exist, and sits at the top otherwise.
                int left = (int) getResources().getDimension(R.dimen.qb_px_3);
                int top = list_banner_data.size() == 0 ? 0 : (int) getResources().getDimension(R.dimen.qb_px_165);
                int right = (int) getResources().getDimension(R.dimen.qb_px_3);
                ViewUtile.setViewLocationFragment(recyclerHomeNav, left, top, right, 0);

                // Frame height depends on which of banner and nav grid are present: both give
                // qb_px_265, banner only qb_px_180, nav only qb_px_100, neither qb_px_1; with
                // both, 265 is the 165 banner offset plus the 100 used for the grid alone.
                ViewGroup.LayoutParams layoutParams = framelayout.getLayoutParams();
                if (list_nav_data.size() == 0) {
                    layoutParams.height = (int) (list_banner_data.size() == 0 ? getResources().getDimension(R.dimen.qb_px_1) : getResources().getDimension(R.dimen.qb_px_180));
                } else {
                    if (list_banner_data.size() == 0) {
                        layoutParams.height = (int) getResources().getDimension(R.dimen.qb_px_100);
                    } else {
                        layoutParams.height = (int) getResources().getDimension(R.dimen.qb_px_265);
                    }
                }
                framelayout.setLayoutParams(layoutParams);
            }
        });
    }

    /*设置秒杀的ui*/
    private void setSecondKillUI() {
        // Only the first spike entry is used; an empty list hides the whole flash-sale section and
        // leaves no countdown running.
        List<SpikeBean> spike = tbkHomeBeanData.getSpike();
        // Only one countdown may drive the switchers. The old timer is cancelled and detached
        // first, even when no spike runs now, otherwise it would keep ticking and its onFinish
        // would trigger another reload.
        if (mSecondKillHome != null) {
            mSecondKillHome.cancel();
            mSecondKillHome.setSecondKillListenner(null);
            mSecondKillHome = null;
        }
        // Visibility is set before the size check, so a refresh with no spike hides a section
        // shown earlier.
        mLinear_second_kill.setVisibility(spike.size() == 0 ? View.GONE : View.VISIBLE);
        if (spike.size() > 0) {
            SpikeBean spikeBean = spike.get(0);
            int is_spike = spikeBean.getIs_spike();
            String leftTime = spikeBean.getLeft_time();
            // The countdown row shows only while is_spike is 1; for any other value the goods are
            // still requested but no timer runs.
            linear_left_time.setVisibility(is_spike == 1 ? View.VISIBLE : View.GONE);
            if (is_spike == 1) {
                // Left time arrives as a string of seconds; an empty one becomes 0, and the value
                // is multiplied by 1000 into milliseconds, so 90 becomes 90000.
                if (TextUtils.isEmpty(leftTime)) leftTime = "0";
                Long secondLeftTime = Long.valueOf(leftTime);
                mSecondKillHome = new SecondKillHome(secondLeftTime * 1000, 1000, null);
                // The listener is attached before start, so every onTicking and the final onFinish
                // reach this fragment.
                mSecondKillHome.setSecondKillListenner(this);
                mSecondKillHome.start();
            }
            // Goods for this spike are fetched whether or not its timer runs; the reply lands in
            // getCommonRequestData.
            mCommonRequest.getSplikGoodData(spikeBean.getSpike_id());
        }
    }

    /*设置主题界面*/
    private void setUIContent() {
        // Topic cards read fixed positions: index 0 fills the first card, 1 the second and 2 the
        // hot-sale strip, so a non-empty list is expected to hold at least three topics, each with
        // at least one goods item.
        List<TaoBaoHomeData.DataBean.TopicSpecialArrBen> topicSpecialArr = tbkHomeBeanData.getTopicSpecialArr();
        // When the list is empty the section is hidden and its views keep whatever they showed
        // before.
        mZhongHeChoiceLayout.setVisibility(topicSpecialArr.size() == 0 ? View.GONE : View.VISIBLE);
        if (topicSpecialArr.size() == 0) return;

        tv_nine_point_nine_title.setText(topicSpecialArr.get(0).getTopic_name());
        tv_nine_point_nine_second_title.setText(topicSpecialArr.get(0).getTitle());
        ImageLoaderManager.getInstance(mContext).displayImage(mImageNinePointNineOne, topicSpecialArr.get(0).getList().get(0).getPict_url());
        // The second image shows only when a topic has exactly two items; with one item it is
        // hidden, and items past the second are not shown in the card.
        mImageNinePointNineTwo.setVisibility(topicSpecialArr.get(0).getList().size() == 2 ? View.VISIBLE : View.GONE);
        if (topicSpecialArr.get(0).getList().size() == 2) {
            ImageLoaderManager.getInstance(mContext).displayImage(mImageNinePointNineTwo, topicSpecialArr.get(0).getList().get(1).getPict_url());
        }

        tv_choice_good_title.setText(topicSpecialArr.get(1).getTopic_name());
        tv_choice_good_second_title.setText(topicSpecialArr.get(1).getTitle());
        ImageLoaderManager.getInstance(mContext).displayImage(mImageChoiceGoodOne, topicSpecialArr.get(1).getList().get(0).getPict_url());
        mImageChoiceGoodTwo.setVisibility(topicSpecialArr.get(1).getList().size() == 2 ? View.VISIBLE : View.GONE);
        if (topicSpecialArr.get(1).getList().size() == 2) {
            ImageLoaderManager.getInstance(mContext).displayImage(mImageChoiceGoodTwo, topicSpecialArr.get(1).getList().get(1).getPict_url());
        }

        tv_hot_salse_title.setText(topicSpecialArr.get(2).getTopic_name());
        tv_hot_sale_second_title.setText(topicSpecialArr.get(2).getTitle());
        // Only the data list is refilled here; initHomeData notifies the hot-sale adapter
        // afterwards.
        list_hot_sale_data.clear();
        ArrayList<GoodsDataBean> goodsDataBean = tbkHomeBeanData.getTopicSpecialArr().get(2).getList();
        list_hot_sale_data.addAll(goodsDataBean);
    }

    private void findView() {
        // The push-up animations are shared by the hour and minute switchers and attached on each
        // tick in onTicking.
        animationIn = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
        animationOut = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
        mViewStatue = mLayout.findViewById(R.id.viewStatue);
        mViewTopLine = mLayout.findViewById(R.id.viewTopLine);
        smartRefreshLayout = (SmartRefreshLayout) mLayout.findViewById(R.id.smartRefreshLayout);
        relative_top_actionbar = (RelativeLayout) mLayout.findViewById(R.id.relative_top_actionbar);
        relative_search = (RelativeLayout) mLayout.findViewById(R.id.relative_search);
        tv_search_name = (TextView) mLayout.findViewById(R.id.tv_search_name);
        relative_message = (RelativeLayout) mLayout.findViewById(R.id.relative_message);
        image_message = (ImageView) mLayout.findViewById(R.id.image_message);
        appbarLayout = (AppBarLayout) mLayout.findViewById(R.id.appbarLayout);
        mRecyclerActivityBanner = (RecyclerView) mLayout.findViewById(R.id.listviewBanner);
        framelayout = (FrameLayout) mLayout.findViewById(R.id.framelayout);
        mzHomeBanner = (MZBannerView) mLayout.findViewById(R.id.mzHomeBanner);
        recyclerHomeNav = (RecyclerView) mLayout.findViewById(R.id.recyclerHomeNav);

        mLinear_second_kill = (LinearLayout) mLayout.findViewById(R.id.linear_second_kill);
        linear_left_time = (LinearLayout) mLayout.findViewById(R.id.linear_left_time);


        tv_second_kill_hours = (TextSwitcher) mLayout.findViewById(R.id.tv_hours);
        tv_second_kill_minitues = (TextSwitcher) mLayout.findViewById(R.id.tv_minitues);
        tv_second_kill_seconds = (TextSwitcher) mLayout.findViewById(R.id.tv_seconds);
        tv_see_more_second_kill = (TextView) mLayout.findViewById(R.id.tv_see_more_second_kill);
        mRecyclerSecondKill = (RecyclerView) mLayout.findViewById(R.id.recyclerSecondKill);
        // The two topic cards reuse one child layout with the same ids, so their title, subtitle
        // and image views are looked up inside each card rather than from the root.
        mZhongHeChoiceLayout = mLayout.findViewById(R.id.linearlayout);
        viewNinePointNime = (RelativeLayout) mLayout.findViewById(R.id.viewNinePointNime);
        // The divider line is shown on the first card and hidden on the second.
        viewNinePointNime.findViewById(R.id.viewLine).setVisibility(View.VISIBLE);
        tv_nine_point_nine_title = (TextView) viewNinePointNime.findViewById(R.id.tv_item_title);
        tv_nine_point_nine_second_title = (TextView) viewNinePointNime.findViewById(R.id.tv_item_second_title);
        mImageNinePointNineOne = (ImageView) viewNinePointNime.findViewById(R.id.image1);
        mImageNinePointNineTwo = (ImageView) viewNinePointNime.findViewById(R.id.image2);

        viewChoiceGoodNime = (RelativeLayout) mLayout.findViewById(R.id.viewChoiceGood);
        viewChoiceGoodNime.findViewById(R.id.viewLine).setVisibility(View.GONE);
        tv_choice_good_title = (TextView) viewChoiceGoodNime.findViewById(R.id.tv_item_title);
        tv_choice_good_second_title = (TextView) viewChoiceGoodNime.findViewById(R.id.tv_item_second_title);
        mImageChoiceGoodOne = (ImageView) viewChoiceGoodNime.findViewById(R.id.image1);
        mImageChoiceGoodTwo = (ImageView) viewChoiceGoodNime.findViewById(R.id.image2);

        linear_hot_salse = (LinearLayout) mLayout.findViewById(R.id.linear_hot_salse);
        tv_hot_salse_title = (TextView) mLayout.findViewById(R.id.tv_name);
        tv_hot_sale_second_title = (TextView) mLayout.findViewById(R.id.tv_second_title);
        mRecyclerHotSalse = (RecyclerView) mLayout.findViewById(R.id.recyclerHotSalse);
        mLinear_home_choice = (LinearLayout) mLayout.findViewById(R.id.linear_home_choice);
        mRecyclerHomeChoice = (RecyclerView) mLayout.findViewById(R.id.recyclerHomeChoice);
        mRecyclerHomeType = (RecyclerView) mLayout.findViewById(R.id.recyclerHomeType);
        mNestedScrollView = (CustomNestedScrollView) mLayout.findViewById(R.id.nestedScrollView);
        mRecyclerViewGood = (RecyclerView) mLayout.findViewById(R.id.recyclerViewGood);
        tv_load_more = (TextView) mLayout.findViewById(R.id.tv_load_more);

        // Inner lists do not scroll on their own; the outer CustomNestedScrollView scrolls
        // everything and is linked to the refresh layout.
        mRecyclerActivityBanner.setNestedScrollingEnabled(false);
        recyclerHomeNav.setNestedScrollingEnabled(false);
        mRecyclerHotSalse.setNestedScrollingEnabled(false);
        mRecyclerHomeChoice.setNestedScrollingEnabled(false);
        mRecyclerHomeType.setNestedScrollingEnabled(false);
        mRecyclerViewGood.setNestedScrollingEnabled(false);
        mRecyclerSecondKill.setNestedScrollingEnabled(false);
        mNestedScrollView.setRefreshView(smartRefreshLayout);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        // Adapters are built here on the field lists while those are still empty, and the
        // responses fill the lists later.
        setActivityBannerAdapter();
        setHomeBannerAdapter();
        setNavRecyclerAdapter();
        setSecondKillAdapter();
        setHotSalseAdapter();
        setChoiceAdapter();
        setSortAdapter();
        setBottomGoodAdapter();

        // Load-more of the refresh layout is turned off while pull-to-refresh stays on; paging
        // comes from the scroll view's last-item callback instead.
        smartRefreshLayout.setEnableLoadMore(false);
        // Each switcher must have a factory before onTicking first calls setText, since the
        // factory supplies the two text views it swaps; every switcher gets its own instance.
        tv_second_kill_hours.setFactory(new MyFactory());
        tv_second_kill_minitues.setFactory(new MyFactory());
        tv_second_kill_seconds.setFactory(new MyFactory());
    }

    /**
     * Builds the views a switcher alternates between: white text of size 12 in the default unit,
     * sp, created once for each child view of the switcher.
     */
    class MyFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {
            TextView tv = new TextView(mContext);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(12);
            return tv;
        }
    }


    /**
     * Shows the promotional popup at most once per fragment instance, and only when the response
     * carries an ad code and getTimeRang returns false for the stored time of the last popup; the
     * current time is stored before showing, so the next check measures from it.
     */
    public void isShowPopupWindow(IndexTan indexTan, View v) {
        PublicClass mPublicClass = new PublicClass(mContext);
        if (indexTan.getAdCode() != null && isFirseOpen) {
            // The flag is cleared before the time check, so a response whose popup is held back by
            // the time rule still prevents any later check on this instance.
            isFirseOpen = false;
            long currentTime = SettingUtiles.getCurrentHomePopupTime(mContext);
            boolean isTimeRang = mPublicClass.getTimeRang(currentTime);
            if (!isTimeRang) {
                String popupWindowUrl = indexTan.getUrlid();
                SettingUtiles.setCurrentHomePopupTime(mContext, mPublicClass.getCurrentTime());
                HomeActivityPopupWindow homeActivityPopupWindow = new HomeActivityPopupWindow(mContext, popupWindowUrl);
                PopupWindow popupWindow = homeActivityPopupWindow.initActivityPopupWindow(indexTan.getAdCode(), indexTan.getIsType());
                // The host context is cast to Activity, so this fragment must be attached to one;
                // the popup is skipped while that activity is finishing.
                if (!((Activity) mContext).isFinishing()) {
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
            }
        }
    }

    /*首页活动的banner*/
    private void setActivityBannerAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerActivityBanner.setLayoutManager(linearLayoutManager);
        mAdapterActivityBanner = new AdapterBannerListView(mContext, R.layout.item_listview_banner, list_activity_banner);
        mRecyclerActivityBanner.setAdapter(mAdapterActivityBanner);
    }

    /*首页轮播图*/
    private void setHomeBannerAdapter() {
        mAdapterHomeBanner = new AdapterBanner(mContext, this, true);
    }

    /*首页导航栏的数据*/
    private void setNavRecyclerAdapter() {
        // Icons are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerHomeNav.setLayoutManager(gridLayoutManager);
        mAdapterHomeNav = new AdapterHomeNav(mContext, R.layout.layout_item_recycler_home_nav, list_nav_data);
        recyclerHomeNav.setAdapter(mAdapterHomeNav);
    }

    /*秒杀*/
    private void setSecondKillAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerSecondKill.setLayoutManager(linearLayoutManager);
        mAdapterHomeRecyclerSecondKill = new AdapterHomeRecyclerSecondKill(mContext, R.layout.item_recycler_second_kill_home, list_second_kill);
        mRecyclerSecondKill.setAdapter(mAdapterHomeRecyclerSecondKill);
    }

    /*爆款*/
    private void setHotSalseAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerHotSalse.setLayoutManager(linearLayoutManager);
        mAdapterHotSalse = new AdapterHotSalse(mContext, R.layout.item_recycler_hotsalse_good, list_hot_sale_data);
        mRecyclerHotSalse.setAdapter(mAdapterHotSalse);
        // Any item opens the whole hot-sale topic at index 2 rather than the tapped item, so
        // position is not used.
        mAdapterHotSalse.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TaoBaoHomeData.DataBean.TopicSpecialArrBen topicSpecialArrBen = tbkHomeBeanData.getTopicSpecialArr().get(2);
                TaoKeHotSalseCakesActivity.openTaoKeHotSalseCakesActivity(mContext, topicSpecialArrBen.getTopic_id(), topicSpecialArrBen.getTopic_name());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /*精选话题*/
    private void setChoiceAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerHomeChoice.setLayoutManager(linearLayoutManager);
        mAdapterRecyclerTaoBaoChoice = new AdapterRecyclerTaoBaoLimit(mContext, R.layout.item_recycler_taobao_home_limit, list_choice_data);
        mRecyclerHomeChoice.setAdapter(mAdapterRecyclerTaoBaoChoice);
    }

    /*首页分类*/
    private void setSortAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerHomeType.setLayoutManager(linearLayoutManager);
        mAdapterSort = new AdapterSort(mContext, R.layout.item_home_sort, list_sort_data);
        mRecyclerHomeType.setAdapter(mAdapterSort);
        // Tab taps go through OnClickItemListenner, which resets paging and loads the chosen
        // category.
        mAdapterSort.setOnItemClickListener(new OnClickItemListenner());
    }

    /*首页底部商品*/
    private void setBottomGoodAdapter() {
        // Up to 20 item views stay cached off-screen, and the fixed-size flag tells the list that
        // adapter changes do not alter its own size.
        mRecyclerViewGood.setItemViewCacheSize(20);
        mRecyclerViewGood.setDrawingCacheEnabled(true);
        mRecyclerViewGood.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerViewGood.setHasFixedSize(true);
        mRecyclerViewGood.setLayoutManager(linearLayoutManager);
        mGoodsDataBeanAdapterHomeBottom = new AdapterHomeBottom<>(mContext, R.layout.item_recycler_search_guess_like, list_good_data);
        mRecyclerViewGood.setAdapter(mGoodsDataBeanAdapterHomeBottom);
    }

    /**
     * Countdown row inside the flash-sale section, shown only while a spike is running.
     */
    private LinearLayout linear_left_time;

    private void setViewListenner() {
        relative_search.setOnClickListener(this);


        relative_message.setOnClickListener(this);
        linear_hot_salse.setOnClickListener(this);
        tv_see_more_second_kill.setOnClickListener(this);

        // The first topic card opens the project selection screen with fromType 4 and the id and
        // name of topic 0.
        viewNinePointNime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //主题分类点击事件
                TaoBaoHomeData.DataBean.TopicSpecialArrBen topicSpecialArrBen = tbkHomeBeanData.getTopicSpecialArr().get(0);
                Intent intent = new Intent(mContext, ProjectSelectionActivity.class);
                intent.putExtra("topic_id", topicSpecialArrBen.getTopic_id());
                intent.putExtra("fromType", 4);
                intent.putExtra("topic_name", topicSpecialArrBen.getTopic_name());
                startActivity(intent);
            }
        });
        viewChoiceGoodNime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //精选好物点击事件
                TaoBaoHomeData.DataBean.TopicSpecialArrBen topicSpecialArrBen = tbkHomeBeanData.getTopicSpecialArr().get(1);
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, topicSpecialArrBen.getTopic_name(), "", topicSpecialArrBen.getTopic_id(), "");
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh resets paging to page 1 on the first tab and notifies the tab
                // adapter at once, so the highlight moves to the first tab before the new response
                // arrives.
                mCurrentPage = 1;
                isLoadMore = false;
                isCanLoadMore = true;
                mCurrentSelectPosition = 0;
                initHomeData();
                mAdapterSort.notifyDataSetChanged();
            }
        });
        mNestedScrollView.setOnScrollLastItemListenner(new CustomNestedScrollView.OnScrollLastItemListenner() {
            @Override
            public void onLastItem() {
                // The footer text reflects the state before this page: if paging has already
                // stopped it shows the complete text and nothing is requested.
                tv_load_more.setText(isCanLoadMore ? R.string.tv_load_more_common : R.string.tv_load_more_complete);
                if (isCanLoadMore) {
                    // The page number goes up before the request; the error handlers step it back.
                    mCurrentPage++;
                    isLoadMore = true;
                    getSortGoodData();
                }
            }
        });
        appbarLayout.addOnOffsetChangedListener(this);//监听滑动事件
    }

    private void getSortGoodData() {
        // The first tab pages through the all-goods listing and any other tab through a category
        // search.
        if (mCurrentSelectPosition == 0) {
            initAllSortGoodData();
        } else {
            initSortGoodData();
        }
    }

    private void initAllSortGoodData() {
        JsonObject jsonObject = new JsonObject();
        // flag 1 with page and pageSize asks for the all-goods listing; no user id is sent here,
        // unlike the index and category requests.
        jsonObject.addProperty("action", "getGoodslist");
        jsonObject.addProperty("flag", "1");
        jsonObject.addProperty("page", mCurrentPage);
        jsonObject.addProperty("pageSize", mPageSize);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed page is asked for again at the next onLastItem.
                if (isLoadMore) mCurrentPage--;
            }

            @Override
            public void onResponse(String json) {
                TaoBaoHomeAllSortBean taoBaoHomeAllSortBean = GsonUtils.parseJSON(json, TaoBaoHomeAllSortBean.class);
                List<GoodsDataBean> goodsDataBeans = taoBaoHomeAllSortBean.getData().getGoodList();
                if (!isLoadMore) {
                    list_good_data.clear();
                    mNestedScrollView.scrollTo(0, 0);
                }
                list_good_data.addAll(goodsDataBeans);
                // A short page ends paging: with mPageSize 10, a page of 7 sets isCanLoadMore
                // false and shows the complete text, while a full page of 10 keeps paging until a
                // later short or empty page stops it.
                isCanLoadMore = goodsDataBeans.size() >= mPageSize;
                tv_load_more.setText(isCanLoadMore ? R.string.tv_load_more_common : R.string.tv_load_more_complete);
                mGoodsDataBeanAdapterHomeBottom.notifyDataSetChanged();
            }
        });
    }

    private void initSortGoodData() {
        JsonObject jsonObject = new JsonObject();
        // Category search sends the selected tab's id, its name as the query and its other
        // category id, all stored by OnClickItemListenner.
        jsonObject.addProperty("cateId", mCatId);
        jsonObject.addProperty("q", mCatName);
        jsonObject.addProperty("tbkCateId", mTbkCateId);
        jsonObject.addProperty("page", mCurrentPage);
        jsonObject.addProperty("pageSize", mPageSize);
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        jsonObject.addProperty("action", "searchTbkGoodslist");
        String info = jsonObject.toString();
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed page is asked for again at the next onLastItem.
                if (isLoadMore) mCurrentPage--;
            }

            @Override
            public void onResponse(String json) {
                TaoBaoHomeGoodBean taoBaoHomeGoodBean = GsonUtils.parseJSON(json, TaoBaoHomeGoodBean.class);
                List<GoodsDataBean> goodsDataBeans = taoBaoHomeGoodBean.getData();
                // A tab change sets isLoadMore false, so its first page replaces the list and
                // scrolls to the top.
                if (!isLoadMore) {
                    list_good_data.clear();
                    mNestedScrollView.scrollTo(0, 0);
                }
                list_good_data.addAll(goodsDataBeans);
                isCanLoadMore = goodsDataBeans.size() >= mPageSize;
                tv_load_more.setText(isCanLoadMore ? R.string.tv_load_more_common : R.string.tv_load_more_complete);
                mGoodsDataBeanAdapterHomeBottom.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_message:
                NewsActivity.openNewsActivity(mContext, this);
                break;
            case R.id.relative_search:
                TaoBaoSearchActivity.openTaoBaoSearchActivity(mContext, "");
                break;
            case R.id.linear_hot_salse:
                //爆款分类点击事件
                TaoBaoHomeData.DataBean.TopicSpecialArrBen topicSpecialArrBen = tbkHomeBeanData.getTopicSpecialArr().get(2);
                TaoKeHotSalseCakesActivity.openTaoKeHotSalseCakesActivity(mContext, topicSpecialArrBen.getTopic_id(), topicSpecialArrBen.getTopic_name());
                break;
            case R.id.tv_see_more_second_kill:
                EveryDaySnapUpActivity.openEveryDaySnapUpActivity(mContext);
                break;
        }
    }

    @Override
    public void getCommonRequestData(String json, int mType) {
        // The anonymous TypeToken subclass keeps the generic element type for Gson, so the array
        // parses into SplikGoodData items; mType is not consulted, so every reply on this listener
        // is treated as flash-sale goods.
        Type type = new TypeToken<ArrayList<SplikGoodData>>() {
        }.getType();
        list_second_kill.clear();
        ArrayList<SplikGoodData> list_good = GsonUtils.parseJSONArray(json, type);
        list_second_kill.addAll(list_good);
        mAdapterHomeRecyclerSecondKill.notifyDataSetChanged();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrollY = Math.abs(verticalOffset);
        // The margin step spreads MAX_VIEW_LINE_MARGIN_TOP over the full scroll range: with a 90
        // px maximum and a 300 px range each pixel adds 0.3, so 150 px of scroll gives a 45 px
        // margin.
        everyStepMarginTop = ((double) MAX_VIEW_LINE_MARGIN_TOP) / ((double) appbarLayout.getTotalScrollRange());
        // The alpha step spreads 255 over 200 px, 1.275 per pixel, so 100 px of scroll gives alpha
        // 127 after truncation.
        everyStepActionAlp = ((double) MAX_RELATIVE_BG_COLOR_A) / ((double) 200);
        // The margin is updated only while the scroll lies within the bar's range, so it never
        // passes the maximum.
        if (scrollY <= appbarLayout.getTotalScrollRange()) {
            int marginTop = (int) (everyStepMarginTop * scrollY);
            ViewUtile.setViewLocationLinearLayout(mViewTopLine, 0, marginTop, 0, 0);
        }

        // Past 200 px the bar switches to a fully opaque background, the dark icon, the grey
        // search box and the visible top line.
        if (scrollY > 200) {
            image_message.setImageResource(R.mipmap.nav_news1);
            relative_top_actionbar.setBackgroundColor(Color.argb(MAX_RELATIVE_BG_COLOR_A, 255, 255, 255));
            mRelativeSearchDrawable.setColor(getResources().getColor(R.color.text_color_F4F4F4));
            mRelativeSearchDrawable.setCornerRadius(getResources().getDimension(R.dimen.qb_px_2));
            mViewTopLine.setVisibility(View.VISIBLE);
        } else {
            image_message.setImageResource(R.mipmap.nav_news_white);
            relative_top_actionbar.setBackgroundColor(Color.argb((int) (everyStepActionAlp * scrollY), 255, 255, 255));
            mRelativeSearchDrawable.setColor(getResources().getColor(R.color.color_cdffffff));
            mRelativeSearchDrawable.setCornerRadius(getResources().getDimension(R.dimen.qb_px_2));
            mViewTopLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        // When the countdown ends the whole home data is reloaded, and setSecondKillUI then builds
        // a new countdown from the fresh left time.
        initHomeData();
    }

    @Override
    public void onTicking(String[] time) {
        if (time[0].equals(mLastHour)) {
            tv_second_kill_hours.setInAnimation(null);
            tv_second_kill_hours.setOutAnimation(null);
        } else {
            mLastHour = time[0];
            tv_second_kill_hours.setInAnimation(animationIn);
            tv_second_kill_hours.setOutAnimation(animationOut);
        }
        if (time[1].equals(mLastMinute)) {
            tv_second_kill_minitues.setInAnimation(null);
            tv_second_kill_minitues.setOutAnimation(null);
        } else {
            mLastMinute = time[1];
            tv_second_kill_minitues.setInAnimation(animationIn);
            tv_second_kill_minitues.setOutAnimation(animationOut);
        }

        tv_second_kill_hours.setText(time[0]);
        tv_second_kill_minitues.setText(time[1]);
        tv_second_kill_seconds.setText(time[2]);
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled and detached, so it cannot tick into or reload a destroyed
        // fragment.
        super.onDestroy();
        if (mSecondKillHome != null) {
            mSecondKillHome.cancel();
            mSecondKillHome.setSecondKillListenner(null);
            mSecondKillHome = null;
        }
    }

    /**
     * Tab tap handler: a tap on the tab already selected does nothing, and any other tab resets
     * paging, stores the tab's query fields, repaints the highlight and requests its first page,
     * which replaces the goods list.
     */
    class OnClickItemListenner implements MultiItemTypeAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            if (mCurrentSelectPosition != position) {
                mCurrentPage = 1;
                isLoadMore = false;
                isCanLoadMore = true;
                mCatId = list_sort_data.get(position).getCate_id();
                mCatName = list_sort_data.get(position).getCate_name();
                mTbkCateId = list_sort_data.get(position).getTbk_cate_id();
                mCurrentSelectPosition = position;
                mAdapterSort.notifyDataSetChanged();
                getSortGoodData();
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    /**
     * Category tab adapter: the selected state of the name and underline comes from
     * mCurrentSelectPosition, so changing that field needs notifyDataSetChanged to repaint.
     */
    class AdapterSort extends CommonAdapter<TbkHomeBean.DataBean.CateArrBean> {
        public AdapterSort(Context context, int layoutId, List<TbkHomeBean.DataBean.CateArrBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, TbkHomeBean.DataBean.CateArrBean cateArrBean, int position) {
            TextView tv_sort_name = (TextView) holder.getView(R.id.tv_sort_name);
            TextView tv_line = (TextView) holder.getView(R.id.tv_line);
            tv_sort_name.setText(cateArrBean.getCate_name());

            tv_sort_name.setSelected(mCurrentSelectPosition == position);
            tv_line.setSelected(mCurrentSelectPosition == position);
            // The underline is hidden on every tab except the selected one.
            tv_line.setVisibility(mCurrentSelectPosition != position ? View.GONE : View.VISIBLE);
        }
    }
}
