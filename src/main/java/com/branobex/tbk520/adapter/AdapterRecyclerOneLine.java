/*
 * Inflates `item_one_line_recycler` once per String in the list and binds nothing into it. The
 * list size alone sets how many lines appear.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;

import com.branobex.tbk520.R;

import java.util.List;

/**
 * 渐变线条
 */

public class AdapterRecyclerOneLine extends com.zhy.adapter.recyclerview.CommonAdapter<String>{

    public AdapterRecyclerOneLine(Context context, List<String> datas) {
        super(context, R.layout.item_one_line_recycler,datas);
    }


    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String s, int position) {

    }
}
