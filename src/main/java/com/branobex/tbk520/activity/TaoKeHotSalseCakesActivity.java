/*
 * Shows the goods of one topic, whose id and name come in through the Intent, inside a
 * pull-to-refresh list. The visible goods sit in two header views rather than in the list's own
 * adapter: a list holding the first three goods, and a one-column grid holding the rest plus every
 * later page. onCreate builds the views and then initHotSalseGood posts a getGoodslist request.
 * updateData fills the category strip from the first response only, then either splits page 1
 * across both headers or appends a later page to the grid. Scrolling to the footer asks for the
 * next page while isCanLoadMore is set, and picking a category resets paging and reloads page 1.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterListViewHotSalse;
import com.branobex.tbk520.adapter.AdapterPeopleGood;
import com.branobex.tbk520.adapter.AdapterRecyclerSort;
import com.branobex.tbk520.adapter.EmptyListViewAdapter;
import com.branobex.tbk520.commonclass.GetShareArgumentUtile;
import com.branobex.tbk520.model.GuessYourLikeData;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ShareUtile;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.branobex.tbk520.widget.GridView4ScrollView;
import com.branobex.tbk520.widget.ListView4ScrollView;

import java.util.ArrayList;
import java.util.List;

public class TaoKeHotSalseCakesActivity extends BaseActivityPermisionActivity implements View.OnClickListener, AdapterRecyclerSort.SelectRecyclerItemListenner, GetShareArgumentUtile.ShareArgumentInterface {


  /**
   * 专题的ID
   */
  private static final String PROJECT_ID_KEY = "project_id";
  /**
   * 专题的名称
   */
  private static final String PROJECT_NAME_KEY = "project_name";

  private Context mContext;
  private ImageView image_back;
  private TextView tv_title;//专题的名称

  private TextView tv_load_more;
  private ImageView image_share;

  private PullToRefreshListView pullToRefresh_taobao_sentiment;

  private ArrayList<GuessYourLikeData.DataBean.CateListBean> list_sort = new ArrayList<>();//排序的数据


  private LinearLayout linear_project;
  private LinearLayout linear_no_data;
  private LinearLayout linear_bottom_no_data;
  private RecyclerView recycler_sort;

  private AdapterRecyclerSort<GuessYourLikeData.DataBean.CateListBean> mAdapterRecyclerSort;


  private ListView4ScrollView listview_hot_salse;
  private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_hot_salse = new ArrayList<>();//热销的数据
  private AdapterListViewHotSalse<TaoBaoHomeData.DataBean.GoodsArrBean> mAdapterListViewHotSalse;

  private GridView4ScrollView gridview_hot_salse;
  private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_sentiment = new ArrayList<>();//好评的数据
  private AdapterPeopleGood<TaoBaoHomeData.DataBean.GoodsArrBean> mAdapterGridViewTaoBaoHomeGuessLike;

  private ListView mListView;


  /**
   * True until the first response is handled. Only that response fills the category strip, so
   * later category switches leave the strip as it is.
   */
  private boolean isFirstIn = true;

  private ShareUtile shareUtile;
  private GetShareArgumentUtile shareArgumentUtile;
  /**
   * Tells updateData and the error handler whether the pending request is a next page or a fresh
   * page 1. A next page is appended to the grid and has its page number rolled back on failure; a
   * fresh page 1 rebuilds both lists.
   */
  private boolean isLoadMore;
  /**
   * Gate for the end-of-list listener. It is set true only when a response returns at least
   * pageSize goods, and cleared whenever a request is sent.
   */
  private boolean isCanLoadMore;
  private int currentPage = 1;
  /**
   * Recomputed before every request. updateData also uses it as the threshold that decides whether
   * another page exists.
   */
  private int pageSize = 10;


  private String mProjectId;
  private String mProjectName;
  /**
   * Category picked in the strip. It is null until selectItem runs, and the request leaves out
   * cateId and cateName while it is empty.
   */
  private String mCatId;
  private String mCatName;


  /**
   * Puts the topic id and name under the same keys that onCreate reads back.
   */
  public static void openTaoKeHotSalseCakesActivity(Context mContext, String projectId, String topicName) {
    Intent intent = new Intent(mContext, TaoKeHotSalseCakesActivity.class);
    intent.putExtra(PROJECT_ID_KEY, projectId);
    intent.putExtra(PROJECT_NAME_KEY, topicName);
    mContext.startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("热销榜单页面");
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("热销榜单页面");
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tao_ke_hot_salse_cakes);
    mProjectId = getIntent().getStringExtra(PROJECT_ID_KEY);
    mProjectName = getIntent().getStringExtra(PROJECT_NAME_KEY);
    mContext = this;
    findView();
    setView();
    initHotSalseGood();
  }

  private void findView() {

    linear_project = (LinearLayout) findViewById(R.id.linear_project);
    linear_no_data = (LinearLayout) findViewById(R.id.linear_no_data);
    findViewById(R.id.tv_title_line).setVisibility(View.GONE);
    image_back = (ImageView) findViewById(R.id.image_back);
    image_back.setImageResource(R.mipmap.nav_back);
    tv_title = (TextView) findViewById(R.id.tv_title);
    findViewById(R.id.relative_message_popup).setVisibility(View.VISIBLE);
    findViewById(R.id.image_more).setVisibility(View.GONE);
    image_share = (ImageView) findViewById(R.id.image_share);
    image_share.setImageResource(R.mipmap.nav_share);
    recycler_sort = (RecyclerView) findViewById(R.id.recycler_sort);
    pullToRefresh_taobao_sentiment = (PullToRefreshListView) findViewById(R.id.pullToRefresh_taobao_sentiment);
    // Pull gestures are turned off; the widget is used only for its last-item-visible callback.
    pullToRefresh_taobao_sentiment.setMode(PullToRefreshBase.Mode.DISABLED);




    mListView = pullToRefresh_taobao_sentiment.getRefreshableView();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recycler_sort.setLayoutManager(linearLayoutManager);
    mAdapterRecyclerSort = new AdapterRecyclerSort<>(mContext, R.layout.layout_item_recycler_sort, list_sort, this);
    recycler_sort.setAdapter(mAdapterRecyclerSort);

    // Goods are not shown through this adapter. They appear inside the two header views added
    // below.
    EmptyListViewAdapter emptyListViewAdapter = new EmptyListViewAdapter(mContext);
    mListView.setAdapter(emptyListViewAdapter);

    // Headers appear in the order they are added, so the top-three list sits above the grid.
    initHeaderAllHotGood();
    initHeaderSentiment();
    // The footer shows load-more status text. It stays hidden until the first response arrives.
    View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
    tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
    tv_load_more.setVisibility(View.GONE);
    mListView.addFooterView(footView);
    pullToRefresh_taobao_sentiment.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
      @Override
      public void onLastItemVisible() {
        // Example: if page 1 returned a full 9 goods, reaching the end moves to page 2 and
        // requests 10 more. After a short page, only the "complete" text is shown.
        if (isCanLoadMore) {
          isLoadMore = true;
          // No further page is asked for until this one's response sets isCanLoadMore again.
          isCanLoadMore = false;
          currentPage++;
          tv_load_more.setText(R.string.tv_load_more_common);
          initHotSalseGood();
        } else {
          tv_load_more.setText(R.string.tv_load_more_complete);
        }
      }
    });
  }

  private void initHeaderAllHotGood() {
    // Both headers inflate the same layout and differ only in which parts are shown and which
    // adapter is bound.
    View allHotSalseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_guess, null);
    allHotSalseLayout.findViewById(R.id.tv_line_top).setVisibility(View.VISIBLE);
    allHotSalseLayout.findViewById(R.id.linear_hot_salse).setVisibility(View.VISIBLE);
    allHotSalseLayout.findViewById(R.id.tv_guess).setVisibility(View.GONE);
    ((TextView) allHotSalseLayout.findViewById(R.id.tv_item_title)).setText(R.string.all_hot_good);
    listview_hot_salse = (ListView4ScrollView) allHotSalseLayout.findViewById(R.id.listview_hot_salse);
    listview_hot_salse.setVisibility(View.VISIBLE);
    mAdapterListViewHotSalse = new AdapterListViewHotSalse<TaoBaoHomeData.DataBean.GoodsArrBean>(mContext,
            R.layout.layout_item_listview_all_hot_salse);
    mAdapterListViewHotSalse.setArrayListData(list_hot_salse);
    listview_hot_salse.setAdapter(mAdapterListViewHotSalse);
    mListView.addHeaderView(allHotSalseLayout);
  }


  private void initHeaderSentiment() {
    View hotSalseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_taobao_home_guess, null);
    // Only the second header's bottom no-data view is kept. updateData shows it when page 1 holds
    // three goods or fewer.
    linear_bottom_no_data = (LinearLayout) hotSalseLayout.findViewById(R.id.linear_bottom_no_data);

    hotSalseLayout.findViewById(R.id.tv_line_top).setVisibility(View.VISIBLE);
    hotSalseLayout.findViewById(R.id.linear_hot_salse).setVisibility(View.VISIBLE);
    hotSalseLayout.findViewById(R.id.tv_guess).setVisibility(View.GONE);
    ((TextView) hotSalseLayout.findViewById(R.id.tv_item_title)).setText(R.string.people_good);
    gridview_hot_salse = (GridView4ScrollView) hotSalseLayout.findViewById(R.id.gridview_guess_like);
    gridview_hot_salse.setNumColumns(1);
    mAdapterGridViewTaoBaoHomeGuessLike = new AdapterPeopleGood<TaoBaoHomeData.DataBean.GoodsArrBean>(mContext,
            R.layout.item_recycler_search_guess_like);
    mAdapterGridViewTaoBaoHomeGuessLike.setArrayListData(list_sentiment);
    gridview_hot_salse.setAdapter(mAdapterGridViewTaoBaoHomeGuessLike);


    mListView.addHeaderView(hotSalseLayout);
  }

  private void initHotSalseGood() {
    // Page 1 asks for 9 goods and later pages ask for 10. Example: a full page 1 puts 3 goods in
    // the top list and 6 in the grid, then each full later page adds 10 to the grid.
    pageSize = currentPage <= 1 ? 9 : 10;
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("action", "getGoodslist");
    jsonObject.addProperty("page", currentPage);
    jsonObject.addProperty("pageSize", pageSize);
    jsonObject.addProperty("topicId", mProjectId);
    // Category filters are sent only after a category has been picked.
    if (!TextUtils.isEmpty(mCatId)) {
      jsonObject.addProperty("cateId", mCatId);
    }
    if (!TextUtils.isEmpty(mCatName)) {
      jsonObject.addProperty("cateName", mCatName);
    }
    String info = new Gson().toJson(jsonObject);
    ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
      @Override
      public void onResponse(String info) {
        // The footer is made visible on every response. updateData hides it again when page 1
        // holds three goods or fewer.
        tv_load_more.setVisibility(View.VISIBLE);
        GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(info, GuessYourLikeData.class);
        updateData(guessYourLikeData);

      }

      @Override
      public void onErrorResponse(VolleyError volleyError) {
        // A failed next page is asked for again on the next scroll to the end.
        if (isLoadMore) {
          currentPage--;
          isCanLoadMore = true;
        }
      }
    });

  }


  /**
   * Applies one response to the views. isLoadMore chooses between rebuilding both lists from page
   * 1 and appending to the grid. In both cases pageSize then decides whether another page may be
   * requested.
   */
  private void updateData(GuessYourLikeData guessYourLikeData) {
    if (isFirstIn) {
      isFirstIn = false;
      //刷新排序的数据
      ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = guessYourLikeData.getData().getCateList();
      list_sort.clear();
      list_sort.addAll(cateList);
      if (list_sort.size() == 0) {
        linear_project.setVisibility(View.GONE);
      } else {
        linear_project.setVisibility(View.VISIBLE);
        mAdapterRecyclerSort.notifyDataSetChanged();
      }
    }
    //更新数据
    List<TaoBaoHomeData.DataBean.GoodsArrBean> goodList = guessYourLikeData.getData().getGoodList();
    if (!isLoadMore) {
      list_hot_salse.clear();
      list_sentiment.clear();
      // Copies at most the first three goods into the top list.
      for (int i = 0; i < goodList.size(); i++) {
        if (i < 3) {
          list_hot_salse.add(goodList.get(i));
        }
      }

      // Copies every good after the ones already in the top list. Example: with 9 goods and 3 on
      // top, i runs 0 to 5 and copies indices 3 to 8. With 2 goods, both go on top and the grid
      // gets none.
      for (int i = 0; i < goodList.size(); i++) {
        if (list_hot_salse.size() + i < goodList.size()) {
          list_sentiment.add(goodList.get(i + list_hot_salse.size()));
        }

      }
      // The grid's adapter is notified at the end of the method, for both branches.
      mAdapterListViewHotSalse.notifyDataSetChanged();
      // Scrolls back to the top, since page 1 is also reloaded after a category change.
      mListView.setSelection(0);
      if (goodList.size() == 0) {
        linear_no_data.setVisibility(View.VISIBLE);
        pullToRefresh_taobao_sentiment.setVisibility(View.GONE);
      } else {
        linear_no_data.setVisibility(View.GONE);
        pullToRefresh_taobao_sentiment.setVisibility(View.VISIBLE);
        // More than three goods means the grid has content, so the load-more footer replaces the
        // bottom no-data view.
        if (goodList.size() > 3) {
          tv_load_more.setVisibility(View.VISIBLE);
          linear_bottom_no_data.setVisibility(View.GONE);
        } else {
          tv_load_more.setVisibility(View.GONE);
          linear_bottom_no_data.setVisibility(View.VISIBLE);
        }

      }
    } else {
      // Later pages go only to the grid; the top list keeps page 1's first three goods.
      list_sentiment.addAll(goodList);
    }
    // Example: page 1 with pageSize 9 returning 7 goods turns paging off and shows the "complete"
    // text. Returning 9 goods allows page 2.
    if (goodList.size() < pageSize) {
      isCanLoadMore = false;
      tv_load_more.setText(R.string.tv_load_more_complete);
    } else {
      isCanLoadMore = true;
    }

    mAdapterGridViewTaoBaoHomeGuessLike.notifyDataSetChanged();
  }


  private void setView() {
    tv_title.setText(mProjectName);
    image_back.setOnClickListener(this);
    image_share.setOnClickListener(this);
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.image_share:
        // The share helper is created once, and its listener is set again on each tap. The
        // arguments arrive asynchronously in getShareArgument.
        if (shareArgumentUtile == null) {
          shareArgumentUtile = new GetShareArgumentUtile();
        }
        shareArgumentUtile.setGetShareArgumentListenner(this);
        shareArgumentUtile.getShareArgument(this, "topichot");
        break;
      case R.id.image_back:
        finish();
        break;
    }
  }

  @Override
  public void selectItem(int position) {
    // Resets paging to page 1 with the new category, so updateData rebuilds both lists. Clearing
    // isCanLoadMore blocks scroll-triggered loads until the response arrives.
    mCatId = list_sort.get(position).getF_cid();
    mCatName = list_sort.get(position).getF_cname();
    isLoadMore = false;
    isCanLoadMore = false;
    currentPage = 1;
    initHotSalseGood();
  }


  @Override
  public void getShareArgument(String imageUrl, String contentUrl, String title, String content) {
    if (shareUtile == null) {
      // The share helper is created on first use and reused for later shares.
      shareUtile = new ShareUtile(this, image_back);
    }
    shareUtile.openShare(imageUrl, contentUrl, content, title);
  }
}
