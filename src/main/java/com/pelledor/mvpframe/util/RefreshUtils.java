/*
 * Wraps a SmartRefreshLayout so a caller can turn pull-to-refresh and load-more on or off and send
 * both gestures to one RefreshListener. Calls must come in order: setRefreshLayout first, because
 * setRefreshListener and finishRefreshOrLoadMore use the layout directly. The setters return this,
 * so the calls can be chained. When the data work is done, finishRefreshOrLoadMore closes the
 * gesture.
 */
package com.pelledor.mvpframe.util;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class RefreshUtils {

    private SmartRefreshLayout mRefreshLayout;

    private RefreshMode mRefreshMode;


    /**
     * Each call builds a new object, so no layout or mode is shared between callers.
     */
    public static RefreshUtils getInstance() {
        return new RefreshUtils();
    }


    public RefreshUtils setRefreshLayout(SmartRefreshLayout mRefreshLayout) {
        this.mRefreshLayout = mRefreshLayout;
        return this;
    }


    public RefreshUtils setRefreshListener(final RefreshListener listener) {

        // Defaults to BOTH, so refresh and load-more are both enabled.
        setRefreshListener(RefreshMode.BOTH, listener);
        return this;
    }

    /**
     * Each mode sets both enable flags and installs the matching listener. A null mode matches no
     * branch, which leaves the layout's flags and listeners unchanged.
     */
    public RefreshUtils setRefreshListener(final RefreshMode mRefreshMode, final RefreshListener listener) {

        this.mRefreshMode = mRefreshMode;
        if (this.mRefreshMode == RefreshMode.BOTH) {

            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {

                    listener.onLoadMore();
                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    listener.onRefresh();
                }
            });

        } else if (this.mRefreshMode == RefreshMode.ONLY_REFRESH) {

            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {

                    listener.onRefresh();
                }
            });

        } else if (this.mRefreshMode == RefreshMode.ONLY_LOADMORE) {

            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {

                    listener.onLoadMore();
                }
            });

        }

        return this;
    }

    public void finishRefreshOrLoadMore() {

        // Both finish calls are made whatever the mode, each with a 200 ms delay, so the caller
        // need not track which gesture started.
        mRefreshLayout.finishRefresh(200);
        mRefreshLayout.finishLoadMore(200);


    }

    public static enum RefreshMode {
        ONLY_REFRESH,
        ONLY_LOADMORE,
        BOTH
    }

    public interface RefreshListener {
        void onRefresh();


        void onLoadMore();
    }
}
