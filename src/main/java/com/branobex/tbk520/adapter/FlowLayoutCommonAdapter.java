/*
 * Fills a ViewGroup with one child per item. setArrayData stores the list. setFlowLayoutAdapter
 * clears the group, builds a FlowLayoutViewHolder from layoutid for each position, lets the
 * subclass getView bind it, and adds its view in list order.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Description:标签适配器
 */

public abstract class FlowLayoutCommonAdapter<T> {

    protected Context mContext;
    protected ArrayList<T> mData;
    protected int layoutid;
    protected ViewGroup mViewGroup;

    public FlowLayoutCommonAdapter(Context context, ViewGroup mViewGroup, int layoutid) {
        mContext = context;
        this.layoutid = layoutid;
        this.mViewGroup = mViewGroup;
    }

    public void setArrayData(ArrayList<T> list_data) {
        // Kept by reference and read only when setFlowLayoutAdapter runs, which needs a non-null
        // list.
        mData = list_data;
    }

    /**
     * 设置标签适配器数据
     */
    public void setFlowLayoutAdapter() {
        // Clearing first means each call rebuilds the children instead of adding a second set.
        mViewGroup.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            FlowLayoutViewHolder viewHolder = FlowLayoutViewHolder.get(
                    mContext, null,
                    layoutid, i, null);
            getView(viewHolder, mData.get(i), i);
            mViewGroup.addView(viewHolder.getConverView());
        }
    }

    public abstract void getView(FlowLayoutViewHolder viewHolder, T object,
                                 int position);
}
