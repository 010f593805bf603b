/*
 * Finishes a SmartRefreshLayout's pull-to-refresh or load-more once a page arrives, and enables or
 * disables further loading by comparing the page's size with the page size.
 */
package com.pelledor.mvpframe.util;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.pelledor.mvpframe.manager.Constant;

import java.util.List;

/**
 * 描述：SmartRefreshLayout Helper
 */
public class RefreshHelper {
    private SmartRefreshLayout mRefreshLayout;
    private int mPageSize = Constant.page_size;

    public RefreshHelper(SmartRefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
    }

    public RefreshHelper(SmartRefreshLayout refreshLayout, int pageSize) {
        this.mRefreshLayout = refreshLayout;
        this.mPageSize = pageSize;
    }

    public void completeRefreshLoad() {
        completeRefreshLoad(null);
    }

    public void completeRefreshLoad(List list) {
        // Only the running animation is finished, each after a 500 ms delay; in any other state
        // nothing is finished.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(500);
        } else if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(500);
        }
        // Without a list only the animation stops, and the load-more setting stays as it was.
        if (list == null) return;
        // a page shorter than the page size means there is nothing more to load
        if (list.size() < mPageSize) {
            // Example: with a page size of 10, a 7-item page disables load-more, while exactly 10
            // items keep it on, so the next load must come back short or empty before it turns
            // off.
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }
}
