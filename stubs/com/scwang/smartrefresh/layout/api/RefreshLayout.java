// Part of the SmartRefreshLayout v1 stand-in (com.scwang.smartrefresh.layout.api.RefreshLayout): the
// layout as its refresh listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh in progress: the content slides back up. */
    RefreshLayout finishRefresh();
}
