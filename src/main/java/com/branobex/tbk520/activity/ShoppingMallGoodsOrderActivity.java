/*
 * Lists the user's orders filtered by the selected status tab in a paged list, and lets each row
 * cancel, confirm receipt, show logistics or be deleted. onCreate builds the tabs and the wrapped
 * adapter. Tab changes and successful operations call reloadOrderData, which goes back to page 1
 * and replaces the list. Scrolling to the footer raises currentPage and appends the next page.
 * Cancel, confirm and logistics go through GetCommonRequest, which answers in getCommonRequestData
 * with a type code. Delete goes through ApiClient directly, and both routes end in
 * dealOperateResult.
 */
package com.branobex.tbk520.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.dialog.DeleteDialog;
import com.branobex.tbk520.dialog.OperateDialog;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.model.GoodsOrderData;
import com.branobex.tbk520.model.LogisticsData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GlideUtile;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀购买记录: orders by state; cancel, confirm receipt, logistics and delete (long press)
 */
public class ShoppingMallGoodsOrderActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetCommonDataJsonListenner {

    private static final String TAB_KEY = "tab";
    private Context mContext;
    private ImageView image_back;
    private TextView tv_title;
    private TabLayout mTabLayout;
    private RecyclerView mRecyclerGoodsOrder;
    /**
     * The adapter holds this same list. Page-1 responses clear it, later pages append to it, and
     * every change is announced through mLoadMoreWrapper.
     */
    private ArrayList<GoodsOrderData.DataBean> list_order = new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    private TextView tv_load_more;
    private GetCommonRequest mCommonRequest;
    private int mUserId;
    /**
     * The order status each tab lists: 全部(-1), 待付款(0), 待发货(1), 待收货(3), 已完成(4).
     */
    private static final String[] TAB_STATUS = {"-1", "0", "1", "3", "4"};
    /**
     * Serves both as the tab position and as the index into TAB_STATUS, so the goods_order_tabs
     * resource must have no more entries than TAB_STATUS or the lookup in initOrderData goes out
     * of range.
     */
    private int mCurrentTab;
    /**
     * Page to request next; reloadOrderData sets it back to 1 and the load-more listener raises
     * it.
     */
    private int currentPage = 1;
    /**
     * Total page count from the latest response, overwritten on each one.
     */
    private int allPage;
    /**
     * Tells the response handler whether to append (true) or replace (false); it stays true after
     * a load-more until the next reload.
     */
    private boolean isLoadMore;

    /**
     * Started for result with request code 104. With a null fragment, mContext must be an Activity.
     */
    public static void openGoodsOrderActivity(Context mContext, int tab, Fragment mFragment) {
        Intent intent = new Intent(mContext, ShoppingMallGoodsOrderActivity.class);
        intent.putExtra(TAB_KEY, tab);
        // With a fragment the result goes to that fragment's onActivityResult, otherwise to the
        // calling Activity's.
        if (mFragment == null) {
            ((Activity) mContext).startActivityForResult(intent, 104);
        } else {
            mFragment.startActivityForResult(intent, 104);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("秒杀购买记录页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("秒杀购买记录页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall_goods_order);
        mContext = this;
        mUserId = SettingUtiles.getUserId(mContext);
        mCommonRequest = new GetCommonRequest(mContext, this);
        // A missing extra gives tab 0, which lists status -1.
        mCurrentTab = getIntent().getIntExtra(TAB_KEY, 0);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mTabLayout = (TabLayout) findViewById(R.id.tab_goods_order);
        mRecyclerGoodsOrder = (RecyclerView) findViewById(R.id.recycler_goods_order);
        tv_title.setText(R.string.second_kill_order);
        image_back.setOnClickListener(this);
        initRecyclerUI();
        String[] tabs = getResources().getStringArray(R.array.goods_order_tabs);
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are added before the listener is registered, so selecting the starting tab here
            // triggers no fetch; the first load is the reloadOrderData call after the listener
            // setup.
            mTabLayout.addTab(mTabLayout.newTab().setText(tabs[i]), i == mCurrentTab);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position picks the status code, e.g. position 3 sends type "3".
                mCurrentTab = tab.getPosition();
                reloadOrderData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        reloadOrderData();
    }

    private void initRecyclerUI() {
        mRecyclerGoodsOrder.setLayoutManager(new LinearLayoutManager(mContext));
        // Wrapping order is adapter, then EmptyWrapper (shows layout_no_data while the list is
        // empty), then LoadMoreWrapper (adds the footer), so notifications go to the outermost
        // wrapper.
        EmptyWrapper emptyWrapper = new EmptyWrapper(new GoodsOrderAdapter(mContext, R.layout.item_recycler_goods_order, list_order));
        emptyWrapper.setEmptyView(R.layout.layout_no_data);
        mLoadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        View moreView = LayoutInflater.from(mContext).inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) moreView.findViewById(R.id.tv_load_more);
        mLoadMoreWrapper.setLoadMoreView(moreView);
        mRecyclerGoodsOrder.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the check. With allPage 3 and currentPage 3 it becomes
                // 4, fails 4 <= 3, and only the footer text changes. A reload sets it back to 1.
                currentPage++;
                if (currentPage <= allPage) {
                    tv_load_more.setText(R.string.tv_load_more_common);
                    isLoadMore = true;
                    initOrderData(false);
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });
    }

    /**
     * The reset must come before the fetch so the response replaces the list instead of appending
     * to it.
     */
    private void reloadOrderData() {
        currentPage = 1;
        isLoadMore = false;
        initOrderData(true);
    }

    /**
     * isShowLoading is passed on to ApiClient: it is true for reloads and false for appended
     * pages.
     */
    private void initOrderData(boolean isShowLoading) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", mUserId);
        jsonObject.addProperty("type", TAB_STATUS[mCurrentTab]);
        jsonObject.addProperty("page", currentPage);
        // For example {"userid":…,"type":"3","page":2} for the second page of the status-3 tab.
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_goods_order(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                GoodsOrderData goodsOrderData = GsonUtils.parseJSON(json, GoodsOrderData.class);
                allPage = goodsOrderData.getTotalPage();
                // A reload clears old rows first, so switching tabs never mixes orders of two
                // statuses.
                if (!isLoadMore) {
                    list_order.clear();
                }
                list_order.addAll(goodsOrderData.getData());
                mLoadMoreWrapper.notifyDataSetChanged();
                // Hands the row count, footer view, current page and total to SettingUtiles to set
                // the footer state.
                SettingUtiles.setLoadType(list_order.size(), tv_load_more, currentPage, allPage);
            }
        }, isShowLoading);
    }

    //删除订单: long press, then the operate menu, then the confirmation
    private void deleteOrder(final String orderId) {
        // The clicked position is not checked, so any item of the operate menu leads to the delete
        // confirmation.
        OperateDialog operateDialog = new OperateDialog();
        operateDialog.setOperateListenner(new OperateDialog.dialogItemClickOnListenner() {
            @Override
            public void clickItem(int position) {
                DeleteDialog deleteDialog = new DeleteDialog();
                deleteDialog.setContent(new DeleteDialog.dialogClickOnListenner() {
                    @Override
                    public void sure() {
                        // The request is sent only after the confirmation's sure() callback, never
                        // straight from the long press.
                        requestDeleteOrder(orderId);
                    }
                }, "确定删除该订单吗？");
                deleteDialog.show(getSupportFragmentManager().beginTransaction(), "delete");
            }
        });
        operateDialog.show(getSupportFragmentManager(), "operate");
    }

    /**
     * Sends {"userid","order_id"} and passes the reply to the same result handling as cancel and
     * confirm.
     */
    private void requestDeleteOrder(String orderId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", mUserId);
        jsonObject.addProperty("order_id", orderId);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_delete_order(mContext, info, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String json) {
                dealOperateResult(json);
            }
        });
    }

    /**
     * Shared by delete, cancel and confirm. The server message is always shown, and only on
     * success is page 1 reloaded so the changed order shows its new state or leaves the filtered
     * tab.
     */
    private void dealOperateResult(String json) {
        CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
        ToastUtiles.makeToast(mContext, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
        if (commonData.getResult()) {
            reloadOrderData();
        }
    }

    /**
     * Called back by GetCommonRequest. Type 0 carries logistics data, while types 1 and 2 are
     * operation results handled alike.
     */
    @Override
    public void getCommonRequestData(String json, int type) {
        switch (type) {
            case 0://物流信息
                LogisticsData logisticsData = GsonUtils.parseJSON(json, LogisticsData.class);
                // Each entry adds its time line, its context line and a blank line. When there are
                // no entries, the response message is shown instead.
                StringBuilder logistics = new StringBuilder();
                for (LogisticsData.DataBean dataBean : logisticsData.getData()) {
                    logistics.append(dataBean.getTime()).append("\n").append(dataBean.getContext()).append("\n\n");
                }
                new AlertDialog.Builder(mContext).setTitle(R.string.look_logistics)
                        .setMessage(logistics.length() == 0 ? logisticsData.getMessage() : logistics.toString())
                        .setPositiveButton(R.string.knowns, null).show();
                break;
            case 1://取消订单
            case 2://确认收货
                dealOperateResult(json);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
        }
    }

    /**
     * An inner class so row clicks can reach mCommonRequest, mUserId and deleteOrder.
     */
    class GoodsOrderAdapter extends CommonAdapter<GoodsOrderData.DataBean> {

        public GoodsOrderAdapter(Context context, int layoutId, List<GoodsOrderData.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final GoodsOrderData.DataBean order, int position) {
            View linear_order_item = holder.getView(R.id.linear_order_item);
            TextView tv_order_sn = holder.getView(R.id.tv_order_sn);
            TextView tv_order_status = holder.getView(R.id.tv_order_status);
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_good_name = holder.getView(R.id.tv_good_name);
            TextView tv_good_attr = holder.getView(R.id.tv_good_attr);
            TextView tv_good_num = holder.getView(R.id.tv_good_num);
            TextView tv_order_amount = holder.getView(R.id.tv_order_amount);
            TextView tv_operate_one = holder.getView(R.id.tv_operate_one);
            TextView tv_operate_two = holder.getView(R.id.tv_operate_two);
            tv_order_sn.setText("订单号：" + order.getOrder_sn());
            tv_order_status.setText(order.getStatus_name());
            GlideUtile.disImage(mContext, order.getGoods_thumb(), image_good);
            tv_good_name.setText(order.getGoods_name());
            tv_good_attr.setText(order.getGoods_attr());
            tv_good_num.setText("X" + order.getGoods_number());
            tv_order_amount.setText("实付：￥" + order.getOrder_amount());
            // Both buttons are hidden first because row views are reused. Without this a row could
            // keep buttons and listeners from an earlier order.
            tv_operate_one.setVisibility(View.GONE);
            tv_operate_two.setVisibility(View.GONE);
            // Status "0" shows one button (cancel). Status "3" shows two buttons (confirm receipt
            // and logistics). Any other status shows neither.
            if ("0".equals(order.getStatus())) {//待付款
                tv_operate_one.setVisibility(View.VISIBLE);
                tv_operate_one.setText(R.string.cancel_order);
                tv_operate_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommonRequest.requestCancelOrder(mUserId, order.getOrder_id());
                    }
                });
            } else if ("3".equals(order.getStatus())) {//待收货
                tv_operate_one.setVisibility(View.VISIBLE);
                tv_operate_one.setText(R.string.sure_receive);
                tv_operate_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommonRequest.requestComfirmGood(mUserId, order.getOrder_id());
                    }
                });
                tv_operate_two.setVisibility(View.VISIBLE);
                // This button's text is not set here, so it keeps the text from the item layout.
                tv_operate_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommonRequest.requestLogiticData(order.getShipping_no(), order.getShipping_com());
                    }
                });
            }
            // Long press works on any row whatever its status. Returning true consumes the event.
            linear_order_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    deleteOrder(order.getOrder_id());
                    return true;
                }
            });
        }
    }
}
