/*
 * Shows a horizontal tab strip above a ViewPager of child fragments, in one of three modes taken
 * from the from_type argument: mode 2 uses four fixed order-status tabs, mode 3 loads a topic list
 * from the server, and mode 4 loads a category list for one topic id. The loaded items are copied
 * into list_common_data, which backs the tab adapter, while the pager's page count reads the list
 * for the current mode. Tapping a tab moves the pager through selectItem, and a page change
 * scrolls to and highlights the matching tab, so the two stay in step. Analytics page start and
 * end calls are paired by mode in onResume and onPause.
 */
package com.branobex.tbk520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterRecyclerSort;
import com.branobex.tbk520.model.GuessYourLikeData;
import com.branobex.tbk520.model.TaoKeProjectModel;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentTaoKeProjectList extends BasePermisionFragment implements AdapterRecyclerSort.SelectRecyclerItemListenner {
    private View mLayout;
    private ViewPager mViewPager;
    private RecyclerView mRecyclerNine;
    private Context mContext;
    private AdapterRecyclerSort<Object> mTabAdapter;
    /**
     * Argument keys written by getFragment and read back in onCreateView.
     */
    private static final String From_type_key = "from_type";
    private static final String TOPIC_ID_key = "topic_id";
    /**
     * Only 2, 3 and 4 select a mode; any other value gives a pager with zero pages and no tabs.
     */
    private int mFromType;
    private TaoKeProjectViewPagerAdapter mTaoKeProjectViewPagerAdapter;
    /**
     * Backs the pager count in mode 3, so it must only change before a notifyDataSetChanged on the
     * pager adapter.
     */
    private ArrayList<TaoKeProjectModel.DataBean.TopicArrBean> list_project_list = new ArrayList<>();
    private ArrayList<GuessYourLikeData.DataBean.CateListBean> list_nine_point_nine = new ArrayList<>();
    /**
     * The one list behind the tab strip, holding Strings in mode 2, TopicArrBean items in mode 3
     * and CateListBean items in mode 4, which is why it is typed as Object.
     */
    private ArrayList<Object> list_common_data = new ArrayList<>();
    /**
     * Null until the mode 3 reply arrives; the whole object is handed to every detail page, which
     * picks its topic by position.
     */
    private TaoKeProjectModel.DataBean mDataBean;
    /**
     * Mode 4 data passed unchanged to every page; it stays null if the reply carried no data.
     */
    private GuessYourLikeData.DataBean mTopicData;
    private String mTopicId;

    /**
     * Values travel in the arguments Bundle rather than fields, so the fragment system can restore
     * them when it recreates the fragment.
     */
    public static FragmentTaoKeProjectList getFragment(int mFromType, String topic_id) {
        FragmentTaoKeProjectList mFragmentTaoKeProjectList = new FragmentTaoKeProjectList();
        Bundle mBundle = new Bundle();
        mBundle.putInt(From_type_key, mFromType);
        mBundle.putString(TOPIC_ID_key, topic_id);
        mFragmentTaoKeProjectList.setArguments(mBundle);
        return mFragmentTaoKeProjectList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mFromType is set in onCreateView, which runs before onResume; modes outside 2 to 4
        // record no page.
        switch(mFromType)
        {
            case 2:
                MobclickAgent.onPageStart("已录入订单页面");
                break;
            case 3:
                MobclickAgent.onPageStart("专题列表页面");
                break;
            case 4:
                MobclickAgent.onPageStart("9.9元专题页面");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page names as onResume so every onPageStart gets its matching onPageEnd.
        switch(mFromType)
        {
            case 2:
                MobclickAgent.onPageEnd("已录入订单页面");
                break;
            case 3:
                MobclickAgent.onPageEnd("专题列表页面");
                break;
            case 4:
                MobclickAgent.onPageEnd("9.9元专题页面");
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a later call returns it as is and neither rebuilds the UI
        // nor repeats the network requests.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_fragment_tao_ke_project_list, container, false);
            mFromType = getArguments().getInt(From_type_key, 0);
            mTopicId = getArguments().getString(TOPIC_ID_key);
            initUI();
        }
        return mLayout;
    }

    /**
     * Requests the topic list; on result 1 it replaces the pager's list, then copies the same
     * items into the tab list in the same order, so tab index and page index match. Errors are
     * ignored, which leaves the pager with zero pages.
     */
    private void initTaoKeProjectListData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "topicList");
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String json) {
                TaoKeProjectModel mTaoKeProjectModel = GsonUtils.parseJSON(json, TaoKeProjectModel.class);
                if (mTaoKeProjectModel.isResult() == 1) {
                    mDataBean = mTaoKeProjectModel.getData();
                    list_project_list.clear();
                    List<TaoKeProjectModel.DataBean.TopicArrBean> topic_arr = mDataBean.getTopic_arr();
                    list_project_list.addAll(topic_arr);
                    // ViewPager throws if an adapter's count changes without notifyDataSetChanged,
                    // so this must follow the change to list_project_list.
                    mTaoKeProjectViewPagerAdapter.notifyDataSetChanged();
                    list_common_data.clear();
                    list_common_data.addAll(list_project_list);
                    setRecyclerViewAdapter();
                }
            }
        });
    }

    /**
     * Asks for page 1 with a page size of 1; this fragment uses the reply only for its data object
     * and its cateList.
     */
    private void initNinePointNineSortData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getGoodslist");
        jsonObject.addProperty("page", 1);
        jsonObject.addProperty("pageSize", 1);
        jsonObject.addProperty("topicId", mTopicId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without categories the pager still gets its one page, with the topic's goods.
                setRecyclerViewAdapter();
            }

            @Override
            public void onResponse(String json) {
                GuessYourLikeData mGuessYourLikeData = GsonUtils.parseJSON(json, GuessYourLikeData.class);
                // getData may return null; the null check on the next line keeps that case from
                // failing.
                mTopicData = mGuessYourLikeData.getData();
                list_nine_point_nine.clear();
                ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = mTopicData == null ? null : mTopicData.getCateList();
                // A reply without a cateList leaves the tab strip as it was; the pager still gets
                // its one page.
                if (cateList != null) {
                    list_nine_point_nine.addAll(cateList);
                    mTaoKeProjectViewPagerAdapter.notifyDataSetChanged();
                    list_common_data.clear();
                    list_common_data.addAll(list_nine_point_nine);
                }
                // Runs in both branches because in mode 4 this is the first place the pager gets
                // its adapter.
                setRecyclerViewAdapter();
            }
        });
    }

    /**
     * Builds a new tab adapter from list_common_data on every call and hides the strip when the
     * list is empty. It always reattaches the pager adapter, so the pager rebuilds its pages from
     * the current count.
     */
    private void setRecyclerViewAdapter() {
        if (list_common_data.size() == 0) {
            mRecyclerNine.setVisibility(View.GONE);
        } else {
            mRecyclerNine.setVisibility(View.VISIBLE);
            // Passing this as the listener routes tab taps to selectItem.
            mTabAdapter = new AdapterRecyclerSort<>(mContext, R.layout.item_tablayout_tv, list_common_data, this);
            mTabAdapter.setmFromType(mFromType);
            mRecyclerNine.setAdapter(mTabAdapter);
        }
        mViewPager.setAdapter(mTaoKeProjectViewPagerAdapter);
    }

    private void initUI() {
        mRecyclerNine = (RecyclerView) mLayout.findViewById(R.id.recyclerNine);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerNine.setLayoutManager(mLinearLayoutManager);
        mViewPager = (ViewPager) mLayout.findViewById(R.id.viewPager);
        mTaoKeProjectViewPagerAdapter = new TaoKeProjectViewPagerAdapter(getChildFragmentManager());
        // Registered before any adapter is set, so the first page change already updates the tabs.
        mViewPager.addOnPageChangeListener(new PageChangeListenner());
        // Modes 2 and 3 attach the pager at once; mode 4 leaves it without an adapter until
        // setRecyclerViewAdapter runs after the reply.
        if (mFromType == 2) {
            mViewPager.setAdapter(mTaoKeProjectViewPagerAdapter);
            list_common_data.clear();
            // 已录入订单
            list_common_data.add("全部");
            list_common_data.add("已付款");
            list_common_data.add("已结算");
            list_common_data.add("已失效");
            // The pager adapter was attached while the list was empty (count 0); after adding four
            // labels the count is 4, so the pager has to be told.
            mTaoKeProjectViewPagerAdapter.notifyDataSetChanged();
            setRecyclerViewAdapter();
        } else if (mFromType == 3) {
            // 专题列表
            mViewPager.setAdapter(mTaoKeProjectViewPagerAdapter);
            initTaoKeProjectListData();
        } else if (mFromType == 4) {
            // 9.9 元好货列表
            initNinePointNineSortData();
        }
    }

    class PageChangeListenner implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Page and tab indices line up because both come from the same items in the same order.
         */
        @Override
        public void onPageSelected(int position) {
            mRecyclerNine.scrollToPosition(position);
            mTabAdapter.setSelectPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Called by the tab adapter on a tap; moving the pager then fires onPageSelected, which marks
     * the tab as selected.
     */
    @Override
    public void selectItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    class TaoKeProjectViewPagerAdapter extends FragmentPagerAdapter {

        public TaoKeProjectViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position in the
         * child FragmentManager; each mode builds its own page type from the position.
         */
        @Override
        public Fragment getItem(int position) {
            if (mFromType == 2) {
                return FragmentShopOrderInput.getFragment(position);
            } else if (mFromType == 3) {
                return FragmentTaoKeProjectListDetail.getFragment(position, mDataBean);
            } else if (mFromType == 4) {
                return FragmentNinePointNineGood.getFragment(position, mTopicData, mTopicId);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {

            if (mFromType == 2) {
                return list_common_data.size();
            } else if (mFromType == 3) {
                return list_project_list.size();
            } else if (mFromType == 4) {
                // Mode 4 always has at least one page, so the topic's goods can show without
                // categories: 0 categories give 1 page, 5 give 5.
                return list_nine_point_nine.size() == 0 ? 1 : list_nine_point_nine.size();
            } else {
                return 0;
            }
        }
    }
}
