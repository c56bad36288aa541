// Stand-in for the base-adapter library: the part the wrappers share, an adapter that shows its own views around the items of an inner adapter.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

@SuppressWarnings("unchecked")
abstract class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int NONE = Integer.MIN_VALUE;
    /** Each own view gets a view type of its own, so that nested wrappers never share one. */
    private static int sNextViewType = 1 << 24;

    final RecyclerView.Adapter mInner;

    WrapperAdapter(RecyclerView.Adapter inner) {
        mInner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    static int newViewType() {
        return sNextViewType++;
    }

    /** The view type of the wrapper's own view at this position, or NONE where an inner item is. */
    abstract int ownViewType(int position);

    /** How many own views come before the inner items. */
    abstract int innerStart();

    /** The own view of this view type, or null if the type is the inner adapter's. */
    abstract View ownView(ViewGroup parent, int viewType);

    void onBindOwnView(int position) {
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = ownViewType(position);
        return viewType != NONE ? viewType : mInner.getItemViewType(position - innerStart());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ownView(parent, viewType);
        if (view == null) {
            return mInner.onCreateViewHolder(parent, viewType);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ownViewType(position) != NONE) {
            onBindOwnView(position);
        } else {
            mInner.onBindViewHolder(holder, position - innerStart());
        }
    }

    /** In a grid the own views take a whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInner.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup innerLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return ownViewType(position) != NONE ? grid.getSpanCount() : innerLookup.getSpanSize(position - innerStart());
                }
            });
        }
    }
}
