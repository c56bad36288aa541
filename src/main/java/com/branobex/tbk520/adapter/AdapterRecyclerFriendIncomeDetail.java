package com.branobex.tbk520.adapter;

import android.content.Context;

import java.util.List;

/**
 * 好友收益明细
 */
public class AdapterRecyclerFriendIncomeDetail extends com.zhy.adapter.recyclerview.CommonAdapter<String> {

    public AdapterRecyclerFriendIncomeDetail(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    /**
     * The rows are placeholders for now: the list holds empty strings, so there is nothing to bind.
     */
    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {

    }
}
