/*
 * ViewHolder subclass whose static get returns a FlowLayoutViewHolder, either newly inflated from
 * layoutId or taken from the tag of a recycled view.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description:标签的ViewHolder，每个标签都新加载一个条目布局
 */

public class FlowLayoutViewHolder extends ViewHolder {

    protected FlowLayoutViewHolder(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
    }

    public static FlowLayoutViewHolder get(Context context, View convertView, int layoutId, int position, ViewGroup parent) {
        if (convertView == null) {
            return new FlowLayoutViewHolder(context, layoutId, parent);
        }
        // The cast expects the tag that the ViewHolder constructor set on a row built by this
        // class.
        return (FlowLayoutViewHolder) convertView.getTag();
    }
}
