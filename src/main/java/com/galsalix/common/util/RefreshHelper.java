/*
 * Ends SmartRefreshLayout's pull-down refresh or pull-up load animation after a page request, then
 * decides whether more pages may load. It does this by comparing the size of the returned page
 * with a page size taken from BaseConstant or from the constructor.
 */
package com.galsalix.common.util;

import com.galsalix.common.manager.BaseConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

/**
 * 集成smartrefreshview的列表刷新帮助类
 */

public class RefreshHelper {
    private SmartRefreshLayout mRefreshLayout;
    //一页多少数据
    private int mPageSize = BaseConstant.page_size;//默认

    public RefreshHelper(SmartRefreshLayout refreshLayout) {
        this.mRefreshLayout = refreshLayout;
    }

    public RefreshHelper(SmartRefreshLayout refreshLayout, int pagesize) {
        this.mRefreshLayout = refreshLayout;
        this.mPageSize = pagesize;
    }

    /**
     * 刷新结束调用(适用于没有list返回的情况)
     */
    public void completeRefreshLoad() {
        completeRefreshLoad(null);
    }

    /**
     * 结束上拉下拉
     */
    public void completeRefreshLoad(List backList) {
        // Only the action that is currently running is finished, each with a 500 ms delay, and any
        // other state is left as it is.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(500);
        } else if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(500);
        }
        if (backList == null) {
            return;
        }
        // With a page size of 20, a page of 12 items turns load-more off, while a page of 20 keeps
        // it on. A null list leaves the load-more setting unchanged.
        if (backList.size() < mPageSize) {//加载完毕
            mRefreshLayout.setEnableLoadMore(false);
        } else {//可以加载更多
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

}
