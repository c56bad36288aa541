// Stand-in for the base-adapter library: shows a load-more view after the items of an inner RecyclerView adapter and asks for more each time that view is bound.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LoadMoreWrapper<T> extends WrapperAdapter {

    private final int mLoadMoreViewType = newViewType();
    private View mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /**
     * Returns nothing in this stub, unlike the library's setLoadMoreView, which returns the
     * wrapper so that calls can be chained.
     */
    public void setLoadMoreView(View loadMoreView) {
        mLoadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return mInner.getItemCount() + (mLoadMoreView != null ? 1 : 0);
    }

    @Override
    int ownViewType(int position) {
        return mLoadMoreView != null && position == mInner.getItemCount() ? mLoadMoreViewType : NONE;
    }

    @Override
    int innerStart() {
        return 0;
    }

    @Override
    View ownView(ViewGroup parent, int viewType) {
        return viewType == mLoadMoreViewType ? mLoadMoreView : null;
    }

    @Override
    void onBindOwnView(int position) {
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMoreRequested();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
