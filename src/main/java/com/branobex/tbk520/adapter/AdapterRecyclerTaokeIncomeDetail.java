/*
 * Binds each row of an income-detail RecyclerView list. The generic item is cast to
 * MorePoindListsData.DataBean, and its time, content, status and amount strings are copied into
 * four TextViews of the row layout given to the constructor.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.model.MorePoindListsData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterRecyclerTaokeIncomeDetail<T> extends CommonAdapter<T>{

    public AdapterRecyclerTaokeIncomeDetail(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, T t, int position) {
        // The type parameter is never checked. Any item that is not a MorePoindListsData.DataBean
        // throws ClassCastException here, so the list passed in must hold only that type.
        MorePoindListsData.DataBean data  = (MorePoindListsData.DataBean) t;
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_money_state = (TextView) holder.getView(R.id.tv_money_state);
        TextView tv_money_type = (TextView) holder.getView(R.id.tv_money_type);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        tv_time.setText(data.getTTime());
        tv_money_state.setText(data.getContent());
        tv_money_type.setText(data.getStatus());
        tv_money.setText(data.getNum());
    }
}
