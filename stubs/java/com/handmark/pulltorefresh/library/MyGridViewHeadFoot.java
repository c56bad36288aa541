// Stand-in for the PullToRefresh library: a grid with header and footer views, drawn as a list whose rows each hold numColumns item cells.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MyGridViewHeadFoot extends ListView {

    private int mNumColumns = 1;
    private ListAdapter mItemAdapter;
    private OnItemClickListener mOnItemClickListener;

    public MyGridViewHeadFoot(Context context) {
        super(context);
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = Math.max(1, numColumns);
        if (mItemAdapter != null) {
            setAdapter(mItemAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mItemAdapter = adapter;
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    /** The listener gets the item's position in the adapter and its cell, as in a grid; headers and footers are not items. */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** An empty cell that fills the rest of the last row. */
    private static class BlankCell extends View {
        BlankCell(Context context) {
            super(context);
        }
    }

    private class RowAdapter extends BaseAdapter {

        private final ListAdapter mItems;

        RowAdapter(ListAdapter items) {
            mItems = items;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mItems.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mItems.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return (mItems.getCount() + mNumColumns - 1) / mNumColumns;
        }

        @Override
        public Object getItem(int row) {
            return null;
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout line;
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == mNumColumns) {
                line = (LinearLayout) convertView;
            } else {
                line = new LinearLayout(parent.getContext());
                for (int i = 0; i < mNumColumns; i++) {
                    line.addView(new BlankCell(parent.getContext()), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
            }
            for (int i = 0; i < mNumColumns; i++) {
                final int position = row * mNumColumns + i;
                View old = line.getChildAt(i);
                View cell;
                if (position < mItems.getCount()) {
                    cell = mItems.getView(position, old instanceof BlankCell ? null : old, line);
                    if (mOnItemClickListener != null) {
                        cell.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnItemClickListener.onItemClick(MyGridViewHeadFoot.this, v, position, mItems.getItemId(position));
                            }
                        });
                    }
                } else {
                    cell = old instanceof BlankCell ? old : new BlankCell(parent.getContext());
                }
                if (cell != old) {
                    ViewGroup.LayoutParams params = cell.getLayoutParams();
                    int height = params != null && params.height != LayoutParams.MATCH_PARENT ? params.height : LayoutParams.WRAP_CONTENT;
                    line.removeViewAt(i);
                    line.addView(cell, i, new LinearLayout.LayoutParams(0, height, 1));
                }
            }
            return line;
        }
    }
}
