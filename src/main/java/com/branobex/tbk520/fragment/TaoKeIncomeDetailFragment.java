/*
 * Paged list of income-detail entries for one tab, whose position comes from getFragment's
 * arguments and is sent as request type position plus one. The first onCreateView inflates the
 * layout, builds the adapter chain in initUI and requests page 1; later calls return the same
 * view. getIncomeDetailData posts page, pageSize, userId and type through ApiClient, and its
 * callbacks fill list_income_detail and attach LoadMoreListenner, which asks for the next page
 * when the load-more row is reached. currentPage, isLoading, isLoadMore and isCanLoadMore are
 * shared between the listener and the callbacks to keep page requests from overlapping.
 */
package com.branobex.tbk520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterRecyclerTaokeIncomeDetail;
import com.branobex.tbk520.model.MorePoindListsData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/*淘客收益明细*/

public class TaoKeIncomeDetailFragment extends BasePermisionFragment {

    private Context mContext;
    private View mLayout;
    /**
     * Cleared only by a reply that arrives before any load-more request; each later page is
     * appended.
     */
    private ArrayList<MorePoindListsData.DataBean> list_income_detail = new ArrayList<>();//总的数据源
    private static final String POSITION_KEY = "current_position";
    private int mCurrentPosition;//当前的Fragment的位置
    /**
     * One-based; raised before each load-more request and lowered again if that request fails.
     */
    private int currentPage = 1;//当前的页码

    private RecyclerView mRecyclerviewIncomeDetail;
    private AdapterRecyclerTaokeIncomeDetail<MorePoindListsData.DataBean> mAdapterRecyclerTaokeIncomeDetail;

    private static final int PAGESIZE = 10;

    /**
     * Set from the last successful reply: true only when it held a full page of PAGESIZE rows.
     */
    private boolean isCanLoadMore = true;//是否可以加载更多
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Becomes true on the first load-more and is never set back to false.
     */
    private boolean isLoadMore;//是否为加载更多的请求
    private boolean isLoading;//加载更多的请求是否还未返回
    private TextView tv_load_more;//加载更多的提示文本框

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must hold POSITION_KEY, which getFragment supplies.
        mCurrentPosition = getArguments().getInt(POSITION_KEY);

    }

    public static TaoKeIncomeDetailFragment getFragment(int currentPosition) {

        TaoKeIncomeDetailFragment taoKeIncomeDetailFragment = new TaoKeIncomeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, currentPosition);
        taoKeIncomeDetailFragment.setArguments(bundle);

        return taoKeIncomeDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reusing mLayout keeps the loaded rows and avoids a second page-1 request when the view
        // is asked for again.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_tao_ke_income_detail, container, false);
            initUI();
            getIncomeDetailData();
        }
        return mLayout;
    }

    private void getIncomeDetailData() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("pageSize", PAGESIZE);
        jsonObject.addProperty("userId", SettingUtiles.getUserId(mContext));
        // Tab position 0 is sent as type 1, position 1 as type 2.
        jsonObject.addProperty("type", mCurrentPosition + 1);

        String info = new Gson().toJson(jsonObject);

        ApiClient.request_user_get_more_point(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // As after a reply, paging is on; the failed page is asked for again when the
                // load-more row next shows, page 1 too after a failed first load.
                mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreListenner());
                isLoading = false;
                // Undoes the increment from onLoadMoreRequested: if page 3 fails it drops back to
                // 2 and the next attempt raises it to 3 again; a failed first load drops it to 0.
                --currentPage;
            }

            @Override
            public void onResponse(String json) {

                // The load-more listener is attached only once the first request has been answered
                // (or has failed), so no next page is requested before then.
                mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreListenner());
                isLoading = false;
                MorePoindListsData morePoindListsData = GsonUtils.parseJSON(json, MorePoindListsData.class);

                if (morePoindListsData.isResult()) {

                    List<MorePoindListsData.DataBean> dataBeen = morePoindListsData.getData();

                    // Replies that come before the first load-more replace the list instead of
                    // appending to it.
                    if (!isLoadMore) {
                        list_income_detail.clear();
                    }

                    list_income_detail.addAll(dataBeen);

                    // A full page of 10 means more may follow; a page of, say, 7 ends paging, and
                    // the next load-more shows the complete text.
                    if (dataBeen.size() == PAGESIZE) {
                        isCanLoadMore = true;
                    } else {
                        isCanLoadMore = false;
                    }
                    // Refreshes through the outermost wrapper, the one set as the RecyclerView's
                    // adapter.
                    mLoadMoreWrapper.notifyDataSetChanged();
                }
            }
        });
    }

    //初始化UI
    private void initUI() {

        mRecyclerviewIncomeDetail = (RecyclerView) mLayout.findViewById(R.id.recyclerview_income_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerviewIncomeDetail.setLayoutManager(linearLayoutManager);

        // Adapter chain: the item adapter inside EmptyWrapper, which shows layout_no_data for an
        // empty list, inside LoadMoreWrapper, which adds the load-more row.
        mAdapterRecyclerTaokeIncomeDetail = new AdapterRecyclerTaokeIncomeDetail<MorePoindListsData.DataBean>(mContext, R.layout.item_cash_coupons_recyclerview, list_income_detail);
        EmptyWrapper emptyWrapper = new EmptyWrapper(mAdapterRecyclerTaokeIncomeDetail);
        emptyWrapper.setEmptyView(R.layout.layout_no_data);
        mLoadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        // Kept so the listener can switch the row between the loading and the complete text.
        tv_load_more = (TextView) loadMoreView.findViewById(R.id.tv_load_more);
        mLoadMoreWrapper.setLoadMoreView(loadMoreView);
        mRecyclerviewIncomeDetail.setAdapter(mLoadMoreWrapper);
    }

    /**
     * Set on LoadMoreWrapper only from the request callbacks, never in initUI, so it runs only
     * after the first reply or failure.
     */
    class LoadMoreListenner implements LoadMoreWrapper.OnLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {

            // Ignores calls while a page is still pending, so a second call cannot raise
            // currentPage and skip a page.
            if (isLoading) {
                return;
            }
            if (isCanLoadMore) {

                isLoading = true;
                isLoadMore = true;
                ++currentPage;
                tv_load_more.setText(R.string.tv_load_more_common);
                getIncomeDetailData();

            } else {
                // No more pages: the row only shows the complete text and no request is made.
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }
}
