/*
 * Screen that shows the inviting friend and a list of invited friends inside a
 * CustomNestedScrollView wrapped by a SmartRefreshLayout. onCreate creates the list, finds the
 * views, configures refresh and the adapter, wires pull-to-refresh and load-more, and calls
 * initData. The adapter holds the same ArrayList that the other methods change in place. After
 * each change they call notifyDataSetChanged, so the RecyclerView redraws from that list.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterRecyclerMyInviteFriend;
import com.branobex.tbk520.widget.CustomNestedScrollView;

import java.util.ArrayList;

/**
 * @ 我的邀请好友
 */

public class MyInviteFriendsActivity extends BaseActivityPermisionActivity {
    private CustomNestedScrollView mNestedScrollView;
    private SmartRefreshLayout smartRefresh;
    /**
     * Set in onCreate before findView, because the refresh header, footer and layout manager are
     * built with it.
     */
    private Context mContext;
    private TextView tv_title_bar;

    private ImageView imageUpFriend;//上级朋友头像
    private TextView tv_user_name;//上级朋友姓名
    private TextView tv_up_phone;//上级朋友手机号
    private TextView tv_invited_time;//邀请好友时间

    private RecyclerView mRecyclerMyInvite;//列表
    /**
     * Shared by reference with the adapter. It must be cleared and refilled, not replaced, or the
     * adapter would keep showing the old list.
     */
    private ArrayList<String> list_my_invite;
    private AdapterRecyclerMyInviteFriend mAdapterRecyclerMyInviteFriend;

    /**
     * Pull-to-refresh sets isLoadMore to false and mCurrentPage back to 1. Each allowed load-more
     * sets isLoadMore to true and increments the page, so after two load-mores the page is 3.
     */
    private boolean isLoadMore = false;//是否是加载更多
    private boolean isCanLoadMore = true;//是否能够加载更多
    private int mCurrentPage = 1;

    private LinearLayout linear_no_data;

    public static void openMyInviteFriendsActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyInviteFriendsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_friends);
        list_my_invite = new ArrayList<>();
        mContext = MyInviteFriendsActivity.this;
        findView();
        setViewListenner();
        initData();
    }

    private void findView() {
        tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
        tv_title_bar.setText(getResources().getString(R.string.my_invite_friend));
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        mNestedScrollView = (CustomNestedScrollView) findViewById(R.id.nestedScrollView);
        // The scroll view is given the refresh layout it sits in.
        mNestedScrollView.setRefreshView(smartRefresh);

        imageUpFriend = (ImageView) findViewById(R.id.image_user);//上级朋友头像
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);//上级朋友姓名
        tv_up_phone = (TextView) findViewById(R.id.tv_phone);//上级朋友手机号
        tv_invited_time = (TextView) findViewById(R.id.tv_invited_time);//邀请好友时间
        mRecyclerMyInvite = (RecyclerView) findViewById(R.id.recyclerMyInvite);
        linear_no_data = (LinearLayout) findViewById(R.id.linear_no_data);
        // With nested scrolling off, the RecyclerView scrolls along with the outer scroll view
        // instead of separately.
        mRecyclerMyInvite.setNestedScrollingEnabled(false);

        //滚动到底部时自动加载更多
        smartRefresh.setEnableAutoLoadMore(true);
        //设置刷新头布局和脚布局
        smartRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        //内容不满一屏时不允许加载更多
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        smartRefresh.setEnableScrollContentWhenLoaded(true);//加载更多的时候，是否可以滚动

        // The adapter must exist before initData runs, because initData calls notifyDataSetChanged
        // on it.
        setMyInviteAdapter();
    }

    //设置adapter
    private void setMyInviteAdapter(){
        //设置layoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerMyInvite.setLayoutManager(linearLayoutManager);
        //设置adapter
        mAdapterRecyclerMyInviteFriend = new AdapterRecyclerMyInviteFriend(mContext , R.layout.item_recycler_my_invite_friend , list_my_invite);
        mRecyclerMyInvite.setAdapter(mAdapterRecyclerMyInviteFriend);
    }


    //下拉刷新和加载更多
    private void setViewListenner() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging state is reset before initData, so the next load-more increments from
                // page 1.
                isLoadMore = false;
                mCurrentPage = 1;
                initData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isCanLoadMore) {
                    // The footer's loading state is ended right away, before the list changes.
                    smartRefresh.finishLoadMore();
                    isLoadMore = true;
                    mCurrentPage++;
                    list_my_invite.add("");
                    list_my_invite.add("");

                    // A full notify is used, so every row is rebound after the append.
                    mAdapterRecyclerMyInviteFriend.notifyDataSetChanged();
                }
            }
        });
    }


    private void initData() {
        // Ends any running pull-to-refresh. On the first call from onCreate no refresh is running.
        smartRefresh.finishRefresh();

        // Empties the list shared with the adapter before it is refilled.
        list_my_invite.clear();
        for(int i = 0 ; i < 3 ; i++){
            list_my_invite.add("a");//测试数据
            list_my_invite.add("a");
        }
        list_my_invite.add("a");

        // The no-data view is shown only when the list is empty; otherwise it is hidden.
        linear_no_data.setVisibility(list_my_invite.size() == 0 ? View.VISIBLE : View.GONE);
        mAdapterRecyclerMyInviteFriend.notifyDataSetChanged();
        //延迟10毫秒
        imageUpFriend.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.scrollTo(0, 0);
            }
        }, 10);
    }

}
