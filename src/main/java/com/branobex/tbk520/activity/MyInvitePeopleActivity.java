/*
 * Shows the logged-in user's invited people as a paged list. onCreate reads the user id, builds
 * the adapter chain and requests page 1. Each request sends userid and pagenum as JSON, and the
 * reply's rows go into list_invite, which the adapter reads directly; the outer wrapper is then
 * told to redraw. Reaching the footer calls onLoadMoreRequested, which advances currentPage while
 * it is below allPage and repeats the request with isLoadMore set, so the new rows are appended
 * instead of replacing the list.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.R;
import com.branobex.tbk520.model.MyInvitePersons;
import com.branobex.tbk520.model.Userlist;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请信息
 */
public class MyInvitePeopleActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView tv_title;
    private RecyclerView recycler_invite;
    /**
     * Backing list shared with RecyclerViewAdapter. It is cleared and filled in place, so the
     * adapter built once in setUI always sees the current rows.
     */
    private ArrayList<Userlist> list_invite = new ArrayList<>();
    /**
     * One-based page number sent as pagenum. A request made while isLoadMore is false resets it to
     * 1.
     */
    private int currentPage = 1;
    private LoadMoreWrapper mLoadMoreWrapper;
    private EmptyWrapper mEmptyWrapper;
    /**
     * Total page count from the last reply. It stays 0 until the first reply arrives.
     */
    private int allPage;
    /**
     * Set to true by the footer listener and not reset in this class. While it is true, replies
     * append rows instead of clearing them.
     */
    private boolean isLoadMore;
    private int userId;
    private TextView tv_load_more;
    /**
     * Starts the screen with a plain intent and no extras, since the user id is read from
     * SettingUtiles in onCreate.
     */
    public static void openInvitePeopleActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyInvitePeopleActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_people);
        userId = SettingUtiles.getUserId(this);
        initUI();
        setUI();
        // Runs after setUI, so mLoadMoreWrapper already exists when the reply calls
        // notifyDataSetChanged.
        initInviteData();
    }
    /**
     * 初始化邀请的人列表
     */
    private void initInviteData() {
        if (!isLoadMore) {
            //没有进行上滑加载数据
            currentPage = 1;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("pagenum", currentPage);
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_my_invite_list(this, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                MyInvitePersons myInvitePersons = GsonUtils.parseJSON(json, MyInvitePersons.class);
                // Example: a reply with totalpage 3 lets the footer request pages 2 and 3. Once
                // currentPage is 3, the footer only switches to the complete text.
                allPage = myInvitePersons.getTotalpage();
                if (!isLoadMore) {
                    //没有进行上滑加载数据
                    list_invite.clear();
                }
                List<Userlist> userlist = myInvitePersons.getUserlist();
                list_invite.addAll(userlist);
                // The outer wrapper is notified because it is the adapter attached to the
                // RecyclerView, and it wraps both the empty-view wrapper and the item adapter.
                mLoadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (isLoadMore) {
                    currentPage -= 1;
                }
            }
        });
    }

    private void initUI() {
        findViewById(R.id.tv_title_line).setVisibility(View.GONE);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycler_invite = (RecyclerView) findViewById(R.id.recycler_invite);

    }

    private void setUI() {
        image_back.setOnClickListener(this);
        tv_title.setText("邀请的人");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_invite.setLayoutManager(linearLayoutManager);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this, R.layout.item_recyclerview_invite, list_invite);
        // The item adapter sits inside EmptyWrapper, which sits inside LoadMoreWrapper. The
        // no-data layout shows while list_invite is empty, and the footer comes after it.
        mEmptyWrapper = new EmptyWrapper<>(recyclerViewAdapter);
        mEmptyWrapper.setEmptyView(R.layout.layout_no_data);
        // Inflated with no parent. tv_load_more is kept so the load-more listener can switch the
        // footer's text.
        View layout_load_more = getLayoutInflater().inflate(R.layout.layout_load_more, null);
        tv_load_more = (TextView) layout_load_more.findViewById(R.id.tv_load_more);
        mLoadMoreWrapper = new LoadMoreWrapper(mEmptyWrapper);
        mLoadMoreWrapper.setLoadMoreView(layout_load_more);
        recycler_invite.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced only while a next page exists: the footer is also bound
                // before the first page has arrived (allPage still 0).
                isLoadMore = true;
                if (currentPage < allPage) {
                    currentPage += 1;
                    tv_load_more.setText(R.string.tv_load_more_common);
                    initInviteData();
                } else {
                    tv_load_more.setText(R.string.tv_load_more_complete);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back://返回
                finish();
                break;
        }

    }

    class RecyclerViewAdapter extends CommonAdapter<Userlist> {

        public RecyclerViewAdapter(Context context, int layoutId, List<Userlist> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Userlist userlist, int position) {
            TextView tv_user_name = holder.getView(R.id.tv_user_name);
            TextView tv_invite_code = holder.getView(R.id.tv_invite_code);
            TextView tv_shop_name = holder.getView(R.id.tv_shop_name);
            tv_user_name.setText(userlist.getUserName());
            tv_shop_name.setText(userlist.getStoreName());
            int isVip = userlist.getIsVip();
            // Any nonzero isVip value is shown as VIP. The selected state marks the VIP case for
            // the label's state-based styling.
            if (isVip == 0) {//0普通会员
                tv_invite_code.setText("会员");
                tv_invite_code.setSelected(false);
            } else {//否则为VIP
                tv_invite_code.setSelected(true);
                tv_invite_code.setText("VIP会员");
            }
        }
    }
}
