/*
 * Shows a paged list of goods in one of three modes picked from the launch extras: keyword search,
 * category (card id set) or topic (topic id set). onCreate builds an outer RecyclerView whose
 * headers hold a banner and sub-category grid, a sort bar, and an inner RecyclerView with the
 * goods. It then fills one shared TaoBaoGoodInfo request and posts it as JSON through ApiClient,
 * to initTopicData for topics and initGoodListData otherwise. The sort bar, the filter drawer
 * (updateChoiceInfo), the topic category strip and the scroll listener all edit that same request,
 * reset or advance currentPage, and resend it. Each response either replaces or appends to
 * list_good, depending on isLoadMore, and sets isCanLoadMore to gate the next page.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterEmptyRecycler;
import com.branobex.tbk520.adapter.AdapterMoreTypeUIRecyclerTaoBao;
import com.branobex.tbk520.adapter.AdapterRecyclerSort;
import com.branobex.tbk520.adapter.AdapterTaoBaoHomeNavigationGridView;
import com.branobex.tbk520.adapter.CommonBannerImage;
import com.branobex.tbk520.commonclass.GetShareArgumentUtile;
import com.branobex.tbk520.fragment.TaoKeGoodListDrawerFragment;
import com.branobex.tbk520.model.GuessYourLikeData;
import com.branobex.tbk520.model.TaoBaoGoodInfo;
import com.branobex.tbk520.model.TaoBaoGoodListData;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ShareUtile;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.branobex.tbk520.widget.GridView4ScrollView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click handler for every button, the topic category strip's selection callback and
 * the share-argument callback, so all of them route back into this activity's single request
 * state.
 */
public class TaoBaoGoodListActivity extends BaseActivityPermisionActivity implements View.OnClickListener, AdapterRecyclerSort.SelectRecyclerItemListenner, GetShareArgumentUtile.ShareArgumentInterface {

    /**
     * Intent extra keys written by openTaoBaoGoodListActivity and read back in initActivityData;
     * both sides must use these same constants.
     */
    private static final String KEY_WORD = "key_word";
    private static final String CARD_ID = "card_id";
    private static final String TOPIC_ID = "topic_id";
    private static final String TBK_ID_KEY = "tbk_id";
    private ImageView image_taobao_back;
    private TextView tv_taobao_search;
    private ImageView image_change_type;
    private TextView tv_zonghe;
    private TextView tv_price;
    private TextView tv_salse;
    private ImageView image_price_up;
    /**
     * Fields ending in _hidden belong to the pinned copy of the sort bar inside
     * relative_choice_hidden; every selection change is applied to both copies so they always look
     * alike.
     */
    private ImageView image_price_up_hidden;
    private ImageView image_salse_down;
    private ImageView image_salse_down_hidden;
    private TextView tv_choice;
    private ImageView image_price_down;
    private ImageView image_price_down_hidden;
    private RelativeLayout relative_price;
    private RelativeLayout relative_price_hidden;
    private ImageView image_salse_up;
    private ImageView image_salse_up_hidden;
    private TextView tv_choice_hidden;
    private RelativeLayout relative_salse;
    private RelativeLayout relative_salse_hidden;
    private TextView tv_zonghe_hidden;
    private TextView tv_price_hidden;
    private TextView tv_salse_hidden;
    private RelativeLayout relative_choice_hidden;
    private LinearLayout linear_choice_sort_hidden;
    private TextView tv_taobao_title;
    /**
     * Goods shown by the inner recycler. It is cleared and refilled in place, then handed to the
     * goods adapter again through setData after each response.
     */
    private ArrayList<Object> list_good = new ArrayList<>();
    private RecyclerView recyclerEmpty;
    private LoadMoreWrapper mRecyclerLoadMoreWrapper;
    /**
     * One-based page of the last request. Every sort, filter or category change resets it to 1,
     * each load-more raises it by one, and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    private LinearLayout linear_choice_sort;
    private TextView tv_load_more;
    /**
     * -1 means price sorting is off; 0 lights the up arrow and sends order "1"; 1 lights the down
     * arrow and sends order "2".
     */
    private int priceStae = -1;
    /**
     * -1 means sales sorting is off; 0 lights the down arrow and sends order "2"; 1 lights the up
     * arrow and sends order "1".
     */
    private int salseStae = -1;
    private Context mContext;
    private LinearLayout linear_no_search_result;
    private RecyclerView recycler_sort;
    /**
     * A single request object reused for every call. Each action edits only some fields, so
     * earlier choices such as price range, order or category carry into later requests unless they
     * are overwritten.
     */
    private TaoBaoGoodInfo mTaoBaoGoodInfo;
    /**
     * Requested page size. A response holding exactly this many goods is taken to mean another
     * page may follow.
     */
    private int pageSize = 10;
    private AdapterRecyclerSort<GuessYourLikeData.DataBean.CateListBean> mAdapterRecyclerSort;
    private LinearLayout linear_project;
    private ArrayList<GuessYourLikeData.DataBean.CateListBean> list_sort = new ArrayList<>();
    private FrameLayout frame_good;
    /**
     * True while the pending request is for a following page, so its response appends to list_good
     * instead of replacing it.
     */
    private boolean isLoadMore;
    /**
     * Lets the scroll listener ask for the next page; it becomes true only when a response returns
     * a full page.
     */
    private boolean isCanLoadMore;
    private TextView tv_header_line;
    private ArrayList<TaoBaoHomeData.DataBean.AdArrBean> list_banner = new ArrayList<>();
    private ArrayList<TaoBaoGoodListData.CateListBean> list_child_sort = new ArrayList<>();
    private MZBannerView mzBannerChildSort;
    private GridView4ScrollView gridview_child_sort;
    private AdapterTaoBaoHomeNavigationGridView<TaoBaoGoodListData.CateListBean> mAdapterTaoBaoChildSort;
    /**
     * Cleared by the first non-null response, so the header data (banner and sub-categories, or
     * topic categories) is filled only once.
     */
    private boolean isFirstIn = true;
    private String mCardId;
    private String mTopicId;
    public DrawerLayout mDrawerLayout;
    /**
     * True only in category mode; isFromProject is true only in topic mode, and both are false for
     * keyword search.
     */
    private boolean isFromSort;
    private boolean isFromProject;
    /**
     * Inner recycler living in the third header of recyclerEmpty; it holds the goods themselves.
     */
    private RecyclerView mRecycler_taobao_sort_list;
    private AdapterMoreTypeUIRecyclerTaoBao recyclerAdapterMoreItemTaoBao;
    private String mKeyWord;
    private View mNoDataView;
    private int screenWidth;
    private String mTbkId;
    /**
     * 1 shows goods as a single-column list, 2 as a two-column grid.
     */
    private int goodViewType = 1;
    /**
     * Written by the scroll listener; initGoodListData reads it to decide how far to scroll back
     * after a refresh.
     */
    private int firstVisibleItemPosition;
    private ShareUtile shareUtile;
    private GetShareArgumentUtile shareArgumentUtile;

    /**
     * Starts the screen. A non-empty topicId takes precedence over cardId in picking the mode, and
     * keyWord becomes either the search-box text or the title.
     */
    public static void openTaoBaoGoodListActivity(Context mContext, String keyWord, String cardId, String topicId, String tbkId) {
        Intent intent = new Intent(mContext, TaoBaoGoodListActivity.class);
        intent.putExtra(KEY_WORD, keyWord);
        intent.putExtra(CARD_ID, cardId);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TBK_ID_KEY, tbkId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_bao_good_list);
        mContext = this;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        // initUIS must run before initActivityData, because setDifferentData touches the views and
        // adapters it creates; setUI needs those same views.
        initUIS();
        setUI();
        initActivityData();
        initDrawerFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking, ended here and started again in onResume.
        MobclickAgent.onPageEnd("商品列表页面");
        MobclickAgent.onPause(this);
        // Banner auto-play stops while the screen is not in front.
        if (mzBannerChildSort != null) {
            mzBannerChildSort.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("商品列表页面");
        MobclickAgent.onResume(this);
        if (mzBannerChildSort != null) {
            // Auto-play resumes only when there are banner pages; with none the banner stays
            // paused.
            mzBannerChildSort.pause();
            if (list_banner.size() > 0) {
                mzBannerChildSort.start();
            }
        }
    }

    private void initDrawerFragment() {
        // Places the filter drawer's fragment into the end drawer container.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        TaoKeGoodListDrawerFragment fragment = TaoKeGoodListDrawerFragment.getFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.relative_taoke_drawer, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void initActivityData() {
        // A missing extra reads as null, and TextUtils.isEmpty treats that like an empty string in
        // setDifferentData.
        mKeyWord = getIntent().getStringExtra(KEY_WORD);
        mCardId = getIntent().getStringExtra(CARD_ID);
        mTopicId = getIntent().getStringExtra(TOPIC_ID);
        mTbkId = getIntent().getStringExtra(TBK_ID_KEY);
        mTaoBaoGoodInfo = new TaoBaoGoodInfo();
        // Only this literal tbk id adds refer type "1" to the request; any other value leaves the
        // refer type unset.
        if ("00000".equals(mTbkId)) {
            mTaoBaoGoodInfo.setReferType("1");
        }

        setDifferentData();
    }

    /**
     * Picks the mode from the ids, sets the title or search box, fills the first request, fires
     * it, and then attaches the goods adapter.
     */
    private void setDifferentData() {
        isFromSort = false;
        if (TextUtils.isEmpty(mTopicId)) {
            isFromProject = false;
            // No card id means keyword search: the keyword is shown in the tappable search box
            // instead of a title.
            if (TextUtils.isEmpty(mCardId)) {
                tv_taobao_search.setVisibility(View.VISIBLE);
                tv_taobao_title.setVisibility(View.GONE);
                tv_taobao_search.setText(mKeyWord);
            } else {
                // Category mode shows the keyword as a title and sends the card id as the category
                // id.
                isFromSort = true;
                tv_taobao_search.setVisibility(View.GONE);
                tv_taobao_title.setVisibility(View.VISIBLE);
                tv_taobao_title.setText(mKeyWord);
                mTaoBaoGoodInfo.setCateId(mCardId);
            }
            // Defaults for search and category requests: bonus-goods flag 1, sort type "1" (the
            // same as comprehensive sorting) and page 1.
            mTaoBaoGoodInfo.setIsChoiceBonusGoods(1);
            mTaoBaoGoodInfo.setQ(mKeyWord);
            mTaoBaoGoodInfo.setPage(currentPage);
            mTaoBaoGoodInfo.setPageSize(pageSize);
            mTaoBaoGoodInfo.setTbkCateId(mTbkId);
            mTaoBaoGoodInfo.setSortType("1");
            mTaoBaoGoodInfo.setUser_id("" + SettingUtiles.getUserId(mContext));
            mTaoBaoGoodInfo.setAction("searchTbkGoodslist");
            initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
        } else {
            // Topic mode turns image_change_type into a share button (see onClick), shows the sort
            // bar, and wires the horizontal category strip to selectItem.
            isFromProject = true;
            image_change_type.setImageResource(R.mipmap.share_good_detail);
            LinearLayoutManager goodLayoutManager = new LinearLayoutManager(mContext);
            mRecycler_taobao_sort_list.setLayoutManager(goodLayoutManager);
            linear_choice_sort.setVisibility(View.VISIBLE);
            linear_project = (LinearLayout) findViewById(R.id.linear_project);
            linear_project.setVisibility(View.VISIBLE);
            recycler_sort = (RecyclerView) findViewById(R.id.recycler_sort);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_sort.setLayoutManager(linearLayoutManager);
            mAdapterRecyclerSort = new AdapterRecyclerSort<>(mContext, R.layout.layout_item_recycler_sort, list_sort, TaoBaoGoodListActivity.this);
            recycler_sort.setAdapter(mAdapterRecyclerSort);
            tv_taobao_search.setVisibility(View.GONE);
            tv_taobao_title.setVisibility(View.VISIBLE);
            tv_taobao_title.setText(mKeyWord);
            mTaoBaoGoodInfo.setTopicId(mTopicId);
            mTaoBaoGoodInfo.setAction("getGoodslist");
            mTaoBaoGoodInfo.setPage(currentPage);
            mTaoBaoGoodInfo.setPageSize(pageSize);
            mTaoBaoGoodInfo.setUser_id("" + SettingUtiles.getUserId(mContext));
            // The first topic request carries no sort type and no bonus flag until the user sorts
            // or filters.
            initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
        }

        // Shows or hides the parts of the first header (banner, divider line, sub-category grid)
        // for the chosen mode.
        initHeaderChildSortView();
        recyclerAdapterMoreItemTaoBao.setViewType(goodViewType);
        // The inner recycler gets the load-more wrapper around the goods adapter, so list changes
        // are notified through that wrapper.
        mRecycler_taobao_sort_list.setAdapter(mRecyclerLoadMoreWrapper);
    }

    /**
     * Applies the drawer's filter: copies the price range and bonus flag into the shared request
     * and restarts at page 1. The order and sort type chosen in the sort bar are kept.
     */
    public void updateChoiceInfo(TaoBaoGoodInfo taoBaoGoodInfo) {
        isLoadMore = false;
        currentPage = 1;
        mTaoBaoGoodInfo.setMinPrice(taoBaoGoodInfo.getMinPrice());
        mTaoBaoGoodInfo.setMaxPrice(taoBaoGoodInfo.getMaxPrice());
        mTaoBaoGoodInfo.setIsChoiceBonusGoods(taoBaoGoodInfo.getIsChoiceBonusGoods());
        mTaoBaoGoodInfo.setPage(currentPage);
        // Routes by topic id, the same way the scroll listener does.
        if (TextUtils.isEmpty(mTopicId)) {
            initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
        } else {
            initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
        }
    }

    /**
     * Posts a topic goods request. On success it fills the topic category strip once, then
     * replaces or appends the goods.
     */
    private void initTopicData(String info) {

        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed next page is asked for again on the next scroll to the end.
                if (isLoadMore) {
                    currentPage--;
                    isCanLoadMore = true;
                }
            }

            @Override
            public void onResponse(String s) {
                // The load-more text is hidden again on every successful response.
                tv_load_more.setVisibility(View.GONE);

                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(s, GuessYourLikeData.class);
                // If the goods list is null nothing below runs, so during a load-more
                // isCanLoadMore stays false and currentPage keeps its raised value.
                List<TaoBaoHomeData.DataBean.GoodsArrBean> data = guessYourLikeData.getData().getGoodList();
                if (data != null) {

                    // With pageSize 10, a reply of 10 goods allows another page; a reply of 7
                    // marks this one as the last.
                    if (data.size() == pageSize) {
                        isCanLoadMore = true;
                    } else {
                        isCanLoadMore = false;
                    }
                    if (isFirstIn) {
                        isFirstIn = false;
                        list_child_sort.clear();
                        ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = guessYourLikeData.getData().getCateList();
                        list_sort.addAll(cateList);
                        mAdapterRecyclerSort.notifyDataSetChanged();
                        // The category strip is hidden when the topic has no categories.
                        if (list_sort.size() == 0) {
                            linear_project.setVisibility(View.GONE);
                        } else {
                            linear_project.setVisibility(View.VISIBLE);
                        }
                    }
                    // A fresh request (sort, filter, category or first load) replaces the goods
                    // and scrolls back to the top.
                    if (!isLoadMore) {
                        list_good.clear();
                        if (isFromProject) {
                            recyclerEmpty.scrollToPosition(0);
                        }
                    }
                    // A reply with more than pageSize goods is not appended; for example, 12 goods
                    // with pageSize 10 adds nothing.
                    if (data.size() <= pageSize) {
                        list_good.addAll(data);
                    }
                    // Switches between the empty-result view and the goods frame based on the
                    // merged list.
                    linear_no_search_result.setVisibility(list_good.size() == 0 ? View.VISIBLE : View.GONE);
                    frame_good.setVisibility(list_good.size() == 0 ? View.GONE : View.VISIBLE);
                    recyclerAdapterMoreItemTaoBao.setData(list_good);
                    mRecyclerLoadMoreWrapper.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Posts a search or category goods request. On success it replaces or appends goods, shows or
     * hides the sort bars, and fills the banner and sub-category grid once.
     */
    private void initGoodListData(String infoJson) {
        ApiClient.request_common_new_interface(mContext, infoJson, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed next page is asked for again on the next scroll to the end.
                if (isLoadMore) {
                    currentPage--;
                    isCanLoadMore = true;
                }
            }

            @Override
            public void onResponse(String s) {
                tv_load_more.setVisibility(View.GONE);
                // Only bodies accepted by SettingUtiles.getIsJsonType are parsed; any other body
                // only hides the load-more text.
                boolean isJsonType = SettingUtiles.getIsJsonType(s);
                if (isJsonType) {
                    TaoBaoGoodListData taoBaoGoodListData = GsonUtils.parseJSON(s, TaoBaoGoodListData.class);
                    List<TaoBaoGoodListData.DataBean> data = taoBaoGoodListData.getData();
                    if (data != null) {
                        if (data.size() == pageSize) {
                            isCanLoadMore = true;
                        } else {
                            isCanLoadMore = false;
                        }
                        if (!isLoadMore) {
                            list_good.clear();
                            if (isFromSort) {
                                // In category mode, if the user had scrolled past the banner
                                // header (first visible row 1 or more), the list goes back only to
                                // row 1 so the sort bar stays on top.
                                if (firstVisibleItemPosition >= 1) {
                                    recyclerEmpty.scrollToPosition(1);
                                }
                            } else {
                                // Search refreshes always return to the top row.
                                recyclerEmpty.scrollToPosition(0);
                            }
                        }
                        if (data.size() <= pageSize) {
                            list_good.addAll(data);
                        }
                        // The server's is_use flag decides whether both copies of the sort bar
                        // appear.
                        if (taoBaoGoodListData.is_use()) {
                            linear_choice_sort.setVisibility(View.VISIBLE);
                            linear_choice_sort_hidden.setVisibility(View.VISIBLE);
                        } else {
                            linear_choice_sort.setVisibility(View.GONE);
                            linear_choice_sort_hidden.setVisibility(View.GONE);
                        }

                        linear_no_search_result.setVisibility(list_good.size() == 0 ? View.VISIBLE : View.GONE);
                        frame_good.setVisibility(list_good.size() == 0 ? View.GONE : View.VISIBLE);
                        recyclerAdapterMoreItemTaoBao.setData(list_good);
                        mRecyclerLoadMoreWrapper.notifyDataSetChanged();
                        // First response only: scroll to the top, then fill the banner before the
                        // grid, because setChildSortData reads list_banner to decide whether to
                        // show the divider line.
                        if (isFirstIn) {
                            recyclerEmpty.scrollToPosition(0);
                            isFirstIn = false;
                            setBannerData(taoBaoGoodListData);
                            setChildSortData(taoBaoGoodListData);
                        }
                    }
                }

            }
        });
    }


    /**
     * Builds the nested adapter chain for recyclerEmpty and finds every view the rest of the class
     * uses, including both copies of the sort bar.
     */
    private void initUIS() {
        linear_no_search_result = (LinearLayout) findViewById(R.id.linear_no_search_result);

        frame_good = (FrameLayout) findViewById(R.id.frame_good);
        findViewById(R.id.relative_taoke_drawer).setOnClickListener(this);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer cannot be opened by swiping; the filter button opens it through openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        image_taobao_back = (ImageView) findViewById(R.id.image_taobao_back);
        tv_taobao_title = (TextView) findViewById(R.id.tv_taobao_title);
        tv_taobao_search = (TextView) findViewById(R.id.tv_taobao_search);
        image_change_type = (ImageView) findViewById(R.id.image_change_type);

        relative_choice_hidden = (RelativeLayout) findViewById(R.id.relative_choice_hidden);
        // The pinned copy reuses the sort bar's layout ids, so its lookups are scoped to
        // relative_choice_hidden, and onClick's cases serve both copies.
        linear_choice_sort_hidden = (LinearLayout) relative_choice_hidden.findViewById(R.id.linear_choice_sort);

        tv_zonghe_hidden = (TextView) relative_choice_hidden.findViewById(R.id.tv_zonghe);
        // Comprehensive sorting starts out selected in both copies.
        tv_zonghe_hidden.setSelected(true);
        relative_price_hidden = (RelativeLayout) relative_choice_hidden.findViewById(R.id.relative_price);
        tv_price_hidden = (TextView) relative_choice_hidden.findViewById(R.id.tv_price);
        image_price_up_hidden = (ImageView) relative_choice_hidden.findViewById(R.id.image_price_up);
        image_price_down_hidden = (ImageView) relative_choice_hidden.findViewById(R.id.image_price_down);
        relative_salse_hidden = (RelativeLayout) relative_choice_hidden.findViewById(R.id.relative_salse);
        tv_salse_hidden = (TextView) relative_choice_hidden.findViewById(R.id.tv_salse);
        image_salse_up_hidden = (ImageView) relative_choice_hidden.findViewById(R.id.image_salse_up);
        image_salse_down_hidden = (ImageView) relative_choice_hidden.findViewById(R.id.image_salse_down);
        tv_choice_hidden = (TextView) relative_choice_hidden.findViewById(R.id.tv_choice);

        recyclerEmpty = (RecyclerView) findViewById(R.id.recycler_taobao_sort_list);

        // This scroll listener drives both the pinned sort bar and paging.
        recyclerEmpty.addOnScrollListener(new OnscrollRecyclerListenner());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerEmpty.setLayoutManager(linearLayoutManager);

        // One placeholder row, so the empty adapter has an item after the headers.
        ArrayList<String> datas = new ArrayList<>();
        datas.add("a");
        AdapterEmptyRecycler adapterEmptyRecycler = new AdapterEmptyRecycler(mContext, datas);

        //添加头部布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_header_taoke_sort, null);
        tv_header_line = (TextView) inflate.findViewById(R.id.tv_header_line);
        tv_header_line.setVisibility(View.GONE);
        mzBannerChildSort = (MZBannerView) inflate.findViewById(R.id.common_mzBanner);
        ViewGroup.LayoutParams layoutParams = mzBannerChildSort.getLayoutParams();
        // Banner height is 44% of the screen width; for example, 1080 px gives (int) 475.2 = 475.
        layoutParams.height = (int) (screenWidth * 0.44);
        mzBannerChildSort.setLayoutParams(layoutParams);
        mzBannerChildSort.setVisibility(View.GONE);
        gridview_child_sort = (GridView4ScrollView) inflate.findViewById(R.id.gridview_child_sort);
        // The grid adapter is bound to list_child_sort, which setChildSortData fills later.
        mAdapterTaoBaoChildSort = new AdapterTaoBaoHomeNavigationGridView<TaoBaoGoodListData.CateListBean>(mContext, R.layout.item_gridview_home_navigrtion);
        mAdapterTaoBaoChildSort.setArrayListData(list_child_sort);
        gridview_child_sort.setAdapter(mAdapterTaoBaoChildSort);

        HeaderAndFooterWrapper<Object> objectHeaderAndFooterWrapper;
        // Headers are added to this wrapper in order: banner and grid at position 0, sort bar at
        // 1, goods recycler at 2, then the placeholder row. onScrolled and initGoodListData
        // compare against these positions.
        objectHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(adapterEmptyRecycler);
        objectHeaderAndFooterWrapper.addHeaderView(inflate);

        //添加选择头部布局

        View sortBarView = LayoutInflater.from(mContext).inflate(R.layout.layout_choice_state, null);
        linear_choice_sort = (LinearLayout) sortBarView.findViewById(R.id.linear_choice_sort);
        tv_zonghe = (TextView) sortBarView.findViewById(R.id.tv_zonghe);
        tv_zonghe.setSelected(true);
        relative_price = (RelativeLayout) sortBarView.findViewById(R.id.relative_price);
        tv_price = (TextView) sortBarView.findViewById(R.id.tv_price);
        image_price_up = (ImageView) sortBarView.findViewById(R.id.image_price_up);
        image_price_down = (ImageView) sortBarView.findViewById(R.id.image_price_down);
        relative_salse = (RelativeLayout) sortBarView.findViewById(R.id.relative_salse);
        tv_salse = (TextView) sortBarView.findViewById(R.id.tv_salse);
        image_salse_up = (ImageView) sortBarView.findViewById(R.id.image_salse_up);
        image_salse_down = (ImageView) sortBarView.findViewById(R.id.image_salse_down);
        tv_choice = (TextView) sortBarView.findViewById(R.id.tv_choice);

        // This wrapper and objectHeaderAndFooterRecycler add no headers of their own; all three
        // headers go to objectHeaderAndFooterWrapper, and recyclerEmpty receives the outermost
        // wrapper.
        HeaderAndFooterWrapper<Object> objectHeaderAndFooterChoice = new HeaderAndFooterWrapper<>(objectHeaderAndFooterWrapper);
        objectHeaderAndFooterWrapper.addHeaderView(sortBarView);

        //添加加载数据布局

        View headerRecycler = LayoutInflater.from(mContext).inflate(R.layout.layout_header_recyclerview, null);
        mRecycler_taobao_sort_list = (RecyclerView) headerRecycler.findViewById(R.id.recycler_header);
        LinearLayoutManager linearLayoutManagerRecycler = new LinearLayoutManager(mContext);
        mRecycler_taobao_sort_list.setLayoutManager(linearLayoutManagerRecycler);
        recyclerAdapterMoreItemTaoBao = new AdapterMoreTypeUIRecyclerTaoBao(mContext);
        // The goods adapter starts with the shared list_good.
        recyclerAdapterMoreItemTaoBao.setData(list_good);
        HeaderAndFooterWrapper<Object> objectHeaderAndFooterRecycler = new HeaderAndFooterWrapper<>(objectHeaderAndFooterChoice);
        objectHeaderAndFooterWrapper.addHeaderView(headerRecycler);

        //添加加载更多布局

        mRecyclerLoadMoreWrapper = new LoadMoreWrapper(recyclerAdapterMoreItemTaoBao);
        // The load-more text starts hidden, and every response hides it again.
        View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
        tv_load_more.setVisibility(View.GONE);
        mRecyclerLoadMoreWrapper.setLoadMoreView(loadMoreView);

        recyclerEmpty.setAdapter(objectHeaderAndFooterRecycler);

    }

    /**
     * In category mode the sub-category grid is shown, while the banner and divider line are
     * decided after the first response. Other modes hide all three.
     */
    private void initHeaderChildSortView() {
        if (isFromSort) {
            gridview_child_sort.setVisibility(View.VISIBLE);
        } else {
            tv_header_line.setVisibility(View.GONE);
            mzBannerChildSort.setVisibility(View.GONE);
            gridview_child_sort.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the sub-categories. The divider line appears when either the grid or the banner has
     * anything to show.
     */
    private void setChildSortData(TaoBaoGoodListData taoBaoGoodListData) {
        list_child_sort.clear();
        list_child_sort.addAll(taoBaoGoodListData.getCateList());
        mAdapterTaoBaoChildSort.notifyDataSetChanged();

        if (list_child_sort.size() == 0 && list_banner.size() == 0) {
            tv_header_line.setVisibility(View.GONE);
        } else {
            tv_header_line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Replaces the banner pages and shows the banner only when there are any. onResume also checks
     * list_banner before restarting auto-play.
     */
    private void setBannerData(TaoBaoGoodListData taoBaoGoodListData) {
        list_banner.clear();
        list_banner.addAll(taoBaoGoodListData.getAdArr());
        if (list_banner.size() != 0) {
            mzBannerChildSort.setVisibility(View.VISIBLE);
            CommonBannerImage commonBannerImage = new CommonBannerImage(mContext, null);
            commonBannerImage.setType(1, mzBannerChildSort, list_banner);
            commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        } else {
            mzBannerChildSort.setVisibility(View.GONE);
        }
    }

    /**
     * Both copies of the sort bar are wired to the same handler.
     */
    private void setUI() {
        image_taobao_back.setOnClickListener(this);
        tv_taobao_search.setOnClickListener(this);
        image_change_type.setOnClickListener(this);
        tv_zonghe.setOnClickListener(this);
        relative_price.setOnClickListener(this);
        relative_salse.setOnClickListener(this);
        tv_choice.setOnClickListener(this);

        tv_zonghe_hidden.setOnClickListener(this);
        relative_price_hidden.setOnClickListener(this);
        relative_salse_hidden.setOnClickListener(this);
        tv_choice_hidden.setOnClickListener(this);
    }

    /**
     * Clears every selection in both sort bars, including the comprehensive and filter buttons,
     * then relights the arrows from priceStae and salseStae. Callers that want comprehensive
     * highlighted must select it again afterwards.
     */
    private void initTextViewState() {
        tv_choice.setSelected(false);
        tv_choice_hidden.setSelected(false);
        tv_zonghe.setSelected(false);
        tv_price.setSelected(false);
        tv_salse.setSelected(false);

        image_price_up.setSelected(false);
        image_price_down.setSelected(false);
        image_salse_up.setSelected(false);
        image_salse_down.setSelected(false);

        tv_zonghe_hidden.setSelected(false);
        tv_price_hidden.setSelected(false);
        tv_salse_hidden.setSelected(false);

        image_price_up_hidden.setSelected(false);
        image_price_down_hidden.setSelected(false);
        image_salse_up_hidden.setSelected(false);
        image_salse_down_hidden.setSelected(false);
        // For example, priceStae 1 and salseStae -1 lights only the price text and down arrow in
        // both bars.
        if (priceStae == 0) {
            tv_price.setSelected(true);
            image_price_up.setSelected(true);
            tv_price_hidden.setSelected(true);
            image_price_up_hidden.setSelected(true);
        } else if (priceStae == 1) {
            tv_price.setSelected(true);
            image_price_down.setSelected(true);
            tv_price_hidden.setSelected(true);
            image_price_down_hidden.setSelected(true);
        }
        if (salseStae == 0) {
            tv_salse.setSelected(true);
            image_salse_down.setSelected(true);
            tv_salse_hidden.setSelected(true);
            image_salse_down_hidden.setSelected(true);
        } else if (salseStae == 1) {
            tv_salse.setSelected(true);
            image_salse_up.setSelected(true);
            tv_salse_hidden.setSelected(true);
            image_salse_up_hidden.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Both sort-bar copies share these ids, so each case handles a tap on either copy.
        switch (v.getId()) {
            case R.id.relative_price:
                priceSorting();
                break;
            case R.id.image_change_type:
                // In topic mode the button shares instead of switching layouts: arguments are
                // fetched for "topicgood" and come back through getShareArgument.
                if (isFromProject) {
                    if (shareArgumentUtile==null){
                        shareArgumentUtile = new GetShareArgumentUtile();
                    }
                    shareArgumentUtile.setGetShareArgumentListenner(this);
                    shareArgumentUtile.getShareArgument(this,"topicgood");
                } else {
                    changeUIType();
                }

                break;
            case R.id.tv_zonghe:
                comprehensiveSorting();
                break;
            case R.id.relative_salse:
                salseSorting();
                break;
            case R.id.tv_choice:

                // The filter button stays highlighted until the next initTextViewState call.
                tv_choice.setSelected(true);
                tv_choice_hidden.setSelected(true);
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.tv_taobao_search:
                // Opens the search screen with the current keyword.
                String searchContent = tv_taobao_search.getText().toString();
                TaoBaoSearchActivity.openTaoBaoSearchActivity(mContext, searchContent);
                break;
            case R.id.image_taobao_back:

                finish();
                break;

            default:
                break;
        }
    }

    /**
     * ShareUtile is created on first use and reused for later shares.
     */
    @Override
    public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
        if (shareUtile==null){
            shareUtile = new ShareUtile(this,image_taobao_back);
        }
        shareUtile.openShare(imageUrl,contentUrl,content,title);
    }

    /**
     * Clears the order, sets sort type "1" and restarts at page 1, keeping any filter already in
     * the request.
     */
    private void comprehensiveSorting() {
        isLoadMore = false;
        currentPage = 1;
        priceStae = -1;
        salseStae = -1;
        initTextViewState();
        tv_zonghe.setSelected(true);
        tv_zonghe_hidden.setSelected(true);
        mTaoBaoGoodInfo.setPage(currentPage);
        mTaoBaoGoodInfo.setOrder("");
        mTaoBaoGoodInfo.setSortType("1");

        if (isFromProject) {
            initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
        } else {
            initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
        }

    }

    /**
     * Each tap cycles the price state -1 → 0 (order "1") → 1 (order "2") → 0, using sort type "3",
     * and clears the sales state.
     */
    private void priceSorting() {
        isLoadMore = false;
        currentPage = 1;
        salseStae = -1;
        priceStae++;
        if (priceStae >= 2) {
            priceStae = 0;
        }
        initTextViewState();
        if (priceStae == 0) {
            mTaoBaoGoodInfo.setOrder("1");

        } else {
            mTaoBaoGoodInfo.setOrder("2");

        }
        mTaoBaoGoodInfo.setPage(currentPage);
        mTaoBaoGoodInfo.setSortType("3");
        if (isFromProject) {
            initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
        } else {
            initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
        }
    }

    /**
     * Each tap cycles the sales state -1 → 0 (order "2") → 1 (order "1") → 0, using sort type "2",
     * and clears the price state.
     */
    private void salseSorting() {
        isLoadMore = false;
        currentPage = 1;
        priceStae = -1;
        salseStae++;
        if (salseStae >= 2) {
            salseStae = 0;
        }
        initTextViewState();
        if (salseStae == 0) {
            mTaoBaoGoodInfo.setOrder("2");
        } else {
            mTaoBaoGoodInfo.setOrder("1");
        }
        mTaoBaoGoodInfo.setPage(currentPage);
        mTaoBaoGoodInfo.setSortType("2");
        if (isFromProject) {
            initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
        } else {
            initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
        }
    }

    /**
     * Does nothing while the list is empty. Otherwise it toggles between list (1) and two-column
     * grid (2), swaps the inner layout manager, and rebinds the rows through the wrapper.
     */
    private void changeUIType() {
        if (list_good.size() != 0) {
            if (goodViewType == 1) {
                goodViewType = 2;
                image_change_type.setSelected(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                mRecycler_taobao_sort_list.setLayoutManager(gridLayoutManager);
            } else {
                goodViewType = 1;
                image_change_type.setSelected(false);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                mRecycler_taobao_sort_list.setLayoutManager(linearLayoutManager);
            }
            recyclerAdapterMoreItemTaoBao.setViewType(goodViewType);
            mRecyclerLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Back first closes an open filter drawer and consumes the key; otherwise the default handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * A topic category was tapped: sorting resets to comprehensive, the page to 1, and the
     * category id and name are sent with a topic request.
     */
    @Override
    public void selectItem(int position) {
        isLoadMore = false;
        currentPage = 1;
        priceStae = -1;
        salseStae = -1;
        initTextViewState();
        tv_zonghe.setSelected(true);
        tv_zonghe_hidden.setSelected(true);
        // The position comes from AdapterRecyclerSort, which is built on list_sort.
        GuessYourLikeData.DataBean.CateListBean cateListBean = list_sort.get(position);
        String catName = cateListBean.getF_cname();
        String catId = cateListBean.getF_cid();
        mTaoBaoGoodInfo.setPage(currentPage);
        mTaoBaoGoodInfo.setCateId(catId);
        mTaoBaoGoodInfo.setCateName(catName);
        mTaoBaoGoodInfo.setOrder("");
        mTaoBaoGoodInfo.setSortType("1");
        initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
    }


    /**
     * Listens on the outer recycler: it toggles the pinned sort bar while scrolling and asks for
     * the next page when scrolling stops at the end.
     */
    class OnscrollRecyclerListenner extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast holds because initUIS gives recyclerEmpty a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerEmpty.getLayoutManager();
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (isFromProject || isFromSort) {
                // Category mode shows the pinned bar once row 1 (the header sort bar) is the first
                // visible row. Topic mode uses row 0, which passes whenever any row is visible
                // (the first-visible position is -1 only when nothing is visible).
                int showPosition = isFromProject ? 0 : 1;
                if (firstVisibleItemPosition >= showPosition) {

                    relative_choice_hidden.setVisibility(View.VISIBLE);
                } else {
                    relative_choice_hidden.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerEmpty.getLayoutManager();

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            // Needs an idle scroll, the last outer row in view and permission to load more. With
            // three headers plus the placeholder the total is 4, so row 3 must be visible.
            if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - 1 && isCanLoadMore) {
                isLoadMore = true;
                // No further page is asked for until this one's response sets isCanLoadMore again.
                isCanLoadMore = false;
                currentPage++;
                mTaoBaoGoodInfo.setPage(currentPage);

                // Routes by topic id, the same way updateChoiceInfo does.
                if (TextUtils.isEmpty(mTopicId)) {
                    initGoodListData(new Gson().toJson(mTaoBaoGoodInfo));
                } else {
                    initTopicData(new Gson().toJson(mTaoBaoGoodInfo));
                }
            }
        }
    }
}
