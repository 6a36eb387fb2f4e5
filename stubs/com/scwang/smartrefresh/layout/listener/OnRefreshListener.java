// Part of the SmartRefreshLayout v1 stand-in (com.scwang.smartrefresh.layout.listener.OnRefreshListener).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** A pull down was released far enough: refresh, then call refreshLayout.finishRefresh(). */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
