/*
 * Shows a search screen with two sections: a paged set of hot keywords fetched from the server,
 * and the search history stored on the device. A keyword typed into the box or tapped in either
 * section opens TaoBaoGoodListActivity. onCreate binds views in initUIS, then initActivityData
 * reads the "key_word" extra, builds the SQLite helper and one adapter shared by both flow
 * layouts, wires listeners in setUIS and loads both lists; onNewIntent repeats only the data step.
 * Searches from the box or from a hot keyword are written through insertIntoDB, whose success
 * reloads the history section.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.HotSearchFlowLayoutAdapter;
import com.branobex.tbk520.commonclass.OperateMobileSQLite;
import com.branobex.tbk520.dialog.CommonDialog;
import com.branobex.tbk520.model.TaoBaoHistoryData;
import com.branobex.tbk520.model.TaoBaoHotSearchData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ImmersionUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Implements the adapter's click callback so taps on keywords in either flow layout arrive in
 * clickSearchItem.
 */
public class TaoBaoSearchActivity extends BaseActivityPermisionActivity implements View.OnClickListener, HotSearchFlowLayoutAdapter.ClickSearchRelativeListenner {
    private ImageView image_clear_search, image_search_back, image_hot_search_refresh, image_delete_history;
    private EditText edit_search_content;
    private TextView tv_search;
    private FlowLayout flow_hot_search, flow_history_search;
    private RelativeLayout relative_hot_search, relative_history_search;
    /**
     * History rows in display order, rebuilt by initHistoryData; the position that clickSearchItem
     * receives with type 2 indexes this list.
     */
    private ArrayList<TaoBaoHistoryData> list_taoBaoHistoryDatas = new ArrayList<>();
    private String key_word;
    private Context mContext;
    private HotSearchFlowLayoutAdapter hotSearchFlowLayoutAdapter;
    private OperateMobileSQLite operateSQLite;
    /**
     * Current page of hot keywords, cleared and refilled on each successful response; the position
     * that clickSearchItem receives with type 1 indexes this list.
     */
    private ArrayList<TaoBaoHotSearchData.DataBean> list_hot_search = new ArrayList<>();
    private static final String TAO_BAO_SEARCH_PAGE = "搜索页面";
    private Handler mHandler = new Handler();
    /**
     * True when the last hot-search page came back full with 10 items, which tells the refresh
     * button to ask for the next page instead of going back to page 1.
     */
    private Boolean isCanLoadMore = false;
    /**
     * One-based page number sent as "page" in the hot-search request.
     */
    private int currentPage = 1;
    private boolean isEmptyContext = true;//当前搜索框内容是否为empty

    /**
     * The keyword travels as the "key_word" extra; a null or empty value leaves the search box
     * empty in setUIS.
     */
    public static void openTaoBaoSearchActivity(Context mContext, String keyWord) {
        Intent intent = new Intent(mContext, TaoBaoSearchActivity.class);
        intent.putExtra("key_word", keyWord);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is started here and ended in onPause under the same page name, so each
        // visible period is counted once.
        MobclickAgent.onPageStart(TAO_BAO_SEARCH_PAGE);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAO_BAO_SEARCH_PAGE);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_bao_search);
        mContext = this;
        initUIS();
        initActivityData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initActivityData because that method reads the keyword
        // through getIntent(); without it the previous extra would be used again.
        setIntent(intent);
        initActivityData();
    }

    private void initActivityData() {
        key_word = getIntent().getStringExtra("key_word");
        operateSQLite = new OperateMobileSQLite(this);
        // One adapter instance fills both flow layouts, and clickSearchItem maps the reported type
        // to the matching list.
        hotSearchFlowLayoutAdapter = new HotSearchFlowLayoutAdapter(this, 3);
        hotSearchFlowLayoutAdapter.setmListenner(this);
        setUIS();
        initHotSearchData();//请求热门搜索数据
        initHistoryData();//加载历史搜索数据
    }

    private void initHotSearchData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "getHotSearch");
        jsonObject.addProperty("pageSize", "10");
        // The page size of "10" sent here must match the threshold of 10 in onResponse that sets
        // isCanLoadMore.
        jsonObject.addProperty("page", currentPage + "");
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_common_new_interface(mContext, info, true, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                TaoBaoHotSearchData taoBaoHotSearchData =
                        GsonUtils.parseJSON(s, TaoBaoHotSearchData.class);
                if (taoBaoHotSearchData.isResult() == 1) {
                    List<TaoBaoHotSearchData.DataBean> data = taoBaoHotSearchData.getData();
                    // For example, page 1 returns 10 items, so isCanLoadMore becomes true and the
                    // next refresh asks for page 2. If page 2 then returns 4 items, it becomes
                    // false and the next refresh goes back to page 1.
                    if (data.size() < 10) {
                        isCanLoadMore = false;
                    } else {
                        isCanLoadMore = true;
                    }
                    list_hot_search.clear();
                    list_hot_search.addAll(data);
                    // An empty page hides the whole hot-search section rather than showing an
                    // empty layout.
                    if (list_hot_search.size() == 0) {
                        relative_hot_search.setVisibility(View.GONE);
                    } else {
                        relative_hot_search.setVisibility(View.VISIBLE);
                        hotSearchFlowLayoutAdapter.setFlowLayoutAdapter(list_hot_search, flow_hot_search);
                    }
                }
            }
        });
    }

    private void initHistoryData() {
        // The list is cleared when this method is called, and it is refilled only later, when the
        // posted query runs.
        list_taoBaoHistoryDatas.clear();
        // mHandler was created on the main thread, so this runnable runs there as a later message
        // after the current callback returns. runOnUiThread, called from the main thread, then
        // runs its block straight away.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TaoBaoHistoryData> taoBaoHistoryDatas = operateSQLite.queryDb();
                TaoBaoSearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list_taoBaoHistoryDatas.addAll(taoBaoHistoryDatas);
                        // Reverses the order in which queryDb returned the rows, so the row
                        // returned last is shown first.
                        Collections.reverse(list_taoBaoHistoryDatas);
                        if (list_taoBaoHistoryDatas.size() == 0) {
                            relative_history_search.setVisibility(View.GONE);
                        } else {
                            relative_history_search.setVisibility(View.VISIBLE);
                            hotSearchFlowLayoutAdapter.setFlowLayoutAdapter(list_taoBaoHistoryDatas, flow_history_search);
                        }
                    }
                });
            }
        });
    }

    private void initUIS() {
        View viewStatue = findViewById(R.id.viewStatue);
        ImmersionUtiles.useImmersionStart(this, viewStatue, "#ffffff", false);
        image_clear_search = (ImageView) findViewById(R.id.image_clear_search);
        image_search_back = (ImageView) findViewById(R.id.image_search_back);
        edit_search_content = (EditText) findViewById(R.id.edit_search_content);
        tv_search = (TextView) findViewById(R.id.tv_cancel);
        relative_hot_search = (RelativeLayout) findViewById(R.id.relative_hot_search);
        ((TextView) relative_hot_search.findViewById(R.id.tv_type_name)).setText("热门搜索");
        image_hot_search_refresh = (ImageView) relative_hot_search.findViewById(R.id.image_refresh);
        image_hot_search_refresh.setImageResource(R.mipmap.search_btn_refresh);
        flow_hot_search = (FlowLayout) findViewById(R.id.flow_hot_search);
        relative_history_search = (RelativeLayout) findViewById(R.id.relative_history_search);
        ((TextView) relative_history_search.findViewById(R.id.tv_type_name)).setText("历史搜索");
        // In the history section, the shared image_refresh button gets the delete icon and clears
        // the history instead of refreshing.
        image_delete_history = (ImageView) relative_history_search.findViewById(R.id.image_refresh);
        image_delete_history.setImageResource(R.mipmap.search_btn_del);
        flow_history_search = (FlowLayout) relative_history_search.findViewById(R.id.flow_hot_search);
    }

    public void setUIS() {
        image_clear_search.setOnClickListener(this);
        image_search_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        image_clear_search.setOnClickListener(this);
        //热门搜索界面更新按钮事件
        image_hot_search_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the next page while the last page was full; otherwise wraps back to
                // page 1.
                if (isCanLoadMore) {
                    currentPage++;
                } else {
                    currentPage = 1;
                }
                initHotSearchData();
            }
        });
        //历史搜索界面删除所有记录事件
        image_delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllHistoryData();
            }
        });
        if (TextUtils.isEmpty(key_word)) {
            edit_search_content.setText("");
        } else {
            edit_search_content.setText(key_word);
            // Puts the cursor after the prefilled keyword.
            edit_search_content.setSelection(edit_search_content.length());
        }
        edit_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking for ACTION_UP as well as Enter makes one key press search only once,
                // because a press also delivers ACTION_DOWN.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String filterContent = edit_search_content.getText().toString().trim();
                    if (TextUtils.isEmpty(filterContent)) {
                        ToastUtiles.makeToast(TaoBaoSearchActivity.this, Gravity.CENTER, "请输入要搜索的内容", Toast.LENGTH_SHORT);
                        // Returning true consumes Enter when the box is empty; after a search the
                        // method returns false, so the key event continues to the default
                        // handling.
                        return true;
                    } else {
                        //跳转到淘宝搜索商品界面
                        TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, filterContent, "", "", "");
                        // Search type 0 with an empty category id records a plain keyword search.
                        insertIntoDB(0, filterContent, "");
                    }
                }
                return false;
            }
        });

        edit_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    isEmptyContext = true;
                } else {
                    isEmptyContext = false;
                }
                // tv_cancel works as both cancel and search button. When the trimmed text is empty
                // it reads "cancel" and the clear icon is hidden, and onClick reads isEmptyContext
                // to choose the action.
                tv_search.setText(isEmptyContext ? "取消" : "搜索");
                image_clear_search.setVisibility(isEmptyContext ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void deleteAllHistoryData() {
        CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.ClickButtonListenner() {
            @Override
            public void sure() {
                // After all rows are deleted, the reload finds nothing and hides the history
                // section.
                operateSQLite.deleteAllDb();
                initHistoryData();
            }

            @Override
            public void cancel() {
            }
        }, "确定清空历史搜索数据?", "#FF666666", "#FFB4282D", "取消", "确定");
        commonDialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_search_back://返回按钮
                finish();
                break;
            case R.id.image_clear_search://清除搜索框内文本
                // Clearing the text fires the TextWatcher, which hides this icon and switches the
                // button back to cancel.
                edit_search_content.setText("");
                break;
            case R.id.tv_cancel:
                if (isEmptyContext) {
                    //如果搜索内容为空，则点击时执行取消操作
                    finish();
                } else {
                    //如果搜索内容不为空，则根据实际情况进行搜索
                    String filterContent = edit_search_content.getText().toString().trim();
                    if (TextUtils.isEmpty(filterContent)) {
                        ToastUtiles.makeToast(this, Gravity.CENTER, "请输入要搜索的内容", Toast.LENGTH_SHORT);
                    } else {
                        //跳转到淘宝搜索商品界面
                        TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, filterContent, "", "", "");
                        insertIntoDB(0, filterContent, "");
                    }
                }
                break;
        }
    }


    @Override
    public void clickSearchItem(int type, int position) {
        // Type 1 indexes the hot keyword list and also records the keyword in history. Type 2
        // indexes the history list and reopens that entry without writing a new row.
        if (type == 1) {
            TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, list_hot_search.get(position).getKeyword(), "", "", "");
            insertIntoDB(0, list_hot_search.get(position).getKeyword(), "");
        } else if (type == 2) {
            TaoBaoHistoryData taoBaoHistoryData = list_taoBaoHistoryDatas.get(position);
            // A history row with search type 0 is a plain keyword search; any other type also
            // passes the stored category id.
            if (taoBaoHistoryData.getSearchType() == 0) {
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, taoBaoHistoryData.getKeyWord(), "", "", "");
            } else {
                TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, taoBaoHistoryData.getKeyWord(), taoBaoHistoryData.getCatId(), "", "");
            }
        }
    }

    private void insertIntoDB(final int searchType, final String keyWord, final String catId) {
        // The insert runs as a later main-thread message. History is reloaded only when insertDb
        // returns true, so a false result leaves the shown list unchanged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean insertDb = operateSQLite.insertDb(searchType, keyWord, catId);
                if (insertDb) {
                    initHistoryData();
                }
            }
        });
    }

}
