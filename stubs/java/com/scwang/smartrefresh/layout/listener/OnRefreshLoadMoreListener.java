// Stand-in for the SmartRefresh library: one listener for both the refresh and the load more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
