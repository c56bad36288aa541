/*
 * Binds each row of a withdrawal-detail list that reuses a shared row layout. Two generic money
 * views are hidden and a dedicated taoke money view is shown. Then the
 * MorePoindListsData.DataBean's content, time and amount fill the name, time and taoke money
 * views.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.MorePoindListsData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterRecyclerViewTaoKeWithdrawlDetail<T> extends CommonAdapter<T> {
    public AdapterRecyclerViewTaoKeWithdrawlDetail(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, T t, int position) {

        TextView tv_withdrawal_name = (TextView) holder.getView(R.id.tv_withdrawal_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        // Visibility is set to GONE and VISIBLE on every bind. This keeps the row correct whatever
        // state a recycled holder or the layout default left it in.
        holder.getView(R.id.tv_withdrawal_money).setVisibility(View.GONE);
        holder.getView(R.id.tv_withdrawal_type).setVisibility(View.GONE);
        TextView tv_taoke_withdrawal_money = (TextView) holder.getView(R.id.tv_taoke_withdrawal_money);
        tv_taoke_withdrawal_money.setVisibility(View.VISIBLE);
        // Rows are the getPointList records of TaoKeIncomeWithdrawlDetailActivity.
        MorePoindListsData.DataBean data = (MorePoindListsData.DataBean) t;
        tv_withdrawal_name.setText(data.getContent());
        tv_time.setText(data.getTTime());
        tv_taoke_withdrawal_money.setText(data.getNum());
    }
}
