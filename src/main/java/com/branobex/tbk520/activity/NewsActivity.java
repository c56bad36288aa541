/*
 * Message centre showing the unread system-message count and the message list, with a delete
 * action per row and a link to the letters page. Loading is chained: initMessageData fetches the
 * unread count and, whether it succeeds or fails, then calls getAllSystemData, which refills
 * list_message and toggles the empty text. Deleting a message posts its id and, on a true result,
 * reruns initMessageData so count and list both refresh. The screen is started for result from a
 * fragment under request code 102.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.model.SystemMessageData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：共享快报入口，系统消息的未读数量、列表和删除
 */
public class NewsActivity extends BaseActivityPermisionActivity implements View.OnClickListener {
    /**
     * Read once in onCreate and sent as "userid" in every request made here.
     */
    private int userId;
    private TextView tv_back;
    private TextView tv_title;
    private RelativeLayout relative_letters;
    private TextView tv_system_num;
    private TextView tv_empty;
    private RecyclerView recycler_message;
    private MessageAdapter messageAdapter;
    /**
     * Shared with MessageAdapter; getAllSystemData clears and refills it in place so the adapter
     * keeps the same list.
     */
    private ArrayList<SystemMessageData.DataBean> list_message = new ArrayList<>();

    /**
     * Starting through the fragment routes any result for code 102 to that fragment's
     * onActivityResult; mContext only builds the intent.
     */
    public static void openNewsActivity(Context mContext, Fragment mFragment) {
        Intent intent = new Intent(mContext, NewsActivity.class);
        mFragment.startActivityForResult(intent, 102);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息中心页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息中心页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        userId = SettingUtiles.getUserId(this);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_letters = (RelativeLayout) findViewById(R.id.relative_letters);
        tv_system_num = (TextView) findViewById(R.id.tv_system_num);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        recycler_message = (RecyclerView) findViewById(R.id.recycler_message);
        tv_title.setText("消息中心");
        tv_back.setOnClickListener(this);
        relative_letters.setOnClickListener(this);
        recycler_message.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(this, R.layout.item_recycler_system_message, list_message);
        recycler_message.setAdapter(messageAdapter);
        // Count and list are loaded once on creation; a later reload happens only after a
        // successful delete.
        initMessageData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.relative_letters:
                //共享快报
                GXWLettersActivity.openLettersActivity(this);
                break;
        }
    }

    /**
     * 先取未读数量，再取消息列表
     */
    private void initMessageData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        ApiClient.request_no_read_system_num(this, jsonObject.toString(), new VolleyListener() {
            @Override
            public void onResponse(String json) {
                SystemMessageData numData = GsonUtils.parseJSON(json, SystemMessageData.class);
                // A count of 3, for example, shows 系统消息(3条未读).
                tv_system_num.setText("系统消息(" + numData.getCount() + "条未读)");
                getAllSystemData();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The list still loads when the count request fails; the count text then keeps
                // whatever it showed before.
                getAllSystemData();
            }
        });
    }

    private void getAllSystemData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        ApiClient.request_all_system_data(this, jsonObject.toString(), new VolleyListener() {
            @Override
            public void onResponse(String json) {
                SystemMessageData messageData = GsonUtils.parseJSON(json, SystemMessageData.class);
                // Clearing first makes a reload after delete replace rows rather than duplicate
                // them; a null data field leaves the list empty.
                list_message.clear();
                if (messageData.getData() != null) {
                    list_message.addAll(messageData.getData());
                }
                // The empty text is visible exactly when the list has no rows after the refill.
                tv_empty.setVisibility(list_message.isEmpty() ? View.VISIBLE : View.GONE);
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * The server's message is toasted for any parsed reply, and only a true result triggers the
     * full count-then-list reload.
     */
    private void deleteMessage(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userid", userId);
        jsonObject.addProperty("id", id);
        ApiClient.request_delete_system_message(this, jsonObject.toString(), new VolleyListener() {
            @Override
            public void onResponse(String json) {
                CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
                ToastUtiles.makeToast(NewsActivity.this, Gravity.CENTER, commonData.getMessage(), Toast.LENGTH_SHORT);
                if (commonData.getResult()) {
                    initMessageData();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * An inner class rather than a static one, so each row's delete click can call the activity's
     * deleteMessage.
     */
    class MessageAdapter extends CommonAdapter<SystemMessageData.DataBean> {

        public MessageAdapter(Context context, int layoutId, List<SystemMessageData.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final SystemMessageData.DataBean message, int position) {
            TextView tv_message_title = holder.getView(R.id.tv_message_title);
            TextView tv_message_content = holder.getView(R.id.tv_message_content);
            TextView tv_message_time = holder.getView(R.id.tv_message_time);
            TextView tv_delete = holder.getView(R.id.tv_delete);
            tv_message_title.setText(message.getTitle());
            tv_message_content.setText(message.getContent());
            tv_message_time.setText(message.getAdd_time());
            // The listener is rebound on every bind and captures that row's final message, so a
            // recycled holder deletes the id it currently shows.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMessage(message.getId());
                }
            });
        }
    }
}
