// Part of the SmartRefreshLayout v1 stand-in (com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider):
// decides whether the content is at its edge, so that a pull may start.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {

    /** Whether a pull down may start a refresh now. */
    boolean canRefresh(View content);

    /** Whether a pull up may start loading more now. */
    boolean canLoadMore(View content);
}
