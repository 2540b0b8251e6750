// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh), written from the app's calls.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishLoadMore();

    RefreshLayout finishRefresh();
}
