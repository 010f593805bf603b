// 替身：SmartRefreshLayout 1.x 的下拉刷新监听 OnRefreshListener（由替身 SmartRefreshLayout 转接到 2.x 内核）。
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
