/*
 * Lists the signed-in user's shopping-guide orders for one status tab, ten per request.
 * getFragment stores the tab position, onCreate maps it to the server status code, and
 * onCreateView builds the list once and sends the first request. Each reply attaches a new
 * LoadMoreListenner, and replies with result 1 go to setUIContent, which works out the page count
 * and fills list_order_input, the list the adapter shows. The listener raises currentPage and asks
 * for the next page until it passes allPage, and a failed load-more request lowers the page again.
 */
package com.branobex.tbk520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterRecyclerOrderInput;
import com.branobex.tbk520.model.TBKOrderSnListModel;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;

/**
 * 我的--->导购订单--->子界面
 */
public class FragmentShopOrderInput extends Fragment {

    private View mLayout;
    private int mOrderStatus;

    private RecyclerView mRecyclerview_order_input;
    private Context mContext;
    private ArrayList<TBKOrderSnListModel.DataBean> list_order_input =new ArrayList<>();
    private LoadMoreWrapper mAdapterNotifity;
    /**
     * 1-based page number sent to the server.
     */
    private int currentPage=1;
    /**
     * False only for the first load; once set, replies append instead of replacing.
     */
    private boolean isLoadMore;
    /**
     * Page count from the last successful reply; stays 0 until then.
     */
    private int allPage;
    private TextView tv_load_more;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=activity;
    }

    public static FragmentShopOrderInput getFragment(int currentPosition){
        FragmentShopOrderInput fragmentShopOrderInput=new FragmentShopOrderInput();
        Bundle bundle=new Bundle();
        bundle.putInt("current_position",currentPosition);
        fragmentShopOrderInput.setArguments(bundle);
        return fragmentShopOrderInput;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        int position = arguments.getInt("current_position", 0);
        // Tab order and status code differ: tab 2 sends 3 and tab 3 sends 2; any other position
        // leaves the status at its default 0.
        switch (position) {
            //已付款
            case 0:
                mOrderStatus=0;
                break;
            case 1://已确认
                mOrderStatus=1;
                break;
            case 2://已失效
                mOrderStatus=3;
                break;
            case 3://已结算
                mOrderStatus=2;
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per instance; later calls return the same view without sending a new request.
        if(mLayout==null){
            isLoadMore=false;
            mLayout=inflater.inflate(R.layout.fragment_fragment_shop_order_input, container, false);
            initUI();
            getOrderData();
        }

        return mLayout;
    }


    /**
     * 网络请求。获得订单数据
     */
    private void getOrderData() {

        //创建对象
        JsonObject jsonObject = new JsonObject();
        // Every value is sent as a string; the page size is fixed at 10 here, while the count per
        // page used for paging comes from the reply.
        jsonObject.addProperty("userId",SettingUtiles.getUserId(mContext)+"");
        jsonObject.addProperty("page",currentPage+"");
        jsonObject.addProperty("pageSize","10");
        jsonObject.addProperty("status",mOrderStatus+"");
        jsonObject.addProperty("action","getOrderlist");

        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                //绑定加载更多监听器
                mAdapterNotifity.setOnLoadMoreListener(new LoadMoreListenner());
                //解析json
                TBKOrderSnListModel tbkOrderSnListModel = GsonUtils.parseJSON(json, TBKOrderSnListModel.class);
                // The listener is attached before this check, so any reply turns paging on; a
                // result other than 1 leaves the list and page count unchanged.
                int result = tbkOrderSnListModel.getResult();
                if(result==1){
                    setUIContent(tbkOrderSnListModel);
                }


            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The failed page is asked for again when the load-more row next shows.
                if(isLoadMore){
                    // Undoes the increment made in LoadMoreListenner.
                    currentPage--;
                }
            }
        });
    }


    /**
     * 请求成功后刷新UI
     */
    private void setUIContent(TBKOrderSnListModel tbkOrderSnListModel) {

        //获取当前页面的一页几条
        int pageSize = tbkOrderSnListModel.getPageSize();
        // pageTotal is the total item count as a string; an empty value counts as 0, and any other
        // value must be numeric for Integer.valueOf.
        String pageTotal = tbkOrderSnListModel.getPageTotal();
        if(TextUtils.isEmpty(pageTotal)){
            pageTotal="0";
        }
        // Page count is the division rounded up, e.g. 23 items at pageSize 10: 23 % 10 = 3, so
        // allPage = 2 + 1 = 3, while 20 items give 2; the reply's pageSize must be non-zero.
        int allListSize=Integer.valueOf(pageTotal);
        //判断总共有多少页-->能够整除的情况下去除的商还是当前的页数
        if(allListSize%pageSize==0){
            allPage=allListSize/pageSize;
        }else {
            allPage=allListSize/pageSize+1;
        }

        // A first load replaces the list; a load-more appends to it.
        if(!isLoadMore){
            list_order_input.clear();
        }
        list_order_input.addAll(tbkOrderSnListModel.getData());
        // Hands the footer text view to SettingUtiles with the item count, the current page and
        // the page count.
        SettingUtiles.setLoadType(list_order_input.size(),tv_load_more,currentPage,allPage);
        // Refreshing the outermost wrapper redraws the list, which shares list_order_input with
        // the item adapter.
        mAdapterNotifity.notifyDataSetChanged();

    }

    private void initUI() {
        mRecyclerview_order_input = (RecyclerView) mLayout.findViewById(R.id.recyclerview_order_input);
        //布局管理者
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview_order_input.setLayoutManager(linearLayoutManager);
        //设置Adapter
        AdapterRecyclerOrderInput mAdapterRecyclerOrderInput = new AdapterRecyclerOrderInput(mContext, R.layout.item_recycler_shop_order_input, list_order_input);
        //设置没有数据加载的布局
        EmptyWrapper emptyWrapper=new EmptyWrapper(mAdapterRecyclerOrderInput);
        // Shows the no-data layout while the list is empty.
        emptyWrapper.setEmptyView(R.layout.layout_no_data);

        //自定义的加载更多货通知更新
        mAdapterNotifity = new LoadMoreWrapper<TBKOrderSnListModel.DataBean>(emptyWrapper);
        //设置加载更多的布局
        View loadView=LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        // Footer row text, updated by the listener and by setUIContent.
        tv_load_more = (TextView) loadView.findViewById(R.id.tv_load_more);
        //设置加载布局
        mAdapterNotifity.setLoadMoreView(loadView);
        //设置自定义的adapter
        mRecyclerview_order_input.setAdapter(mAdapterNotifity);
        //设置item的点击事件模块
        mAdapterRecyclerOrderInput.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });



    }


    /**
     * 设置加载更多的监听
     */
    class LoadMoreListenner implements LoadMoreWrapper.OnLoadMoreListener{

        /**
         * Raises the page before checking it, e.g. with allPage 3 a call on page 3 moves to 4,
         * sends nothing and shows the complete text.
         */
        @Override
        public void onLoadMoreRequested() {
            //当前页面加载++
            currentPage++;
            //判断是否可以继续加载
            if(currentPage<=allPage){
                // Marks the reply as an append and lets the error path roll the page back.
                isLoadMore=true;
                tv_load_more.setText(R.string.tv_load_more_common);
                getOrderData();
            }else{
                tv_load_more.setText(R.string.tv_load_more_complete);
            }

        }
    }
}
