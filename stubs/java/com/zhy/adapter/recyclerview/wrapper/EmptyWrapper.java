// Stand-in for the base-adapter library: shows an empty view in place of the items while an inner RecyclerView adapter has none.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyWrapper<T> extends WrapperAdapter {

    private final int mEmptyViewType = newViewType();
    private int mEmptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void setEmptyView(int layoutId) {
        mEmptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    private boolean isEmpty() {
        return mEmptyLayoutId != 0 && mInner.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : mInner.getItemCount();
    }

    @Override
    int ownViewType(int position) {
        return isEmpty() ? mEmptyViewType : NONE;
    }

    @Override
    int innerStart() {
        return 0;
    }

    @Override
    View ownView(ViewGroup parent, int viewType) {
        return viewType == mEmptyViewType ? LayoutInflater.from(parent.getContext()).inflate(mEmptyLayoutId, parent, false) : null;
    }
}
