/*
 * Lists the user's bank cards and returns the tapped card's name, id, tail code and list position
 * to the fragment that opened the screen. The list is loaded through
 * GetCommonRequest.initMyBankData, whose reply comes back in getCommonRequestData with type 322.
 * The caller's previous choice is marked by comparing each row's position with selectPosition.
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
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.mobileshop.ListBankcard;
import com.branobex.tbk520.model.mobileshop.MyBankData;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡，选中后返回 bank_name、bank_id、bankTailCode、position
 */
public class ChoiceBankCardActivity extends BaseActivityPermisionActivity implements GetCommonDataJsonListenner {
    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_empty;
    private RecyclerView recycler_bank;
    private BankAdapter bankAdapter;
    /**
     * The position the caller passed in, or -1 when absent, so that no row is marked.
     */
    private int selectPosition;
    private ArrayList<ListBankcard> list_bank = new ArrayList<>();

    /**
     * Needs a non-null fragment; the result, with request code 2, goes to that fragment's
     * onActivityResult. Passing back the position from the last result marks the same card again.
     */
    public static void openChoiceBankActivity(Context mContext, Fragment mFragment, int selectPosition) {
        Intent intent = new Intent(mContext, ChoiceBankCardActivity.class);
        intent.putExtra("selectPosition", selectPosition);
        mFragment.startActivityForResult(intent, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择银行卡页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择银行卡页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_bank_card);
        selectPosition = getIntent().getIntExtra("selectPosition", -1);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        recycler_bank = (RecyclerView) findViewById(R.id.recycler_bank);
        tv_title.setText("选择银行卡");
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycler_bank.setLayoutManager(new LinearLayoutManager(this));
        bankAdapter = new BankAdapter(this, R.layout.item_recycler_choice_bank, list_bank);
        bankAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes list_bank directly since the adapter has no header rows. It is
                // also returned so the caller can reopen this screen with it as selectPosition.
                ListBankcard bankcard = list_bank.get(position);
                int bankId = bankcard.getId();
                Intent data = new Intent();
                data.putExtra("bank_name", bankcard.getBankName());
                data.putExtra("bank_id", bankId);
                data.putExtra("bankTailCode", bankcard.getBankTailCode());
                data.putExtra("position", position);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler_bank.setAdapter(bankAdapter);
        // This activity is both the context and the listener, so the reply lands in
        // getCommonRequestData below.
        new GetCommonRequest(this, this).initMyBankData(this);
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        if (type == 322) {
            MyBankData myBankData = GsonUtils.parseJSON(json, MyBankData.class);
            // Cleared before the status check, so any status other than "2" leaves the list empty.
            list_bank.clear();
            //状态为2时有银行卡
            if ("2".equals(myBankData.getStatus())) {
                list_bank.addAll(myBankData.getListBankcard());
            }
            // An empty result both shows the 暂无银行卡 toast and makes tv_empty visible.
            if (list_bank.isEmpty()) {
                ToastUtiles.makeToast(this, Gravity.CENTER, "暂无银行卡", Toast.LENGTH_SHORT);
            }
            tv_empty.setVisibility(list_bank.isEmpty() ? View.VISIBLE : View.GONE);
            bankAdapter.notifyDataSetChanged();
        }
    }

    class BankAdapter extends CommonAdapter<ListBankcard> {

        public BankAdapter(Context context, int layoutId, List<ListBankcard> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ListBankcard bankcard, int position) {
            TextView tv_bank_name = holder.getView(R.id.tv_bank_name);
            TextView tv_select = holder.getView(R.id.tv_select);
            tv_bank_name.setText(bankcard.getBankName() + "(尾号" + bankcard.getBankTailCode() + ")");
            // Only the row whose position equals selectPosition shows the marker; positions follow
            // the order of the cards in the reply.
            tv_select.setVisibility(position == selectPosition ? View.VISIBLE : View.GONE);
        }
    }
}
