/*
 * On each scroll change, pull-to-refresh on the attached SmartRefreshLayout is on only at scroll
 * offset 0. The listener is told the moment the offset reaches the end of the first child's
 * content. Both the refresh view and the listener are optional.
 */
package com.branobex.tbk520.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 可监听滑动到底部的NestedScrollView：滑到底部时回调onLastItem（加载更多），
 * 只有在顶部时才允许外层SmartRefreshLayout下拉刷新
 */
public class CustomNestedScrollView extends NestedScrollView {

    private SmartRefreshLayout mRefreshView;
    private OnScrollLastItemListenner mListenner;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshView(SmartRefreshLayout refreshView) {
        mRefreshView = refreshView;
    }

    /**
     * A null listener stops the bottom reports.
     */
    public void setOnScrollLastItemListenner(OnScrollLastItemListenner listenner) {
        mListenner = listenner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mRefreshView != null) {
            // Runs on every scroll change, so refresh comes back on as soon as the top is reached
            // again.
            mRefreshView.setEnableRefresh(t == 0);
        }
        View child = getChildAt(0);
        if (child == null || mListenner == null) {
            return;
        }
        // Example: content 2000 high in an 800-high view gives bottom 1200, so a scroll from 1150
        // to 1200 fires once.
        int bottom = child.getMeasuredHeight() - getHeight();
        // Reported once on arriving at the bottom, not again while it stays there.
        if (t >= bottom && oldt < bottom) {
            mListenner.onLastItem();
        }
    }

    public interface OnScrollLastItemListenner {
        void onLastItem();
    }
}
