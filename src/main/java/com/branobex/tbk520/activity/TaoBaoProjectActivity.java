/*
 * Shows the goods of one topic in a grid under a header image and loads further pages as the user
 * scrolls to the end. The static starter puts the topic id and name into the Intent, and onCreate
 * reads them, builds the views, then asks for page one. The first successful response clears the
 * list, picks the item layout and column count from the topic's template id and builds the
 * adapter. Later responses only append. Paging is controlled by currentPage, isLoadMore and
 * isCanLoadMore, which are shared between the scroll listener and the response callbacks.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.MyGridViewHeadFoot;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.AdapterTBKProjectDetail;
import com.branobex.tbk520.model.GuessYourLikeData;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

public class TaoBaoProjectActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    /**
     * Despite the city wording, these keys carry the topic id and topic name that this screen
     * shows.
     */
    private static final String CITY_ID_KEY = "cityId";
    private static final String CITY_NAME_KEY = "cityName";
    private Context mContext;
    private String projectId;
    private String projectName;
    private ImageView imageBack;
    private ImageView image_share;
    private int currentLoginUserId;
    private TextView tv_project_name;
    private PullToRefreshGridView pullToRefresh_city_detail;
    private MyGridViewHeadFoot mGridViewProject;
    /**
     * The same list object is handed to every adapter built in setTypeAdapter; it is cleared and
     * refilled rather than replaced.
     */
    private ArrayList<TaoBaoHomeData.DataBean.GoodsArrBean> list_tbk_project = new ArrayList<>();
    private ScrollToLastItemListenner scrollToLastItemListenner;
    /**
     * Starts at 1 and is raised before each next-page request, then lowered again if that request
     * fails.
     */
    private int currentPage = 1;
    /**
     * Set true on the first scroll-triggered load and never set back to false here, so every later
     * response is appended rather than treated as a first page.
     */
    private boolean isLoadMore;
    private TextView tv_auto_load_more;
    /**
     * Stays false until a response arrives, so scrolling cannot start a request while page one is
     * pending. If page one fails it stays false, and no further page is ever requested.
     */
    private boolean isCanLoadMore;
    private AdapterTBKProjectDetail<TaoBaoHomeData.DataBean.GoodsArrBean> mAdapterTBKProjectDetail;
    private ImageView image_city_detail;
    private TextView tv_city_detailName;
    private TextView tv_city_descripe;
    private RelativeLayout relative_module12;
    private ImageView image_module3;
    private int mScreenWidth;


    public static void openTaoBaoProjectActivity(Context context, String cityId, String cityName) {
        Intent intent = new Intent(context, TaoBaoProjectActivity.class);
        intent.putExtra(CITY_ID_KEY, cityId);
        intent.putExtra(CITY_NAME_KEY, cityName);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in pairs across onResume and onPause so the analytics
        // library can time the visit.
        MobclickAgent.onPageStart("专题页面");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专题页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        mContext = TaoBaoProjectActivity.this;
        // The screen width is read once here and used later to size the header image.
        mScreenWidth = ScreenUtils.getScreenWidth(mContext);
        setContentView(R.layout.activity_tao_bao_project);
        currentLoginUserId = SettingUtiles.getUserId(this);
        projectId = getIntent().getStringExtra(CITY_ID_KEY);
        projectName = getIntent().getStringExtra(CITY_NAME_KEY);
        // Views must exist before listeners are attached in setUI, and both before the request,
        // because its callback writes to the footer, header and grid.
        initUI();
        setUI();
        initTBKProjectData();
    }

    /**
     * 初始化专题数据
     */
    private void initTBKProjectData() {
        // The body holds the action name, the current page, a fixed page size of "10" sent as a
        // string, and the topic id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getGoodslist");
        jsonObject.addProperty("page", currentPage);
        jsonObject.addProperty("pageSize", "10");
        jsonObject.addProperty("topicId", projectId);
        String toJson = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, toJson, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed next page is asked for again on the next scroll to the end.
                if (isLoadMore) {
                    currentPage--;
                    isCanLoadMore = true;
                }
            }

            @Override
            public void onResponse(String response) {
                GuessYourLikeData guessYourLikeData = GsonUtils.parseJSON(response, GuessYourLikeData.class);
                // Only a result of 1 is handled. Any other value leaves the list, the adapter and
                // the paging flags as they were.
                if (guessYourLikeData.isResult() == 1) {
                    GuessYourLikeData.DataBean.TopicInfoBean topicInfo = guessYourLikeData.getData().getTopicInfo();
                    List<TaoBaoHomeData.DataBean.GoodsArrBean> data = guessYourLikeData.getData().getGoodList();
                    // An empty page ends paging: isCanLoadMore is cleared and the footer is hidden
                    // with its completion text.
                    if (data.size() == 0) {
                        isCanLoadMore = false;
                        tv_auto_load_more.setVisibility(View.GONE);
                        tv_auto_load_more.setText(R.string.tv_load_more_complete);
                    } else {
                        isCanLoadMore = true;
                    }

                    //如果是加载更多，更新数据就行了
                    if (!isLoadMore) {
                        // Only on a first load: drop old items, then choose the template and build
                        // a new adapter bound to the list.
                        list_tbk_project.clear();
                        int tmpId = guessYourLikeData.getData().getTopic_tmpid();
                        setTypeAdapter(tmpId, topicInfo);
                    }
                    list_tbk_project.addAll(data);
                    // The new items are added to the list first, then the adapter is told to
                    // redraw.
                    mAdapterTBKProjectDetail.notifyDataSetChanged();
                    // The header images are set again after every page, not only the first.
                    setHeaderUIContent(topicInfo);
                }
            }
        });
    }

    private void setHeaderUIContent(GuessYourLikeData.DataBean.TopicInfoBean topicInfo) {
        ViewGroup.LayoutParams layoutParams = image_city_detail.getLayoutParams();
        layoutParams.width = mScreenWidth;
        // The header keeps a fixed aspect ratio, for example a width of 1080 gives 1080 × 0.544 =
        // 587.52, which is truncated to 587.
        layoutParams.height = (int) (mScreenWidth * 0.544);
        image_city_detail.setLayoutParams(layoutParams);
        ImageLoaderManager.getInstance(mContext).displayImage(image_city_detail, topicInfo.getTopic_img());
        // Both header images get the same picture. setTypeAdapter decides which of them is
        // visible.
        ImageLoaderManager.getInstance(mContext).displayImage(image_module3, topicInfo.getTopic_img());
    }

    private void initUI() {
        initActionBarUI();
        initListViewUI();
    }

    private void setUI() {
        setActionBarUI();
        setListViewUI();
    }

    private void initActionBarUI() {
        imageBack = (ImageView) findViewById(R.id.imageBack);
        tv_project_name = (TextView) findViewById(R.id.tv_city_name);
        image_share = (ImageView) findViewById(R.id.image_share);
        // INVISIBLE rather than GONE keeps the icon's space in the action bar.
        image_share.setVisibility(View.INVISIBLE);
        tv_project_name.setText(projectName);
    }

    private void setActionBarUI() {
        imageBack.setOnClickListener(this);
        image_share.setOnClickListener(this);
    }

    private void initListViewUI() {
        pullToRefresh_city_detail = (PullToRefreshGridView) findViewById(R.id.pullToRefresh_city_detail);

        // Pull gestures are turned off. The widget is used only for its last-item-visible
        // callback.
        pullToRefresh_city_detail.setMode(PullToRefreshBase.Mode.DISABLED);
        mGridViewProject = pullToRefresh_city_detail.getRefreshableView();
        View headerView = getLayoutInflater().inflate(R.layout.headerview_city_detail, null);
        headerView.setOnClickListener(this);
        relative_module12 = (RelativeLayout) headerView.findViewById(R.id.relative_module12);
        image_module3 = (ImageView) headerView.findViewById(R.id.image_module3);
        View tv_line_wite = headerView.findViewById(R.id.tv_line_wite);
        tv_line_wite.setVisibility(View.VISIBLE);
        image_city_detail = (ImageView) headerView.findViewById(R.id.image_city_detail);
        tv_city_detailName = (TextView) headerView.findViewById(R.id.tv_city_detailName);
        tv_city_descripe = (TextView) headerView.findViewById(R.id.tv_city_descripe);
        mGridViewProject.addHeaderView(headerView);

        View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_auto_load_more = (TextView) footView.findViewById(R.id.tv_load_more);
        tv_auto_load_more.setOnClickListener(this);
        mGridViewProject.addFooterView(footView);
        // The footer stays hidden until a next-page load starts.
        tv_auto_load_more.setVisibility(View.GONE);
    }

    /**
     * 根据tmp类型设置
     *
     * @param tmpId
     */
    private void setTypeAdapter(int tmpId, GuessYourLikeData.DataBean.TopicInfoBean topicInfo) {
        int itemRes = 0;
        // Template 1 gives a single column with the topic name and description shown. Template 2
        // gives two columns without the text.
        if (tmpId == 1) {
            relative_module12.setVisibility(View.VISIBLE);
            image_module3.setVisibility(View.GONE);
            mGridViewProject.setNumColumns(1);
            tv_city_detailName.setVisibility(View.VISIBLE);
            tv_city_descripe.setVisibility(View.VISIBLE);
            itemRes = R.layout.item_listview_city_detail;
            tv_city_detailName.setText(topicInfo.getTopic_name());
            tv_city_descripe.setText(topicInfo.getTopic_desc());
        } else if (tmpId == 2) {
            relative_module12.setVisibility(View.VISIBLE);
            image_module3.setVisibility(View.GONE);
            mGridViewProject.setNumColumns(2);
            tv_city_detailName.setVisibility(View.GONE);
            tv_city_descripe.setVisibility(View.GONE);
            itemRes = R.layout.item_recycler_two_list_taobao;
        } else {
            // Any other template id shows the module3 image and hides the module12 block. The
            // column count is left as it was.
            relative_module12.setVisibility(View.GONE);
            image_module3.setVisibility(View.VISIBLE);
            itemRes = R.layout.item_topic_detail_module3;
        }
        // A fresh adapter is built for each first-page response, with the item layout chosen
        // above.
        mAdapterTBKProjectDetail = new AdapterTBKProjectDetail<>(mContext, itemRes);
        mAdapterTBKProjectDetail.setArrayListData(list_tbk_project);
        mGridViewProject.setAdapter(mAdapterTBKProjectDetail);
    }


    private void setListViewUI() {
        scrollToLastItemListenner = new ScrollToLastItemListenner();
        pullToRefresh_city_detail.setOnLastItemVisibleListener(scrollToLastItemListenner);
        pullToRefresh_city_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into the goods list.
                TaoBaoHomeData.DataBean.GoodsArrBean goodsArrBean = list_tbk_project.get(position);
                // The item's id, coupon fields, link and commission values are passed on to the
                // goods detail screen.
                TaoKeGoodDetailActivity.openTaoKeGoodDetailActivity(mContext, goodsArrBean.getNum_iid(), goodsArrBean.getCoupon_left_amount(),
                        goodsArrBean.getCoupon_amount(), goodsArrBean.getCoupon_click_url(),
                        goodsArrBean.getCommission_amount(), goodsArrBean.getVip_commission_amount());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back icon has a case here. Clicks on the share icon, the header and the footer
        // reach this method but do nothing.
        switch (view.getId()) {
            case R.id.imageBack://点击返回
                finish();
                break;
        }
    }
    /**
     * Called when the grid's last item scrolls into view, which is what drives paging.
     */
    class ScrollToLastItemListenner implements PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            //加载更多
            if (isCanLoadMore) {
                tv_auto_load_more.setVisibility(View.VISIBLE);
                tv_auto_load_more.setText(R.string.tv_load_more_common);
                // The page is raised and isLoadMore is set before the request, so the response is
                // appended and an error can step the page back.
                currentPage++;
                isLoadMore = true;
                // No further page is asked for until this one's response sets isCanLoadMore again.
                isCanLoadMore = false;
                initTBKProjectData();
            } else {
                // When no load is allowed, either while one is in flight or after an empty page,
                // the footer is hidden.
                tv_auto_load_more.setVisibility(View.GONE);
                tv_auto_load_more.setText(R.string.tv_load_more_complete);
            }
        }
    }
}
