// 替身：SmartRefreshLayout 1.x 的刷新状态 RefreshState。布局的 getState() 来自 2.x 内核，返回 2.x 的
// com.scwang.smart.refresh.layout.constant.RefreshState，所以这里的 1.x 名字就是 2.x 的那些状态。
package com.scwang.smartrefresh.layout.constant;

public final class RefreshState {
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Refreshing =
            com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing;
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Loading =
            com.scwang.smart.refresh.layout.constant.RefreshState.Loading;

    private RefreshState() {
    }
}
