/*
 * A RecyclerView adapter that inflates R.layout.empty_layout for each string in the list and binds
 * nothing, so only the size of the list decides how many empty rows appear.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;

import com.branobex.tbk520.R;

import java.util.List;

/**
 * 空布局的适配器
 */

public class AdapterEmptyRecycler extends com.zhy.adapter.recyclerview.CommonAdapter<String> {

    public AdapterEmptyRecycler(Context context, List<String> datas) {
        super(context, R.layout.empty_layout, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {

    }
}
