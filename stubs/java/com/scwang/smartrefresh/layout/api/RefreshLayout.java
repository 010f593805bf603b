// 替身：SmartRefreshLayout 1.x 的 RefreshLayout 接口，即 2.x 内核的 com.scwang.smart.refresh.layout.api.RefreshLayout。
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
