/*
 * Shows rows inflated from R.layout.empty_layout and binds nothing in them; how many rows appear
 * depends only on the list passed to setArrayListData.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;

import com.branobex.tbk520.R;

/**
 * 空布局的ListView适配器（AdapterEmptyRecycler的ListView版本），没有数据时不显示条目
 */

public class EmptyListViewAdapter extends CommonAdapter<String> {

    public EmptyListViewAdapter(Context context) {
        super(context, R.layout.empty_layout);
    }

    @Override
    public void getView(ViewHolder holder, String object, int position) {

    }
}
