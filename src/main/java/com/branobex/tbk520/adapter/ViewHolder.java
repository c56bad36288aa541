/*
 * Inflates one list row and caches its child views by id, so each view is looked up once per row.
 * The holder stores itself in the row's tag, which is how get finds it again for a recycled view.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description:列表条目的ViewHolder，缓存条目里的控件
 */

public class ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;

    protected ViewHolder(Context context, int layoutId, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Without this tag, get could not recover the holder from a recycled convertView.
        mConvertView.setTag(this);
    }

    /**
     * 复用convertView的ViewHolder，convertView为空时加载新的条目布局
     */
    public static ViewHolder get(Context context, View convertView, int layoutId, int position, ViewGroup parent) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId, parent);
        }
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 通过控件的id获取控件，找到后缓存起来
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // An id missing from the row stores null, and the null read back on the next call
            // makes the lookup run again.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller uses the
        // result.
        return (V) view;
    }

    public View getConverView() {
        return mConvertView;
    }
}
