/*
 * Runs a search screen with a search box that shows live keyword suggestions, a flow of tappable
 * keyword chips, a list of banner activities and a paged goods list, all under a collapsing app
 * bar. onCreateView reads sizes, binds views and adapters, then calls initDatas. The first reply
 * to that request, even a failed one, attaches the listeners, so the screen does not react to the
 * user until the server has answered. Pull-to-refresh reruns initDatas, which replaces all three
 * lists, while load-more calls getMoreData to append further pages and turns paging off once a
 * page comes back short. Typing asks for suggestions through getHotSearchData, and onOffsetChanged
 * reshapes and recolors the search bar and moves the suggestion panel as the app bar collapses.
 */
package com.branobex.tbk520.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.MainActivity;
import com.branobex.tbk520.activity.TaoBaoGoodListActivity;
import com.branobex.tbk520.activity.WebViewH5Activity;
import com.branobex.tbk520.adapter.AdapterBannerListView;
import com.branobex.tbk520.adapter.AdapterRecyclerGuessYouLike;
import com.branobex.tbk520.adapter.AdapterRecyclerSearchContent;
import com.branobex.tbk520.commonclass.GetShareArgumentUtile;
import com.branobex.tbk520.model.GuessYourLikeData;
import com.branobex.tbk520.model.SearchQuanData;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.model.TaoBaoHotSearchData;
import com.branobex.tbk520.model.common_model.SqTopArrBean;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ShareUtile;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.utiles.ViewUtile;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.branobex.tbk520.widget.ClearEdittext;
import com.branobex.tbk520.widget.CustomNestedScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 功能：搜券神器
 */
public class FragmentSearchVouchersArtifact extends BasePermisionFragment implements View.OnClickListener, GetShareArgumentUtile.ShareArgumentInterface,AppBarLayout.OnOffsetChangedListener {
    /**
     * Root view inflated in onCreateView; every findViewById in inidSize and initView searches
     * inside it, so both must run after the inflate.
     */
    private View mLayout;
    /**
     * Set from the attached activity in onAttach and used for every request, adapter, toast and
     * activity launch.
     */
    private Context mContext;
    /**
     * Background drawable of relative_search, cast in inidSize; onOffsetChanged changes its color
     * and corner radius in place instead of swapping the background.
     */
    private GradientDrawable mGroupDrawable;
    private CustomNestedScrollView mNestedScrollView;
    /**
     * Drives both pull-to-refresh and load-more; each request path calls finishRefresh or
     * finishLoadMore on it to stop the spinner.
     */
    private SmartRefreshLayout mSwipRefreshLayout;
    private ImageView mImageShare;
    private TextView tv_new_people_guid;
    private TextView tv_search;
    private TextView tv_all_vounce;
    private RelativeLayout relative_all_find_title;
    private FlowLayout flow_layout_key;
    private TextView tv_hot_activity_title;
    private View relative_hot_activity;
    private TextView tv_guess_like_title;
    private RecyclerView mRecyclerGuessYourLike;
    private RecyclerView mRecyclerHotActivityBanner;
    private ClearEdittext edit_search_content;
    private RecyclerView mRecyclerContent;
    private RelativeLayout relative_search_content;
    private GetShareArgumentUtile shareArgumentUtile;
    private ShareUtile shareUtile;
    /**
     * Keywords from initDatas, turned into chips by setFlowLayoutUI; the chip click handlers read
     * this list by index when tapped.
     */
    private ArrayList<SearchQuanData.SearchListBean> list_all_find = new ArrayList<>();
    private ArrayList<SqTopArrBean> list_hot_activity = new ArrayList<>();
    /**
     * Goods in the guess-like list: initDatas clears and refills it, and getMoreData appends each
     * further page to it.
     */
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_guess_like = new ArrayList<>();
    private AdapterBannerListView mAdapterBannerRecyclerView;
    private AdapterRecyclerGuessYouLike mAdapterRecyclerGuessYouLike;
    /**
     * Guards the listener setup in the first initDatas reply to each new view.
     */
    private boolean isFirstInto = true;
    /**
     * Share id from the last initDatas reply; when empty the share icon is hidden, otherwise
     * goShare sends it to the share helper.
     */
    private String shareId = "";
    /**
     * Page number for getMoreData: refresh resets it to 1 and each load-more increments it before
     * the request, so the first extra request asks for page 2.
     */
    private int currentPage = 1;
    /**
     * Suggestion rows for the current text in the search box, replaced on each accepted
     * getHotSearchData reply.
     */
    private ArrayList<TaoBaoHotSearchData.DataBean> list_search_key = new ArrayList<>();
    private AdapterRecyclerSearchContent mAdapterRecyclerSearchContent;
    private String newPeopleGuidUrl;
    /**
     * True only while the last reply held at least ten goods; load-more events are ignored while
     * it is false.
     */
    private boolean isCanLoadMore;
    private TextView tv_load_finish;
    private TextView tv_describe;
    //渐变用的
    private AppBarLayout mAppBarLayout;
    /**
     * Absolute app bar offset last handled by onOffsetChanged, so repeated equal offsets are
     * skipped; because it starts at 0, an offset of 0 is skipped until the bar has moved.
     */
    private int lastScroll = 0;
    //渐变用的
    private double everyStepRateLeft;
    private double everyStepRateRight;
    private double everyStepHeight;
    private double everySteptHeighMarginTo;
    private double everySteptViewHeigh;
    private RelativeLayout relative_search;
    // 动画过程中的最大高度
    private int MAX_HEIGHT;
    /**
     * Totals read in inidSize: how much the search bar shrinks, how far its margins grow and its
     * starting top margin; onOffsetChanged spreads each over the whole scroll range.
     */
    private int REDUCE_VIEW_HEIGHT;
    private int MIN_MARGIN;
    private int ADD_MARGIN_RIGHT;
    private int ADD_MARGIN_LEFT;
    private int MARGIN_TOP;
    private View viewStatue;
    private int MAX_SEARCH_HEIGHT;
    private int REDUCE_SEARCH_VIEW_HEIGHT;
    /**
     * Set by onOffsetChanged once the app bar is at least 62 percent collapsed, and passed to the
     * suggestion adapter with each new keyword.
     */
    private boolean isFromTop;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity becomes mContext before onCreateView runs, so the views and adapters built
        // there can use it.
        mContext = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name reported to analytics; onPause ends the same page name, so time is counted
        // only while the page is visible.
        MobclickAgent.onPageStart("搜券页面"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜券页面");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_fragment_search_vouchers_artifact, container, false);
        // Each new view gets its listeners from the next initDatas reply.
        isFirstInto = true;
        // Order matters: inidSize binds the app bar and search bar, initView binds the rest and
        // sets the adapters, and only then may initDatas fill the lists.
        inidSize();
        initView();
        initDatas();
        return mLayout;
    }

    private void inidSize() {
        // Dimensions are converted to pixels for the current screen; MAX_SEARCH_HEIGHT and
        // MAX_HEIGHT read the same dimension.
        MAX_SEARCH_HEIGHT = (int) getResources().getDimension(R.dimen.qb_px_50);
        MAX_HEIGHT = (int) getResources().getDimension(R.dimen.qb_px_50);
        MIN_MARGIN = (int) getResources().getDimension(R.dimen.qb_px_10);
        ADD_MARGIN_RIGHT = (int) getResources().getDimension(R.dimen.qb_px_40);
        ADD_MARGIN_LEFT = (int) getResources().getDimension(R.dimen.qb_px_5);
        MARGIN_TOP = (int) getResources().getDimension(R.dimen.qb_px_126);
        REDUCE_VIEW_HEIGHT = (int) getResources().getDimension(R.dimen.qb_px_18);
        REDUCE_SEARCH_VIEW_HEIGHT = (int) getResources().getDimension(R.dimen.qb_px_8);
        mAppBarLayout = (AppBarLayout) mLayout.findViewById(R.id.appbar);
        relative_search = (RelativeLayout) mLayout.findViewById(R.id.relative_search);
        // The cast requires the layout to give relative_search a GradientDrawable background; any
        // other background type throws ClassCastException here.
        mGroupDrawable = (GradientDrawable) relative_search.getBackground();

    }

    private void initView() {
        viewStatue = mLayout.findViewById(R.id.viewStatue);
        tv_load_finish = (TextView) mLayout.findViewById(R.id.tv_load_finish);
        relative_search_content = (RelativeLayout) mLayout.findViewById(R.id.relative_search_content);
        mRecyclerContent = (RecyclerView) mLayout.findViewById(R.id.recycler_content);
        mSwipRefreshLayout = (SmartRefreshLayout) mLayout.findViewById(R.id.swipRefreshLayout);
        mNestedScrollView = (CustomNestedScrollView) mLayout.findViewById(R.id.nestedScrollView);
        mNestedScrollView.setRefreshView(mSwipRefreshLayout);
        mImageShare = (ImageView) mLayout.findViewById(R.id.imageShare);
        tv_new_people_guid = (TextView) mLayout.findViewById(R.id.tv_new_people_guid);
        edit_search_content = (ClearEdittext) mLayout.findViewById(R.id.edit_search_content);
        tv_search = (TextView) mLayout.findViewById(R.id.tv_search);
        tv_describe = (TextView) mLayout.findViewById(R.id.tv_describe);
        tv_all_vounce = (TextView) mLayout.findViewById(R.id.tv_all_vounce);
        relative_all_find_title = (RelativeLayout) mLayout.findViewById(R.id.relative_all_find_title);
        flow_layout_key = (FlowLayout) mLayout.findViewById(R.id.flow_layout_key);
        tv_hot_activity_title = (TextView) mLayout.findViewById(R.id.tv_hot_activity_title);
        relative_hot_activity = mLayout.findViewById(R.id.relative_hot_activity);
        mRecyclerHotActivityBanner = (RecyclerView) relative_hot_activity.findViewById(R.id.listviewBanner);
        tv_guess_like_title = (TextView) mLayout.findViewById(R.id.tv_guess_like_title);
        mRecyclerGuessYourLike = (RecyclerView) mLayout.findViewById(R.id.recyclerGuessYourLike);
        mSwipRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mSwipRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Nested scrolling is off on the three lists so they move with the outer
        // CustomNestedScrollView instead of scrolling on their own.
        mRecyclerHotActivityBanner.setNestedScrollingEnabled(false);
        mRecyclerGuessYourLike.setNestedScrollingEnabled(false);
        mRecyclerContent.setNestedScrollingEnabled(false);
        // Adapters are set while the lists are still empty; later replies update these same list
        // fields in place and then call notifyDataSetChanged.
        setHotActivityAdapter();
        setGuessLikeAdapter();
        setSearchRecyclerAdapter();
    }

    private void setSearchRecyclerAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerContent.setLayoutManager(linearLayoutManager);
        mAdapterRecyclerSearchContent = new AdapterRecyclerSearchContent(mContext, R.layout.item_search_quan_recycler, list_search_key);
        mRecyclerContent.setAdapter(mAdapterRecyclerSearchContent);

    }

    private void setHotActivityAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerHotActivityBanner.setLayoutManager(linearLayoutManager);
        mAdapterBannerRecyclerView = new AdapterBannerListView(mContext, R.layout.item_listview_banner, list_hot_activity);
        mRecyclerHotActivityBanner.setAdapter(mAdapterBannerRecyclerView);
    }

    private void setGuessLikeAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerGuessYourLike.setLayoutManager(linearLayoutManager);
        mAdapterRecyclerGuessYouLike = new AdapterRecyclerGuessYouLike(mContext, R.layout.item_recycler_search_guess_like, list_guess_like);
        mRecyclerGuessYourLike.setAdapter(mAdapterRecyclerGuessYouLike);
    }

    /**
     * Called once per view, from the first initDatas reply, successful or failed. Until then
     * taps, pull-to-refresh, typing, Enter and app bar offsets are not handled.
     */
    private void initViewListenner() {
        mImageShare.setOnClickListener(this);
        tv_new_people_guid.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_all_vounce.setOnClickListener(this);
        relative_search_content.setOnClickListener(this);
        mRecyclerContent.setOnClickListener(this);
        // Load-more increments the page only when the last page was full; refresh goes back to
        // page 1 and reloads the whole screen.
        mSwipRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isCanLoadMore) {
                    currentPage++;
                    getMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                initDatas();
            }
        });

        edit_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to non-empty text starts its own request; getHotSearchData drops
                // replies for text that has since changed.
                final String searchName = s.toString().trim();
                // Empty or spaces-only text hides the suggestion panel at once, with no request.
                if (TextUtils.isEmpty(searchName)) {
                    relative_search_content.setVisibility(View.GONE);
                } else {
                    getHotSearchData(searchName);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edit_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isOnKey = false;
                // Only the key-up of Enter is handled and consumed; its key-down and all other
                // keys return false and go on to the edit text.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String filterContent = edit_search_content.getText().toString().trim();
                    if (TextUtils.isEmpty(filterContent)) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "请输入要搜索的内容", Toast.LENGTH_SHORT);
                    } else {
                        // Passes an empty last argument, where the search button passes "00000".
                        TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, filterContent, "", "", "");
                    }
                    isOnKey = true;
                }
                return isOnKey;
            }
        });
        // From here on onOffsetChanged runs, so the search bar keeps its layout size and look
        // until the first initDatas reply arrives.
        mAppBarLayout.addOnOffsetChangedListener(this);

    }

    private void getHotSearchData(String searchName) {
        JsonObject jsonObject = new JsonObject();
        // Asks for up to five suggestions for the keyword; the object is serialized to a JSON
        // string before sending.
        jsonObject.addProperty("action", "getHotSearch");
        jsonObject.addProperty("type", "2");
        jsonObject.addProperty("pageSize", "5");
        jsonObject.addProperty("keyword", searchName);//搜索关键字
        jsonObject.addProperty("referType", 1);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, false, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String response) {
                // A reply for a word no longer in the box, an emptied box included, is dropped.
                if (!searchName.equals(edit_search_content.getText().toString().trim())) return;
                // Typing "ab" then "abc" sends two requests; if the "ab" reply comes back while
                // the box reads "abc", the check above drops it. An accepted reply replaces the
                // rows, and an empty list hides the panel.
                TaoBaoHotSearchData taoBaoHotSearchData = GsonUtils.parseJSON(response, TaoBaoHotSearchData.class);
                List<TaoBaoHotSearchData.DataBean> data = taoBaoHotSearchData.getData();
                list_search_key.clear();
                list_search_key.addAll(data);
                relative_search_content.setVisibility(list_search_key.size() == 0 ? View.GONE : View.VISIBLE);
                // The adapter gets the keyword and the current collapse state along with the new
                // rows.
                mAdapterRecyclerSearchContent.setSearchKey(searchName, isFromTop, list_search_key);
                mAdapterRecyclerSearchContent.notifyDataSetChanged();
            }
        });
    }

    private void getMoreData() {
        JsonObject jsonObject = new JsonObject();
        // Asks for page currentPage with a page size of ten; flag and referType are fixed values.
        jsonObject.addProperty("action", "getGoodslist");
        jsonObject.addProperty("flag", "1");
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("pageSize", "10");
        jsonObject.addProperty("referType", 1);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, false, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failed page is asked for again on the next load-more.
                currentPage--;
                mSwipRefreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(String response) {
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(response, GuessYourLikeData.class);
                List<TaoBaoHomeData.DataBean.GoodsArrBean> data = guessYourLikeData.getData().getGoodList();
                // Appends, so earlier pages stay in the list; notifyDataSetChanged redraws the
                // whole list.
                list_guess_like.addAll(data);
                mAdapterRecyclerGuessYouLike.notifyDataSetChanged();
                mSwipRefreshLayout.finishLoadMore();
                // A short page ends paging: page 3 returning 7 items sets isCanLoadMore false,
                // turns load-more off and shows tv_load_finish; a full page of 10 leaves load-more
                // enabled as it was.
                if (data.size() < 10) {
                    isCanLoadMore = false;
                    mSwipRefreshLayout.setEnableLoadMore(false);
                } else {
                    isCanLoadMore = true;
                }
                tv_load_finish.setVisibility(isCanLoadMore ? View.GONE : View.VISIBLE);

            }
        });

    }

    /**
     * Loads the whole screen in one request that carries the user id; it serves both the first
     * load and every pull-to-refresh.
     */
    private void initDatas() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getSouquan");
        jsonObject.addProperty("pageSize", "10");
        jsonObject.addProperty("referType", 1);
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        String info = jsonObject.toString();
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                // A reply that comes after the fragment has left its activity has no views to
                // fill.
                if (!isAdded()) return;
                if (isFirstInto) {
                    initViewListenner();
                    isFirstInto = false;
                }
                mSwipRefreshLayout.finishRefresh();
                // All three lists are cleared before parsing, so a refresh replaces rather than
                // adds; the goods from this reply act as the first page.
                list_all_find.clear();
                list_guess_like.clear();
                list_hot_activity.clear();
                SearchQuanData searchQuanData = GsonUtils.parseJSON(response, SearchQuanData.class);
                tv_describe.setText(searchQuanData.getDesc());
                newPeopleGuidUrl = searchQuanData.getCourse_link();
                List<SqTopArrBean> sq_ad_list = searchQuanData.getSq_ad_list();
                List<TaoBaoHomeData.DataBean.GoodsArrBean> goods_list = searchQuanData.getGoods_list();
                List<SearchQuanData.SearchListBean> search_list = searchQuanData.getSearch_list();
                shareId = searchQuanData.getShare();
                list_all_find.addAll(search_list);
                list_hot_activity.addAll(sq_ad_list);
                list_guess_like.addAll(goods_list);
                // Rebuilds the keyword chips from the refilled list_all_find.
                setFlowLayoutUI();
                // Each section title is hidden when its list is empty.
                relative_all_find_title.setVisibility(list_all_find.size() == 0 ? View.GONE : View.VISIBLE);
                tv_hot_activity_title.setVisibility(list_hot_activity.size() == 0 ? View.GONE : View.VISIBLE);
                tv_guess_like_title.setVisibility(list_guess_like.size() == 0 ? View.GONE : View.VISIBLE);
                mAdapterRecyclerGuessYouLike.notifyDataSetChanged();
                mAdapterBannerRecyclerView.notifyDataSetChanged();
                mImageShare.setVisibility(TextUtils.isEmpty(shareId) ? View.GONE : View.VISIBLE);
                // Fewer than ten goods means no further page, so load-more goes off and
                // tv_load_finish shows; ten or more turns load-more back on, even if a short
                // getMoreData page had turned it off.
                if (list_guess_like.size() < 10) {
                    isCanLoadMore = false;
                    mSwipRefreshLayout.setEnableLoadMore(false);
                } else {
                    isCanLoadMore = true;
                    mSwipRefreshLayout.setEnableLoadMore(true);
                }
                tv_load_finish.setVisibility(isCanLoadMore ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed first load still sets up the listeners, so a pull down can try again.
                if (isFirstInto) {
                    initViewListenner();
                    isFirstInto = false;
                }
                // On failure only the spinner stops; the lists and views keep what they showed
                // before.
                mSwipRefreshLayout.finishRefresh();
            }
        });

    }

    private void setFlowLayoutUI() {
        // Removing all children first keeps chips from piling up across refreshes.
        flow_layout_key.removeAllViews();
        for (int i = 0; i < list_all_find.size(); i++) {
            View inflate = getLayoutInflater().inflate(R.layout.item_flow_layout_all_find, null);
            SearchQuanData.SearchListBean searchListBean = list_all_find.get(i);
            LinearLayout linear_item = (LinearLayout) inflate.findViewById(R.id.linear_item);
            ImageView imageHot = (ImageView) inflate.findViewById(R.id.imageHot);
            // An is_hot of "0" hides the hot icon and leaves the title unselected; any other
            // value, null included, shows the icon and selects the title.
            imageHot.setVisibility("0".equals(searchListBean.getIs_hot()) ? View.GONE : View.VISIBLE);
            TextView tv_item_title = (TextView) inflate.findViewById(R.id.tv_item_title);
            tv_item_title.setSelected(!"0".equals(searchListBean.getIs_hot()));
            tv_item_title.setText(searchListBean.getKeyword());
            // On API 17 and lower the chip size is set by hand: width is the keyword length times
            // 14sp in pixels plus qb_px_55, so a four-character keyword with 14sp at 42 px gives
            // 168 px plus that dimension, and height is qb_px_44.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ViewGroup.LayoutParams layoutParams = linear_item.getLayoutParams();
                layoutParams.width = (int) (ScreenUtils.convertSpToPixel(mContext, 14) * searchListBean.getKeyword().length() + getResources().getDimension(R.dimen.qb_px_55));
                layoutParams.height = (int) getResources().getDimension(R.dimen.qb_px_44);
                linear_item.setLayoutParams(layoutParams);
            }
            flow_layout_key.addView(inflate);
            // The index is captured per chip, and the click reads list_all_find at that index when
            // tapped; setFlowLayoutUI rebuilds the chips whenever that list is refilled.
            final int finalPosition = i;
            linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchQuanData.SearchListBean searchListBeanItem = list_all_find.get(finalPosition);
                    TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, searchListBeanItem.getKeyword(), "", "", "00000");
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        // Shared handler for the views registered in initViewListenner, told apart by view id.
        switch (view.getId()) {
            case R.id.imageShare:
                goShare();
                break;
            case R.id.tv_new_people_guid:
                // newPeopleGuidUrl stays null while only failed initDatas replies have arrived.
                WebViewH5Activity.openWebViewH5Activity(mContext, newPeopleGuidUrl, 7);
                break;
            case R.id.tv_search:
                String filterContent = edit_search_content.getText().toString().trim();
                if (TextUtils.isEmpty(filterContent)) {
                    ToastUtiles.makeToast(mContext, Gravity.CENTER, "请输入要搜索的内容", Toast.LENGTH_SHORT);
                } else {
                    TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, filterContent, "", "", "00000");
                }
                break;
            case R.id.tv_all_vounce:
                MainActivity.openMainActivity(mContext, 0, false);
                break;
            case R.id.relative_search_content:
                // A tap on the suggestion panel outside its rows closes it.
                relative_search_content.setVisibility(View.GONE);
            default:
                break;
        }

    }

    private void goShare() {
        // The helper is created on the first share and reused afterwards; its result comes back
        // through getShareArgument.
        if (shareArgumentUtile == null) {
            shareArgumentUtile = new GetShareArgumentUtile();
            shareArgumentUtile.setGetShareArgumentListenner(FragmentSearchVouchersArtifact.this);
        }
        shareArgumentUtile.getShareArgument(mContext, shareId);
    }

    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        if (shareUtile == null) {
            shareUtile = new ShareUtile(mContext, mImageShare);
        }
        shareUtile.openShare(imageUrl, contentUrl, content, title);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hiding the suggestions on stop means they are not showing when the screen comes back.
        relative_search_content.setVisibility(View.GONE);
    }

    /**
     * Receives the app bar offset, 0 when fully expanded and negative while collapsing; its
     * absolute value i runs from 0 to getTotalScrollRange.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        i = Math.abs(i);
        if (i != lastScroll) {
            lastScroll = i;
            // Each rate is a total divided by the scroll range, so at full collapse the margins
            // have grown by their whole amounts and the heights have shrunk by theirs; with a
            // range of 200 and ADD_MARGIN_RIGHT of 40 px the rate is 0.2, and at i = 100 itemRight
            // is MIN_MARGIN + 20.
            everyStepRateRight = ((double) (ADD_MARGIN_RIGHT) / ((double) mAppBarLayout.getTotalScrollRange()));
            everyStepRateLeft = ((double) (ADD_MARGIN_LEFT) / ((double) mAppBarLayout.getTotalScrollRange()));
            everyStepHeight = ((double) (REDUCE_VIEW_HEIGHT) / ((double) mAppBarLayout.getTotalScrollRange()));
            everySteptHeighMarginTo = ((double) (MARGIN_TOP) / ((double) mAppBarLayout.getTotalScrollRange()));
            everySteptViewHeigh = ((double) (REDUCE_SEARCH_VIEW_HEIGHT) / ((double) mAppBarLayout.getTotalScrollRange()));
            int itemRight = (int) (MIN_MARGIN + i * everyStepRateRight);
            int itemLeft = (int) (MIN_MARGIN + i * everyStepRateLeft);
            int viewHeight = (int) (MAX_HEIGHT - i * everyStepHeight);
            int viewSearchHeight = (int) (MAX_SEARCH_HEIGHT - i * everySteptViewHeigh);
            int marginTop = (int) (MARGIN_TOP - i * everySteptHeighMarginTo);
            // Top of the suggestion panel: the part of the app bar still showing plus the bar
            // height, less 10 px, so the panel sits just under the search bar.
            int relativeSearchContentMarginTop = mAppBarLayout.getTotalScrollRange() - i +  viewHeight-10;
            // The top margin may not drop below half of REDUCE_VIEW_HEIGHT, found by integer
            // division.
            marginTop = marginTop <= REDUCE_VIEW_HEIGHT / 2 ? REDUCE_VIEW_HEIGHT / 2 : marginTop;
            // Past 62 percent collapse, e.g. i of 124 or more with a range of 200, the bar takes
            // its compact look: no search button, dark share icon, grey fill, smaller corners and
            // a dimmed full-width suggestion panel.
            if (i >= mAppBarLayout.getTotalScrollRange() * 0.62) {
                isFromTop = true;
                tv_search.setVisibility(View.GONE);
                mImageShare.setImageResource(R.mipmap.voucher_icon_share_black);
                mGroupDrawable.setColor(getResources().getColor(R.color.color_F2F4F5));
                mGroupDrawable.setCornerRadius(getResources().getDimension(R.dimen.qb_px_16));
                // In the compact state the panel top never goes below MAX_HEIGHT.
                relativeSearchContentMarginTop = relativeSearchContentMarginTop <= MAX_HEIGHT ? MAX_HEIGHT:relativeSearchContentMarginTop;
                mRecyclerContent.setBackgroundColor(getResources().getColor(R.color.white));
                relative_search_content.setBackgroundColor(getResources().getColor(R.color.color_80000000));
                ViewUtile.setViewLocationRelativeLayout(relative_search_content, 0, relativeSearchContentMarginTop, 0, 0);

            } else {
                isFromTop = false;
                tv_search.setVisibility(View.VISIBLE);
                mImageShare.setImageResource(R.mipmap.voucher_icon_share);
                mGroupDrawable.setColor(getResources().getColor(R.color.white));
                mGroupDrawable.setCornerRadius(getResources().getDimension(R.dimen.qb_px_25));
                mRecyclerContent.setBackgroundResource(R.drawable.bg_search_content);
                relative_search_content.setBackgroundColor(getResources().getColor(R.color.color_02ffffff));
                // Below the threshold the panel follows the search bar's side margins instead of
                // spanning the full width.
                ViewUtile.setViewLocationRelativeLayout(relative_search_content, itemLeft, relativeSearchContentMarginTop, itemRight, 0);
            }

            // In both states the search bar gets the shrinking height and the computed margins.
            ViewGroup.LayoutParams layoutParams = relative_search.getLayoutParams();
            layoutParams.height = viewHeight;
            relative_search.setLayoutParams(layoutParams);
            ViewUtile.setViewLocationFragment(relative_search, itemLeft, marginTop, itemRight, 0);
        }

    }
}
