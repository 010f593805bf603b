// 替身：SmartRefreshLayout 1.x 的上拉加载监听 OnLoadMoreListener（由替身 SmartRefreshLayout 转接到 2.x 内核）。
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
