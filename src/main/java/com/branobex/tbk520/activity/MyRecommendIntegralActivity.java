/*
 * Shows the user's recommendation score and a paged detail list requested through
 * GetCommonRequest, with this activity as the listener whose getCommonRequestData handles replies
 * of type 317. The list adapter is wrapped first in an EmptyWrapper showing the no-data layout,
 * then in a LoadMoreWrapper whose footer text tells whether more pages remain. currentPage,
 * allPage and isLoadMore are shared between the load-more listener and the reply handler: the
 * listener advances the page and sets isLoadMore, and the handler uses that flag to decide between
 * replacing and appending. The invite-friends row leads on to MyInviteFriendsActivity.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterRecyclerTaokeIncomeDetail;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.MorePoindListsData;
import com.branobex.tbk520.model.RecommendIntegralData;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;

/**
 * 我的推荐积分: the points earned by the friends one invited, and the way to those friends
 */
public class MyRecommendIntegralActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {

    private Context mContext;
    private ImageView image_back;
    private TextView tv_title;
    private TextView tv_recommend_integral;
    private RelativeLayout relative_my_invite_friend;
    private RecyclerView mRecyclerRecommendIntegral;
    /**
     * Handed to the adapter by reference and only cleared or appended in place, so the adapter
     * always sees the current rows.
     */
    private ArrayList<MorePoindListsData.DataBean> list_detail = new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    private TextView tv_load_more;
    private GetCommonRequest mCommonRequest;
    /**
     * 1-based page index; page 1 is requested in onCreate and the value is incremented on every
     * load-more trigger, even past allPage.
     */
    private int currentPage = 1;
    /**
     * Total page count from the latest reply; it stays 0 until the first reply, so an early
     * load-more moves currentPage to 2, fails the 2 <= 0 check and only shows the complete text.
     */
    private int allPage;
    /**
     * Set true once a later page is requested; while it is true, replies are appended to
     * list_detail instead of replacing it.
     */
    private boolean isLoadMore;

    public static void openMyRecommendIntegralActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyRecommendIntegralActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的推荐积分页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的推荐积分页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend_integral);
        mContext = this;
        mCommonRequest = new GetCommonRequest(mContext, this);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_recommend_integral = (TextView) findViewById(R.id.tv_recommend_integral);
        relative_my_invite_friend = (RelativeLayout) findViewById(R.id.relative_my_invite_friend);
        mRecyclerRecommendIntegral = (RecyclerView) findViewById(R.id.recycler_recommend_integral);
        tv_title.setText(R.string.my_recommend_integral);
        image_back.setOnClickListener(this);
        relative_my_invite_friend.setOnClickListener(this);
        initRecyclerUI();
        // Requests page 1 for the current user; the reply comes back through the listener passed
        // to mCommonRequest.
        mCommonRequest.getVouseMoneyDetailData(SettingUtiles.getUserId(mContext), currentPage, true);
    }

    private void initRecyclerUI() {
        mRecyclerRecommendIntegral.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterRecyclerTaokeIncomeDetail<MorePoindListsData.DataBean> adapter =
                new AdapterRecyclerTaokeIncomeDetail<>(mContext, R.layout.item_cash_coupons_recyclerview, list_detail);
        // The empty view sits inside the load-more wrapper, which is why notifyDataSetChanged is
        // called on mLoadMoreWrapper, the outermost adapter.
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.layout_no_data);
        mLoadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        View moreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) moreView.findViewById(R.id.tv_load_more);
        mLoadMoreWrapper.setLoadMoreView(moreView);
        mRecyclerRecommendIntegral.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the check: with allPage 3, two triggers request
                // pages 2 and 3, and a third sets currentPage to 4 and only changes the footer.
                currentPage++;
                if (currentPage <= allPage) {
                    tv_load_more.setText(R.string.tv_load_more_common);
                    isLoadMore = true;
                    mCommonRequest.getVouseMoneyDetailData(SettingUtiles.getUserId(mContext), currentPage, false);
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        if (type == 317) {
            RecommendIntegralData recommendIntegralData = GsonUtils.parseJSON(json, RecommendIntegralData.class);
            allPage = recommendIntegralData.getTotalPage();
            // Concatenating with "" passes text; an int given straight to setText would be read as
            // a string resource id.
            tv_recommend_integral.setText("" + recommendIntegralData.getRecommendScore());
            // A first-page reply replaces the rows, while a load-more reply adds its page after
            // them.
            if (!isLoadMore) {
                list_detail.clear();
            }
            list_detail.addAll(recommendIntegralData.getList());
            mLoadMoreWrapper.notifyDataSetChanged();
            // The footer text is derived from the row count and the current page against the total
            // by SettingUtiles.setLoadType.
            SettingUtiles.setLoadType(list_detail.size(), tv_load_more, currentPage, allPage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.relative_my_invite_friend://我的邀友
                MyInviteFriendsActivity.openMyInviteFriendsActivity(mContext);
                break;
        }
    }
}
