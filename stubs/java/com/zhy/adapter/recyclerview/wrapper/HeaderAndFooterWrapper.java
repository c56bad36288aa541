// Stand-in for the base-adapter library: shows header views above the items of an inner RecyclerView adapter.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderAndFooterWrapper<T> extends WrapperAdapter {

    /** Headers by view type; the types grow with each header added, so they stay in the order added. */
    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void addHeaderView(View view) {
        mHeaderViews.put(newViewType(), view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInner.getItemCount();
    }

    @Override
    int ownViewType(int position) {
        return position < mHeaderViews.size() ? mHeaderViews.keyAt(position) : NONE;
    }

    @Override
    int innerStart() {
        return mHeaderViews.size();
    }

    @Override
    View ownView(ViewGroup parent, int viewType) {
        return mHeaderViews.get(viewType);
    }
}
