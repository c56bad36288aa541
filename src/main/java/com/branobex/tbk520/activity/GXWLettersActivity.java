/*
 * Shows a paged list of articles fetched from the server, each row showing a title and a
 * yyyy.MM.dd date. initLettersData posts the current page number; the first response replaces the
 * list, later ones append, and allPage from each reply bounds paging. A LoadMoreWrapper adds a
 * footer row after the items, and its load-more trigger advances currentPage and requests the next
 * page. Tapping a row opens the article detail by its id.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.branobex.tbk520.R;
import com.branobex.tbk520.model.Acticle;
import com.branobex.tbk520.model.ArticleList;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享快报
 */
public class GXWLettersActivity extends BaseActivityPermisionActivity {
    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recycler_letters;
    private RecyclerItemListenner recyclerItemListenner;
    /**
     * Wraps the article adapter with a footer row. The wrapper is the adapter set on the
     * RecyclerView, so list changes are notified on it.
     */
    private LoadMoreWrapper recyclerLoadMoreWrapper;
    //上拉加载的提示文字
    private TextView tv_load_more;
    /**
     * Total page count from the latest reply; 0 until the first reply arrives.
     */
    private int allPage;
    /**
     * Set true once a next page is requested and not reset afterwards. It makes onResponse append
     * instead of replace, and it makes an error roll currentPage back.
     */
    private boolean isLoadMore;

    private ArrayList<ArticleList> list_article = new ArrayList<>();

    private int currentPage = 1;

    public static void openLettersActivity(Context mContext) {
        Intent intent = new Intent(mContext, GXWLettersActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gxwletters);

        initUI();
        setUI();
        initLettersData();
    }

    /**
     * 设置数据
     */
    private void initLettersData() {
        JsonObject jsonObject = new JsonObject();
        // The body carries only the page number, e.g. currentPage 2 gives {"page":2}.
        jsonObject.addProperty("page", currentPage);
        ApiClient.request_article_data(GXWLettersActivity.this, jsonObject.toString(), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed next page is asked for again when the footer shows next.
                if (isLoadMore) {
                    currentPage--;
                }
            }

            @Override
            public void onResponse(String json) {
                if (!isLoadMore) {
                    // The first load replaces the list, so a repeated first request does not
                    // duplicate rows.
                    list_article.clear();
                }
                Acticle acticle = GsonUtils.parseJSON(json, Acticle.class);
                List<ArticleList> articleList = acticle.getArticleList();
                // New articles are appended in the order the reply lists them.
                list_article.addAll(articleList);
                allPage = acticle.getTotalPage();
                // The footer text is updated from the list size, the current page and the total
                // page count.
                SettingUtiles.setLoadType(list_article.size(), tv_load_more, currentPage, allPage);
                // The wrapper is notified rather than the inner adapter, because it is what the
                // RecyclerView displays.
                recyclerLoadMoreWrapper.notifyDataSetChanged();
            }
        });
    }

    private void initUI() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycler_letters = (RecyclerView) findViewById(R.id.recycler_letters);
    }

    private void setUI() {
        tv_title.setText("共享快报");
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GXWLettersActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_letters.setLayoutManager(linearLayoutManager);
        RecyclerLetterAdapter recyclerLetterAdapter = new RecyclerLetterAdapter(GXWLettersActivity.this, R.layout.item_recycler_letters, list_article);
        recyclerLoadMoreWrapper = new LoadMoreWrapper(recyclerLetterAdapter);
        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        // The footer text starts hidden.
        tv_load_more.setVisibility(View.GONE);
        recyclerLoadMoreWrapper.setLoadMoreView(footView);
        recycler_letters.setAdapter(recyclerLoadMoreWrapper);
        recyclerLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currentPage is advanced only when a next page exists. With allPage 3, requests go
                // out for pages 2 and 3, and the next trigger shows the completed text. Until the
                // first response sets allPage it is 0, so every trigger takes the else branch.
                if (currentPage < allPage) {
                    currentPage++;
                    isLoadMore = true;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initLettersData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
        recyclerItemListenner = new RecyclerItemListenner();
        recyclerLetterAdapter.setOnItemClickListener(recyclerItemListenner);
    }

    class RecyclerLetterAdapter extends CommonAdapter<ArticleList> {

        public RecyclerLetterAdapter(Context context, int layoutId, List<ArticleList> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ArticleList articleList, int position) {
            TextView tv_letter_title = holder.getView(R.id.tv_letter_title);
            TextView tv_time = holder.getView(R.id.tv_time);
            tv_letter_title.setText(articleList.getTitle());
            tv_time.setText(SettingUtiles.getTime(articleList.getAddTime(), "yyyy.MM.dd"));
        }
    }

    class RecyclerItemListenner implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            //进入详情
            ArticleList articleList = list_article.get(position);
            // The footer row comes after all items, so a row's position is also its index in
            // list_article.
            LettersDetailActivity.openLettersDetailActivity(GXWLettersActivity.this, articleList.getArticleId());
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    }
}
