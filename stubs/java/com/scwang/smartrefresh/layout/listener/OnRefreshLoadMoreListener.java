// 替身：SmartRefreshLayout 1.x 的刷新加载监听 OnRefreshLoadMoreListener。
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
