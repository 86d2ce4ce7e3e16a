package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stands in for SmartRefreshLayout 1.x's OnRefreshListener: called on a pull down.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
