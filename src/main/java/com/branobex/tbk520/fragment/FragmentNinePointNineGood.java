/*
 * Lists the 9.9 free-shipping goods of one topic category page by page, with a category banner
 * above the list. Arguments from getFragment pick the topic id, the topic data and the category
 * index; onCreateView builds the view once and reports it to the base class, and getInitData
 * starts the first request. initNineGood sends a page request and merges the reply into
 * list_nine_good, which the wrapped adapter shows. Paging runs through onLoadMoreRequested, which
 * the LoadMoreWrapper calls when its footer row is shown. It shares isLoading, isLoadMore,
 * isCanLoadMore and currentPage with the request callbacks.
 */
package com.branobex.tbk520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterGridViewNinePointNineGood;
import com.branobex.tbk520.model.GuessYourLikeData;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 9.9包邮商品
 */
public class FragmentNinePointNineGood extends BasePermisionFragment implements View.OnClickListener, LoadMoreWrapper.OnLoadMoreListener {

    private Context mContext;
    private View mLayout;
    private int mSelectPosition;//选择的分类
    private GuessYourLikeData.DataBean mTopicData;
    private String mTopicId;
    private static final String SELECT_POSITION = "select_position";//选择到哪一个分类
    private static final String DATA_KEY = "data";
    private static final String TOPIC_ID_KEY = "topic_id";

    private RecyclerView mRecyclerNine;
    /**
     * Also the threshold for paging: a reply with fewer goods than this ends it.
     */
    private int pageSize = 10;//每页条目数目
    private int currentPage = 1;//当前的页码
    private LoadMoreWrapper mRecyclerAdapter;
    /**
     * Set true on the first load-more and not reset while the view is kept, so every later reply
     * appends to the list.
     */
    private boolean isLoadMore;
    /**
     * True only after a reply filled a whole page.
     */
    private boolean isCanLoadMore;
    private boolean isLoading;//加载更多的请求是否还未返回

    private TextView tv_load_more;
    /**
     * Shared by reference with the goods adapter; changes show once notifyDataSetChanged runs on
     * mRecyclerAdapter.
     */
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_nine_good = new ArrayList<>();
    private int screenWidth;
    private ImageView image_banner;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments come from getFragment. mSelectPosition must be a valid index into the category
        // list of mTopicData, which both initNineGood and setImageBanner read.
        mSelectPosition = arguments.getInt(SELECT_POSITION, 0);
        mTopicData = (GuessYourLikeData.DataBean) arguments.getSerializable(DATA_KEY);
        mTopicId = arguments.getString(TOPIC_ID_KEY);
    }


    /**
     * 获得一个分类优实惠界面
     *
     * @return
     */
    public static FragmentNinePointNineGood getFragment(int selectPosition, GuessYourLikeData.DataBean mTopicData, String topicId) {

        // Stores the three values under the keys onCreate reads back; the topic data goes into the
        // Bundle as a Serializable.
        FragmentNinePointNineGood fragmentNinePointNineGood = new FragmentNinePointNineGood();
        Bundle bundle = new Bundle();
        bundle.putInt(SELECT_POSITION, selectPosition);
        bundle.putSerializable(DATA_KEY, mTopicData);
        bundle.putString(TOPIC_ID_KEY, topicId);
        fragmentNinePointNineGood.setArguments(bundle);
        return fragmentNinePointNineGood;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per instance; later calls return the same view, keeping the
        // loaded list and page number.
        if (mLayout == null) {
            isCanLoadMore = false;
            isLoadMore = false;

            // screenWidth must be known before findView, which sizes the banner from it.
            screenWidth = ScreenUtils.getScreenWidth(mContext);
            mLayout = inflater.inflate(R.layout.fragment_fragment_nine_point_nine_good, container, false);
            findView();

            // Tells the base class the view exists; the first load starts from getInitData.
            setViewCreated(true);
        }
        return mLayout;
    }

    @Override
    public void getInitData() {
        initNineGood();
    }

    /**
     * 获取9.9包邮商品
     */
    private void initNineGood() {
        //得到对象
        JsonObject jsonObject = new JsonObject();
        // Request body, e.g. action getGoodslist, page 1, pageSize 10 and the topic id, plus
        // cateId and cateName when a category is found.
        jsonObject.addProperty("action", "getGoodslist");
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("topicId", mTopicId);

        // An empty or missing category list leaves both values empty. Empty values are left out of
        // the request, so no category is sent.
        String catId = "";
        String catName = "";
        ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = mTopicData == null ? null : mTopicData.getCateList();
        if (cateList != null && cateList.size() != 0) {
            GuessYourLikeData.DataBean.CateListBean cateListBean = cateList.get(mSelectPosition);
            if (cateListBean != null) {
                catId = cateListBean.getF_cid();
                catName = cateListBean.getF_cname();
            }
        }

        if (!TextUtils.isEmpty(catId)) {
            jsonObject.addProperty("cateId", catId);
        }
        if (!TextUtils.isEmpty(catName)) {
            jsonObject.addProperty("cateName", catName);
        }

        String info = new Gson().toJson(jsonObject);
        // The reply is handled in the two callbacks below.
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                // 解析json数据
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(json, GuessYourLikeData.class);
                // Cleared before any early return, so the next footer show can send a request
                // again.
                isLoading = false;
                // A refusal comes without data and is taken like a failed request.
                if (guessYourLikeData.getData() == null) {
                    onErrorResponse(null);
                    return;
                }
                List<TaoBaoHomeData.DataBean.GoodsArrBean> goodList = guessYourLikeData.getData().getGoodList();
                //如果是加载更多的不需要移除，其余情况需要移除
                if (!isLoadMore) {
                    list_nine_good.clear();
                }
                //数据全部添加到集合中
                list_nine_good.addAll(goodList);
                //判断数据是否可以加载更多
                if (goodList.size() < pageSize) {//不可加载更多数据
                    // E.g. with pageSize 10, a reply of 10 goods keeps paging on and a reply of 7
                    // stops it.
                    isCanLoadMore = false;
                } else {//可以
                    isCanLoadMore = true;
                    // The load-more listener is attached only here, so a first reply shorter than
                    // a page never turns paging on.
                    mRecyclerAdapter.setOnLoadMoreListener(FragmentNinePointNineGood.this);
                }
                //刷新
                mRecyclerAdapter.notifyDataSetChanged();
                // The footer text shows only when the list holds at least one item.
                tv_load_more.setVisibility(View.GONE);
                if (list_nine_good.size() == 0) {
                    tv_load_more.setVisibility(View.GONE);
                } else {
                    tv_load_more.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The failed page is asked for again when the load-more row next shows.
                isLoading = false;
                if (isLoadMore) {
                    // Undoes the increment made in onLoadMoreRequested.
                    currentPage = currentPage - 1;
                }
            }
        });
    }

    /**
     * 控件实例化
     */
    private void findView() {
        mRecyclerNine = (RecyclerView) mLayout.findViewById(R.id.recycler_nine);
        //设置布局管理者
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerNine.setLayoutManager(linearLayoutManager);

        //获得Adapter配置
        AdapterGridViewNinePointNineGood<TaoBaoHomeData.DataBean.GoodsArrBean> mGoodsArrBeanAdapterGridViewNinePointNineGood = new AdapterGridViewNinePointNineGood<TaoBaoHomeData.DataBean.GoodsArrBean>(mContext, R.layout.item_recycler_search_guess_like, list_nine_good);
        // Adapter chain from inner to outer: goods adapter, EmptyWrapper with the no-data layout,
        // HeaderAndFooterWrapper with the banner header, then LoadMoreWrapper with the footer;
        // only the outermost is set on the RecyclerView.
        EmptyWrapper emptyWrapper = new EmptyWrapper<TaoBaoHomeData.DataBean.GoodsArrBean>(mGoodsArrBeanAdapterGridViewNinePointNineGood);
        emptyWrapper.setEmptyView(R.layout.layout_no_data);
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper<TaoBaoHomeData.DataBean.GoodsArrBean>(emptyWrapper);

        //设置加载布局
        View header_banner= LayoutInflater.from(mContext).inflate(R.layout.header_layout_common_banner, null);
        //获取控件
        image_banner = (ImageView) header_banner.findViewById(R.id.image_banner);
        header_banner.findViewById(R.id.linear_update).setVisibility(View.VISIBLE);

        //根据图片比例去设置组件的高度
        ViewGroup.LayoutParams layoutParams = image_banner.getLayoutParams();
        // Banner height is 44% of the screen width, e.g. 1080 px wide gives (int) 475.2 = 475 px.
        layoutParams.height= (int) (screenWidth*0.44);
        image_banner.setLayoutParams(layoutParams);

        //填充数据
        setImageBanner();
        //添加headView
        headerAndFooterWrapper.addHeaderView(header_banner);

        //设置加载布局
        View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        tv_load_more.setOnClickListener(this);
        // Hidden until a reply brings at least one item.
        tv_load_more.setVisibility(View.GONE);


        //Adapter
        mRecyclerAdapter = new LoadMoreWrapper(headerAndFooterWrapper);
        mRecyclerAdapter.setLoadMoreView(footView);
        mRecyclerNine.setAdapter(mRecyclerAdapter);


    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Called by the LoadMoreWrapper when its footer row is shown, so it can run several times
        // for one page.
        tv_load_more.setVisibility(View.VISIBLE);
        //判断是否可以加载更多
        if (isLoading) {
            // Ignores calls while a page request is still out, so showing the footer again cannot
            // send the same page twice.
            return;
        }
        if (isCanLoadMore) {
            isLoading = true;
            isLoadMore = true;
            // The page number is raised before the request; the error path lowers it again.
            currentPage = currentPage + 1;
            tv_load_more.setText(R.string.tv_load_more_common);
            initNineGood();

        } else {
            tv_load_more.setText(R.string.tv_load_more_complete);
        }

    }

    /**
     * 填充ImageBanner的数据
     */
    private void setImageBanner() {
        //获得分类的list
        String banner_image="";
        // Same category lookup as initNineGood; no list, no entry or an empty image URL hides the
        // banner.
        ArrayList<GuessYourLikeData.DataBean.CateListBean> cateList = mTopicData == null ? null : mTopicData.getCateList();
        if (cateList != null && cateList.size() != 0) {
            GuessYourLikeData.DataBean.CateListBean cateListBean = cateList.get(mSelectPosition);
            if (cateListBean != null) {
                banner_image = cateListBean.getBanner_image();
            }
        }
        if (TextUtils.isEmpty(banner_image)){
            image_banner.setVisibility(View.GONE);
        }else {
            image_banner.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance(mContext).displayImage(image_banner,banner_image);
        }

    }

}
