// Stand-in for the SmartRefresh library: called when a pull up (or the automatic load) at the end of the content starts a load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
