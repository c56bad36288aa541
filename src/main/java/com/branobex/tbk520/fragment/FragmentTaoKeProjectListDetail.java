/*
 * Shows one topic's goods in a list under a banner header, fetching ten items per request. The
 * parent passes a position and the full topic data: the position picks the topic cid sent with
 * each request, and the data's ad_arr fills the banner. The first reply installs a
 * last-item-visible listener; each time the end is reached, that listener raises currentPage and,
 * while it does not pass allPage, fetches and appends the next page. Banner autoplay is paused in
 * onStop and restarted in onStart only when there are ads.
 */
package com.branobex.tbk520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoBaoProjectActivity;
import com.branobex.tbk520.adapter.AdapterListViewTaoKeProjectGood;
import com.branobex.tbk520.adapter.CommonBannerImage;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.model.TaoKeProjectGoodListData;
import com.branobex.tbk520.model.TaoKeProjectModel;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTaoKeProjectListDetail extends BasePermisionFragment {
    private View mLayout;
    private MZBannerView mzBannerProject;
    private Context mContext;
    private PullToRefreshListView pullToRefresh_taobao_project;
    private int mCurrentPosition;
    private ListView mListView;
    private AdapterListViewTaoKeProjectGood mAdapterListViewTaoKeProjectGood;
    private TextView tv_load_more;
    private int screenWidth;
    /**
     * Number of pages, worked out from each successful reply.
     */
    private int allPage;
    /**
     * False for the first load, so that reply clears the list and installs the listener; set to
     * true on the first load-more and never set back while the view is kept.
     */
    private boolean isLoadMore;
    private ArrayList<TaoKeProjectGoodListData.DataBean> list_project_good = new ArrayList<>();
    private TaoKeProjectModel.DataBean mBannerData;
    /**
     * 1-based page number sent with each request.
     */
    private int currentPage = 1;

    /**
     * putSerializable needs TaoKeProjectModel.DataBean to implement Serializable; the same object
     * is passed to every page.
     */
    public static FragmentTaoKeProjectListDetail getFragment(int currentPosition, TaoKeProjectModel.DataBean mDataBean) {
        FragmentTaoKeProjectListDetail mFragmentTaoKeProjectListDetail = new FragmentTaoKeProjectListDetail();
        Bundle mBundle = new Bundle();
        mBundle.putInt("current_position", currentPosition);
        mBundle.putSerializable("data", mDataBean);
        mFragmentTaoKeProjectListDetail.setArguments(mBundle);
        return mFragmentTaoKeProjectListDetail;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateView needs them for initUI and initData.
        mCurrentPosition = getArguments().getInt("current_position", 0);
        mBannerData = (TaoKeProjectModel.DataBean) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            isLoadMore = false;
            // Must run before initUI, which sizes the banner from screenWidth.
            screenWidth = ScreenUtils.getScreenWidth(mContext);
            mLayout = inflater.inflate(R.layout.fragment_fragment_tao_ke_project_list_detail, container, false);
            initUI();
            initData();
        }
        return mLayout;
    }

    @Override
    public void onStop() {
        super.onStop();
        mzBannerProject.pause();// 暂停轮播
    }

    /**
     * Runs after onCreateView, so the banner already exists; with no ads it stays paused and
     * hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        mzBannerProject.pause();// 暂停轮播
        if (mBannerData.getAd_arr().size() > 0) {
            mzBannerProject.start();
        }
    }

    private void initData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getTopiclist");
        // The parent's page index chooses which topic's cid is requested.
        jsonObject.addProperty("topicCid", mBannerData.getTopic_arr().get(mCurrentPosition).getCid());
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("pageSize", 10);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failed page is asked for again when the last item next comes into view.
                if (isLoadMore) {
                    currentPage--;
                }
            }

            @Override
            public void onResponse(String json) {
                // After the first reply, whatever its result, the list is cleared and the
                // load-more listener installed once.
                if (!isLoadMore) {
                    pullToRefresh_taobao_project.setOnLastItemVisibleListener(new LoadMoreListenner());
                    list_project_good.clear();
                }
                TaoKeProjectGoodListData mTaoKeProjectGoodListData = GsonUtils.parseJSON(json, TaoKeProjectGoodListData.class);
                if (mTaoKeProjectGoodListData.isResult() == 1) {
                    String pageTotal = mTaoKeProjectGoodListData.getPageTotal();
                    // Divides pageTotal by the page size, rounding up: pageTotal "23" with page
                    // size 10 gives 2 plus 1 = 3 pages, and "20" gives exactly 2.
                    if (Integer.valueOf(pageTotal) % mTaoKeProjectGoodListData.getPageSize() == 0) {
                        allPage = Integer.valueOf(pageTotal) / mTaoKeProjectGoodListData.getPageSize();
                    } else {
                        allPage = Integer.valueOf(pageTotal) / mTaoKeProjectGoodListData.getPageSize() + 1;
                    }
                    List<TaoKeProjectGoodListData.DataBean> list_data = mTaoKeProjectGoodListData.getData();
                    // Appends to the list the adapter already holds, so notifyDataSetChanged is
                    // enough to show the new rows.
                    list_project_good.addAll(list_data);
                    SettingUtiles.setLoadType(list_project_good.size(), tv_load_more, currentPage, allPage);
                    mAdapterListViewTaoKeProjectGood.notifyDataSetChanged();
                }
            }
        });
    }

    class LoadMoreListenner implements PullToRefreshBase.OnLastItemVisibleListener {
        @Override
        public void onLastItemVisible() {
            // Raised before the check: with allPage 3, reaching the end on page 3 makes
            // currentPage 4, which exceeds 3, so only the completion text is shown.
            currentPage++;
            if (currentPage <= allPage) {
                isLoadMore = true;
                tv_load_more.setText(R.string.tv_load_more_common);
                initData();
            } else {
                tv_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }

    private void initUI() {
        pullToRefresh_taobao_project = (PullToRefreshListView) mLayout.findViewById(R.id.pullToRefresh_taobao_project);
        // Pull-to-refresh is turned off; the wrapper is used here only for its last-item callback.
        pullToRefresh_taobao_project.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = pullToRefresh_taobao_project.getRefreshableView();
        View header_banner = LayoutInflater.from(mContext).inflate(R.layout.header_layout_common_banner, null);
        mzBannerProject = (MZBannerView) header_banner.findViewById(R.id.common_mzBanner);
        ViewGroup.LayoutParams mLayoutParams = mzBannerProject.getLayoutParams();
        // Banner height is 0.267 of the screen width: 1080 px gives (int) 288.36 = 288.
        mLayoutParams.height = (int) (screenWidth * 0.267);
        mzBannerProject.setLayoutParams(mLayoutParams);
        // Header and footer are added before setAdapter, which older Android versions require for
        // ListView.
        mListView.addHeaderView(header_banner);
        setProjectBannerData();
        mAdapterListViewTaoKeProjectGood = new AdapterListViewTaoKeProjectGood(mContext, R.layout.item_recycler_select_list);
        mAdapterListViewTaoKeProjectGood.setArrayListData(list_project_good);
        mListView.setAdapter(mAdapterListViewTaoKeProjectGood);

        View mFootView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) mFootView.findViewById(R.id.tv_load_more);
        tv_load_more.setOnClickListener(null);
        mListView.addFooterView(mFootView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions include the header row, so position 1 maps to item 0 with one
                // header.
                int mPosition = position - mListView.getHeaderViewsCount();
                TaoBaoProjectActivity.openTaoBaoProjectActivity(mContext, list_project_good.get(mPosition).getTopic_id() + "", list_project_good.get(mPosition).getTopic_name());
            }
        });

    }

    /**
     * Hides the banner when there are no ads; onStart relies on the same ad count to decide
     * whether to start autoplay.
     */
    private void setProjectBannerData() {
        List<TaoBaoHomeData.DataBean.AdArrBean> list_ad_arr = mBannerData.getAd_arr();
        if (list_ad_arr.size() != 0) {
            mzBannerProject.setVisibility(View.VISIBLE);
            CommonBannerImage mCommonBannerImage = new CommonBannerImage(mContext, this);
            mCommonBannerImage.setType(1, mzBannerProject, list_ad_arr);
            mCommonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
        } else {
            mzBannerProject.setVisibility(View.GONE);
        }
    }
}
