/*
 * Base adapter for ListView and GridView rows. getView gets a ViewHolder for layoutid, then hands
 * the holder, the item and the position to the subclass's abstract getView to fill. Data arrives
 * through setArrayListData, and until then the adapter reports zero rows.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Description:ListView、GridView的通用适配器
 */

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<T> mData;
    protected int layoutid;

    public CommonAdapter(Context context, int layoutid) {
        mContext = context;
        this.layoutid = layoutid;
    }

    /**
     * The list is kept by reference: callers change it and then call notifyDataSetChanged.
     */
    public void setArrayListData(ArrayList<T> list_data) {
        mData = list_data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem for a row.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView keeps its old holder and its old view contents, so the subclass
        // should set every view on each call.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, layoutid, position, parent);
        getView(viewHolder, getItem(position), position);
        return viewHolder.getConverView();
    }

    public abstract void getView(ViewHolder holder, T object, int position);
}
