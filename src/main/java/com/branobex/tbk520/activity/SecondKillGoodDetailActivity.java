/*
 * Shows a flash-sale product detail page as one vertical list whose first three rows are header
 * views (product, comments, details), followed by a single placeholder body row. Three title-bar
 * tabs are tied to those rows. onCreate reads the product id from the launching intent, then
 * findView builds the list and headers, and setViewListenner wires clicks and scrolling. That
 * order is required because several clicked views only exist once the headers are inflated.
 * Tapping a tab highlights it and jumps the list to the matching header; scrolling records the
 * first visible row and, once the list settles, highlights the tab for that row.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterRecyclerOneLine;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.widget.MyFlowLayout;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;

/**
 * 秒杀商品详情界面
 */
public class SecondKillGoodDetailActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    /**
     * Intent extra key shared by openSecondKillGoodDetailActivity, which writes the product id,
     * and onCreate, which reads it back.
     */
    private static final String GOOD_ID_KEY = "good_id";
    private RelativeLayout relative_action_bar_title;
    private ImageView image_back;
    private LinearLayout linear_action_operate;
    private RelativeLayout relative_good;
    private TextView tv_good;
    private TextView tv_line_good;
    private RelativeLayout relative_comment;
    private TextView tv_comment;
    private TextView tv_line_comment;
    private RelativeLayout relative_detail;
    private TextView tv_detail;
    private TextView tv_line_detail;
    private ImageView image_share;
    private RecyclerView mRecyclerGoodDetail;
    private TextView tv_limit_price;
    private TextView tv_buy;
    private TextView tv_custom_server;
    private Context mContext;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing data for the wrapped adapter; setRecyclerOneLineAdapter fills it with one empty
     * string, so the list has exactly one body row after the three headers.
     */
    private ArrayList<String> list_one = new ArrayList<>();
    protected MZBannerView mzBannerImage;
    private TextView tv_image_num;
    private String mGoodId;
    private RelativeLayout relative_more_comment;
    private MyFlowLayout flowLayoutComment;
    private RecyclerView mRecyclerComment;
    protected TextView tv_good_name;
    protected TextView tv_limit_price_top;
    protected TextView tv_old_price;
    protected TextView tv_salse_num;
    private ProgressBar progress_salse;
    private View relative_adress;
    private TextView tv_adress;
    private View relative_choice_attr;
    protected TextView tv_attr;
    private View relative_server;
    private TextView tv_server;
    private View relative_weight;
    private TextView tv_weight;
    private View relative_freight;
    private TextView tv_freight;
    private TextView tv_comment_num;
    private TextView tv_comment_score;
    /**
     * Adapter position of the top visible row, refreshed on every scroll callback and read only
     * when scrolling stops to pick the tab to highlight; it stays 0 until the first scroll.
     */
    private int firstVisibleItemPosition;
    /**
     * Wraps the one-line adapter so header views take positions 0, 1 and 2 in the order they are
     * added, and the body row follows at position 3.
     */
    private HeaderAndFooterWrapper<Object> mAdapterRecyclerOneLine;

    //跳转方法
    public static void openSecondKillGoodDetailActivity(Context mContext, String goodId) {
        // Packs the product id under GOOD_ID_KEY so onCreate of the new screen can read it back
        // with getStringExtra.
        Intent intent = new Intent(mContext, SecondKillGoodDetailActivity.class);
        intent.putExtra(GOOD_ID_KEY, goodId);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_kill_good_detail);
        mContext = this;
        mGoodId = getIntent().getStringExtra(GOOD_ID_KEY);
        // findView must run before setViewListenner: the address, attribute and service rows get
        // their references only while the product header is inflated, so wiring listeners first
        // would hit null views.
        findView();
        setViewListenner();
    }

    //布局初始化
    private void findView() {
        //titlebar信息
        relative_action_bar_title = (RelativeLayout) findViewById(R.id.relative_action_bar_title);
        image_back = (ImageView) findViewById(R.id.image_back);
        linear_action_operate = (LinearLayout) findViewById(R.id.linear_action_operate);
        relative_good = (RelativeLayout) findViewById(R.id.relative_good);
        tv_good = (TextView) findViewById(R.id.tv_good);
        // The initial tab state marks the product tab as current, matching the list starting at
        // position 0.
        tv_good.setSelected(true);
        tv_line_good = (TextView) findViewById(R.id.tv_line_good);
        tv_line_good.setVisibility(View.VISIBLE);
        relative_comment = (RelativeLayout) findViewById(R.id.relative_comment);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_line_comment = (TextView) findViewById(R.id.tv_line_comment);
        relative_detail = (RelativeLayout) findViewById(R.id.relative_detail);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_line_detail = (TextView) findViewById(R.id.tv_line_detail);
        image_share = (ImageView) findViewById(R.id.image_share);
        //商品详情主体部分
        mRecyclerGoodDetail = (RecyclerView) findViewById(R.id.recyclerGoodDetail);
        //底部购买操作部分
        tv_limit_price = (TextView) findViewById(R.id.tv_limit_price);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_custom_server = (TextView) findViewById(R.id.tv_custom_server);
        //详情主体部分适配器配置
        setRecyclerOneLineAdapter();
    }


    //商品详情主体部分适配器配置
    private void setRecyclerOneLineAdapter() {
        // Clearing first keeps the list at a single placeholder entry even if this method runs
        // again.
        list_one.clear();

        list_one.add("");

        // The layout manager is kept in a field because both the scroll listener and the tab
        // clicks query or move it by adapter position.
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerGoodDetail.setLayoutManager(linearLayoutManager);
        AdapterRecyclerOneLine adapterRecyclerOneLine = new AdapterRecyclerOneLine(mContext, list_one);
        // The wrapper must exist before the header methods below run, since each one adds its
        // header to it.
        mAdapterRecyclerOneLine = new HeaderAndFooterWrapper<>(adapterRecyclerOneLine);

        //添加HeaderView
        initGoodHeaderView();
        // Together with the product header added just above, this call order fixes the positions
        // the tabs rely on: product 0, comment 1, detail 2. Reordering these calls would make each
        // tab jump to the wrong section.
        initCommentHeaderView();
        initDetailHeaderView();

        // Attaching the adapter after all headers are added means the first layout already
        // includes them.
        mRecyclerGoodDetail.setAdapter(mAdapterRecyclerOneLine);

    }

    //添加商品界面
    private void initGoodHeaderView() {
        // Builds the product header. Its fields stay null until this runs, and setViewListenner
        // relies on the row views assigned here.
        View goodHeaderView = getLayoutInflater().inflate(R.layout.layout_header_good, null);
        mzBannerImage = ((MZBannerView) goodHeaderView.findViewById(R.id.mzBannerImage));
        tv_image_num = ((TextView) goodHeaderView.findViewById(R.id.tv_image_num));
        tv_good_name = (TextView) goodHeaderView.findViewById(R.id.tv_good_name);
        tv_limit_price_top = (TextView) goodHeaderView.findViewById(R.id.tv_limit_price_top);
        tv_old_price = (TextView) goodHeaderView.findViewById(R.id.tv_old_price);
        tv_salse_num = (TextView) goodHeaderView.findViewById(R.id.tv_salse_num);
        progress_salse = (ProgressBar) goodHeaderView.findViewById(R.id.progress_salse);
        relative_adress = goodHeaderView.findViewById(R.id.relative_adress);
        // Each info row reuses one row layout, so tv_flag_neme, tv_flag_value and
        // image_arrow_right are looked up inside that row's own container to reach its children
        // rather than another row's.
        TextView tv_flag_adress = (TextView) relative_adress.findViewById(R.id.tv_flag_neme);
        tv_flag_adress.setText(getResources().getString(R.string.adress_flag));
        tv_adress = (TextView) relative_adress.findViewById(R.id.tv_flag_value);
        // Only the address, attribute and service rows show the arrow. These three are also the
        // only rows that get click listeners; weight and freight stay display-only.
        relative_adress.findViewById(R.id.image_arrow_right).setVisibility(View.VISIBLE);
        relative_choice_attr = goodHeaderView.findViewById(R.id.relative_choice_attr);
        TextView tv_flag_attr = (TextView) relative_choice_attr.findViewById(R.id.tv_flag_neme);
        tv_flag_attr.setText(getResources().getString(R.string.attr_flag));
        tv_attr = (TextView) relative_choice_attr.findViewById(R.id.tv_flag_value);
        relative_choice_attr.findViewById(R.id.image_arrow_right).setVisibility(View.VISIBLE);
        relative_server = goodHeaderView.findViewById(R.id.relative_server);
        TextView tv_flag_server = (TextView) relative_server.findViewById(R.id.tv_flag_neme);
        tv_flag_server.setText(getResources().getString(R.string.server_flag));
        tv_server = (TextView) relative_server.findViewById(R.id.tv_flag_value);
        relative_server.findViewById(R.id.image_arrow_right).setVisibility(View.VISIBLE);
        relative_weight = goodHeaderView.findViewById(R.id.relative_weight);
        TextView tv_flag_weight = (TextView) relative_weight.findViewById(R.id.tv_flag_neme);
        tv_flag_weight.setText(getResources().getString(R.string.weight_flag));
        tv_weight = (TextView) relative_weight.findViewById(R.id.tv_flag_value);
        relative_freight = goodHeaderView.findViewById(R.id.relative_freight);
        TextView tv_flag_freight = (TextView) relative_freight.findViewById(R.id.tv_flag_neme);
        tv_flag_freight.setText(getResources().getString(R.string.freight_flag));
        tv_freight = (TextView) relative_freight.findViewById(R.id.tv_flag_value);

        // 添加头部
        mAdapterRecyclerOneLine.addHeaderView(goodHeaderView);
    }

    //添加评论界面
    private void initCommentHeaderView() {
        // Comment header: its count, score, tag flow and comment list views are captured in fields
        // but not filled here.
        View commentHeaderView = getLayoutInflater().inflate(R.layout.layout_comment_header, null);


        relative_more_comment = (RelativeLayout) commentHeaderView.findViewById(R.id.relative_more_comment);
        tv_comment_num = (TextView) commentHeaderView.findViewById(R.id.tv_comment_num);
        tv_comment_score = (TextView) commentHeaderView.findViewById(R.id.tv_comment_score);
        flowLayoutComment = (MyFlowLayout) commentHeaderView.findViewById(R.id.flowLayoutComment);
        mRecyclerComment = (RecyclerView) commentHeaderView.findViewById(R.id.recyclerComment);
        // 添加头部
        mAdapterRecyclerOneLine.addHeaderView(commentHeaderView);
    }

    //添加商品详情界面
    private void initDetailHeaderView() {
        // The detail header is added without keeping any of its child views.
        View detailHeaderView = getLayoutInflater().inflate(R.layout.layout_detail_header, null);
        // 添加头部
        mAdapterRecyclerOneLine.addHeaderView(detailHeaderView);
    }

    //重置文字颜色
    private void initTvColor() {
        //重置文字颜色
        tv_good.setSelected(false);
        // Puts every tab back to its plain state (unselected, size 14, underline gone) so callers
        // can then highlight exactly one tab at size 16.
        tv_good.setTextSize(14);
        tv_line_good.setVisibility(View.GONE);
        tv_comment.setSelected(false);
        tv_comment.setTextSize(14);
        tv_line_comment.setVisibility(View.GONE);
        tv_detail.setSelected(false);
        tv_detail.setTextSize(14);
        tv_line_detail.setVisibility(View.GONE);
    }

    //点击监听
    private void setViewListenner() {
        image_back.setOnClickListener(this);
        relative_good.setOnClickListener(this);
        relative_comment.setOnClickListener(this);
        relative_detail.setOnClickListener(this);
        image_share.setOnClickListener(this);
        tv_custom_server.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        relative_adress.setOnClickListener(this);
        relative_choice_attr.setOnClickListener(this);
        relative_server.setOnClickListener(this);
        //recyclerview滚动监听
        mRecyclerGoodDetail.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Highlighting waits for SCROLL_STATE_IDLE and uses the position last stored by
                // onScrolled. For example, after scrolling until the comment header is the top
                // row, firstVisibleItemPosition is 1 and the comment tab is highlighted. Any other
                // value, such as 3 for the body row, leaves all three tabs cleared.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    initTvColor();
                    if (firstVisibleItemPosition == 0) {
                        tv_good.setSelected(true);
                        tv_good.setTextSize(16);
                        tv_line_good.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItemPosition == 1) {
                        tv_comment.setSelected(true);
                        tv_comment.setTextSize(16);
                        tv_line_comment.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItemPosition == 2) {
                        tv_detail.setSelected(true);
                        tv_detail.setTextSize(16);
                        tv_line_detail.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // findFirstVisibleItemPosition returns the adapter position of the top row,
                // counting headers, so values 0 to 2 map to the three tabs.
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // Logs the scroll offset computed by SettingUtiles on every scroll callback.
                Log.e("my_log", "滑动的距离" + SettingUtiles.getScollYDistance(linearLayoutManager));

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_detail:
                //重置文字颜色
                initTvColor();
                tv_detail.setSelected(true);
                tv_detail.setTextSize(16);
                tv_line_detail.setVisibility(View.VISIBLE);
                // scrollToPositionWithOffset jumps without animation and places the header flush
                // with the top (offset 0). The positions 2, 1 and 0 used in these cases match the
                // header insertion order.
                linearLayoutManager.scrollToPositionWithOffset(2, 0);
                break;
            case R.id.relative_comment:
                //重置文字颜色
                initTvColor();
                tv_comment.setSelected(true);
                tv_comment.setTextSize(16);
                tv_line_comment.setVisibility(View.VISIBLE);
                linearLayoutManager.scrollToPositionWithOffset(1, 0);
                break;

            case R.id.relative_good:
                //重置文字颜色
                initTvColor();
                tv_good.setSelected(true);
                tv_good.setTextSize(16);
                tv_line_good.setVisibility(View.VISIBLE);
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                break;

        }

    }
}
