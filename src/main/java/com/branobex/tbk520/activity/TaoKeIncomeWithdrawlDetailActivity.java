/*
 * One screen with two modes chosen by the from_type extra. Mode 2 shows a paged list of withdrawal
 * records; any other value shows two tabs over a ViewPager. onCreate sets the title and calls one
 * of the two init methods, each making only its own views visible. The withdrawal list fetches 10
 * records per page. A full page means another may exist, so isCanLoadMore gates the next request,
 * while currentPage and isLoadMore choose between replacing and appending.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterRecyclerViewTaoKeWithdrawlDetail;
import com.branobex.tbk520.adapter.AdapterTabViewPager;
import com.branobex.tbk520.model.MorePoindListsData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细(fromType 1, tabs of TaoKeIncomeDetailFragment) / 提现记录(fromType 2)
 */
public class TaoKeIncomeWithdrawlDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    private static final String FROM_TYPE_KEY = "from_type";
    /**
     * getPointList type of the withdrawal records; tab position + 1 gives the same type.
     */
    private static final int WITHDRAWL_TYPE = 2;
    /**
     * Used both as the requested size and as the test for whether more pages may exist.
     */
    private static final int PAGESIZE = 10;
    private Context mContext;
    private int mFromType;
    private ImageView image_back;
    private TextView tv_title;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RecyclerView mRecyclerWithdrawl;
    private ArrayList<MorePoindListsData.DataBean> list_withdrawl = new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    private TextView tv_load_more;
    private int currentPage = 1;
    private boolean isLoadMore;
    /**
     * Starts true and becomes false once a response returns fewer than PAGESIZE records.
     */
    private boolean isCanLoadMore = true;

    public static void openTaoKeIncomeWithdrawlDetailActivity(Context mContext, int fromType) {
        Intent intent = new Intent(mContext, TaoKeIncomeWithdrawlDetailActivity.class);
        intent.putExtra(FROM_TYPE_KEY, fromType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same test as onCreate: 2 is the withdrawal record page and every other value is the
        // income page.
        MobclickAgent.onPageStart(mFromType == 2 ? "提现记录页面" : "收益明细页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mFromType == 2 ? "提现记录页面" : "收益明细页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_ke_income_withdrawl_detail);
        mContext = this;
        // A missing extra gives 1, the income tabs.
        mFromType = getIntent().getIntExtra(FROM_TYPE_KEY, 1);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mTabLayout = (TabLayout) findViewById(R.id.tab_income_detail);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_income_detail);
        mRecyclerWithdrawl = (RecyclerView) findViewById(R.id.recycler_withdrawl_detail);
        image_back.setOnClickListener(this);
        if (mFromType == 2) {
            tv_title.setText(R.string.withdrawl_record);
            initWithdrawlUI();
        } else {
            tv_title.setText(R.string.income_detail);
            initIncomeUI();
        }
    }

    //收益明细: one TaoKeIncomeDetailFragment per tab
    private void initIncomeUI() {
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        ArrayList<String> list_title = new ArrayList<>();
        list_title.add(getString(R.string.income_tab));
        list_title.add(getString(R.string.withdrawl_tab));
        // The two titles go to the adapter, and setupWithViewPager takes the tab labels from it.
        AdapterTabViewPager<String> adapterTabViewPager = new AdapterTabViewPager<>(getSupportFragmentManager());
        adapterTabViewPager.setTitleData(list_title);
        mViewPager.setAdapter(adapterTabViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    //提现记录
    private void initWithdrawlUI() {
        mRecyclerWithdrawl.setVisibility(View.VISIBLE);
        mRecyclerWithdrawl.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterRecyclerViewTaoKeWithdrawlDetail<MorePoindListsData.DataBean> adapter =
                new AdapterRecyclerViewTaoKeWithdrawlDetail<>(mContext, R.layout.item_recycler_taoke_withdrawl_detail, list_withdrawl);
        // The wrapper order matches the order list: EmptyWrapper shows layout_no_data while the
        // list is empty, and LoadMoreWrapper adds the footer.
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.layout_no_data);
        mLoadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
        mLoadMoreWrapper.setLoadMoreView(loadMoreView);
        mRecyclerWithdrawl.setAdapter(mLoadMoreWrapper);
        // The first page is requested at once. The load-more listener is installed only when its
        // response arrives.
        getWithdrawlData();
    }

    private void getWithdrawlData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("pageSize", PAGESIZE);
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        // For example {"page":1,"pageSize":10,"userId":…,"type":2}.
        jsonObject.addProperty("type", WITHDRAWL_TYPE);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_user_get_more_point(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                // Installed on each response, replacing the earlier one, so no page request can
                // start before the first page has answered.
                mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // With 10 records in the last response, page 2 is requested. With 4
                        // records, the footer shows the complete text. When the last page is
                        // exactly full, one more request comes back empty and sets the flag false.
                        if (isCanLoadMore) {
                            isLoadMore = true;
                            ++currentPage;
                            tv_load_more.setText(R.string.tv_load_more_common);
                            getWithdrawlData();
                        } else {
                            tv_load_more.setText(R.string.tv_load_more_complete);
                        }
                    }
                });
                MorePoindListsData morePoindListsData = GsonUtils.parseJSON(json, MorePoindListsData.class);
                // When the result is false, the list and isCanLoadMore stay unchanged.
                if (morePoindListsData.isResult()) {
                    List<MorePoindListsData.DataBean> dataBeen = morePoindListsData.getData();
                    // isLoadMore becomes true at the first load-more and is never reset, so only
                    // the first response clears the list.
                    if (!isLoadMore) {
                        list_withdrawl.clear();
                    }
                    list_withdrawl.addAll(dataBeen);
                    isCanLoadMore = dataBeen.size() == PAGESIZE;
                    mLoadMoreWrapper.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
        }
    }
}
