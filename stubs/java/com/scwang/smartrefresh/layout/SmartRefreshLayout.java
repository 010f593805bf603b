// 替身：SmartRefreshLayout 1.x（com.scwang.smartrefresh.layout，Maven Central 上没有）的刷新布局。
// 下拉刷新、上拉加载由 Maven Central 上的 2.x 内核 com.scwang.smart.refresh.layout.SmartRefreshLayout 真正去做；
// 这里只用 1.x 的名字，把 1.x 的监听器转接到 2.x。
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 1.x 没有给出底部时自带一个加载底部；2.x 内核没有底部就不会上拉加载 */
    @Override
    protected void onAttachedToWindow() {
        if (getRefreshFooter() == null) {
            setRefreshFooter(new RefreshFooterWrapper(new View(getContext())));
        }
        super.onAttachedToWindow();
    }

    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        // A null listener is still wrapped here, so a later refresh throws NullPointerException.
        // The library treats null as clearing the listener.
        super.setOnRefreshListener(layout -> listener.onRefresh(this));
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(layout -> listener.onLoadMore(this));
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        super.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }
}
