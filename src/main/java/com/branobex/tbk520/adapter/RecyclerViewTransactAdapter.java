/*
 * Reuses AdapterRecyclerTaokeIncomeDetail's row binding for Object items and only passes the
 * context, layout and data through.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;

import java.util.List;

/**
 * 购物积分收支详情：条目（MorePoindListsData.DataBean）与积分明细绑定方式相同
 */
public class RecyclerViewTransactAdapter extends AdapterRecyclerTaokeIncomeDetail<Object> {

    public RecyclerViewTransactAdapter(Context context, int layoutId, List<Object> datas) {
        super(context, layoutId, datas);
    }
}
