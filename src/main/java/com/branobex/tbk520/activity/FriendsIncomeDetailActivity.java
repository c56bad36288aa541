/*
 * Shows a friend's income detail screen: a header with user fields, and a RecyclerView of income
 * rows inside a nested scroll view wrapped by a SmartRefreshLayout. The row list is filled locally
 * with empty strings. A pull-to-refresh resets it to seven entries, each load-more appends two,
 * and the adapter is notified after every change. The friend id arrives through the launching
 * intent under FRIEND_ID_KEY.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterRecyclerFriendIncomeDetail;
import com.branobex.tbk520.widget.CircleImageView;
import com.branobex.tbk520.widget.CustomNestedScrollView;

import java.util.ArrayList;

public class FriendsIncomeDetailActivity extends BaseActivityPermisionActivity {
    private TextView tv_title_bar;
    private SmartRefreshLayout smartRefresh;
    private CustomNestedScrollView mNestedScrollView;
    private CircleImageView image_user;
    private TextView tv_user_name;
    private TextView tv_phone;
    private TextView tv_all_income;
    private RecyclerView mRecyclerIncomeDetail;
    private Context mContext;
    /**
     * Set false on refresh and true on load-more.
     */
    private boolean isLoadMore = false;
    private ArrayList<String> list_income_detail;
    private AdapterRecyclerFriendIncomeDetail mAdapterRecyclerFriendIncomeDetail;
    /**
     * Extra key shared by the launcher method and onCreate, so the id written there is the one
     * read back.
     */
    private static final String FRIEND_ID_KEY = "friend_id";
    private boolean isCanLoadMore = true;
    /**
     * Page counter: reset to 1 on refresh and advanced by one on each load-more.
     */
    private int mCurrentPage = 1;

    private String mFriendId;

    public static void openFriendsIncomeDetailActivity(Context mContext, String friendId) {
        Intent intent = new Intent(mContext, FriendsIncomeDetailActivity.class);
        intent.putExtra(FRIEND_ID_KEY, friendId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_income_detail);
        mFriendId = getIntent().getStringExtra(FRIEND_ID_KEY);
        mContext = this;
        // The list must exist before findView, which builds the adapter around this same list
        // instance. Later clear and add calls reach the screen through notifyDataSetChanged.
        list_income_detail = new ArrayList<>();
        findView();
        setViewListenner();
        initDatas();
    }

    private void findView() {
        tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
        tv_title_bar.setText(getResources().getString(R.string.friend_income_detail));
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        mNestedScrollView = (CustomNestedScrollView) findViewById(R.id.nestedScrollView);
        image_user = (CircleImageView) findViewById(R.id.image_user);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_all_income = (TextView) findViewById(R.id.tv_all_income);
        //设置累计收益
        tv_all_income.setVisibility(View.VISIBLE);
        //设置邀请时间
        findViewById(R.id.tv_invited_time).setVisibility(View.GONE);


        mRecyclerIncomeDetail = (RecyclerView) findViewById(R.id.recyclerIncomeDetail);
        // Hands the refresh layout to the custom scroll view that sits inside it.
        mNestedScrollView.setRefreshView(smartRefresh);
        //设置触底自动加载
        smartRefresh.setEnableAutoLoadMore(true);
        //不足一页时是否加载更多
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        smartRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        //关闭RecyclerView的惯性滑动
        mRecyclerIncomeDetail.setNestedScrollingEnabled(false);
        setIncomDetailAdapter();
    }

    private void setIncomDetailAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerIncomeDetail.setLayoutManager(linearLayoutManager);

        mAdapterRecyclerFriendIncomeDetail = new AdapterRecyclerFriendIncomeDetail(mContext, R.layout.item_recycler_income_detail, list_income_detail);
        mRecyclerIncomeDetail.setAdapter(mAdapterRecyclerFriendIncomeDetail);

    }

    private void setViewListenner() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh returns to page 1 and leaves load-more mode before the rows are
                // rebuilt.
                mCurrentPage = 1;
                isLoadMore = false;
                initDatas();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isCanLoadMore) {
                    // Loading is finished at once because the rows are appended synchronously
                    // right after.
                    smartRefresh.finishLoadMore();
                    isLoadMore = true;
                    mCurrentPage++;
                    list_income_detail.add("");
                    list_income_detail.add("");
                    mAdapterRecyclerFriendIncomeDetail.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces the list with seven empty rows. finishRefresh ends a running pull-to-refresh, and
     * the method also runs once at creation.
     */
    private void initDatas() {
        list_income_detail.clear();
        list_income_detail.add("");
        list_income_detail.add("");
        list_income_detail.add("");
        list_income_detail.add("");
        list_income_detail.add("");
        list_income_detail.add("");
        list_income_detail.add("");
        smartRefresh.finishRefresh();
        mAdapterRecyclerFriendIncomeDetail.notifyDataSetChanged();
    }
}
