/*
 * Controls when the fragment's pull-to-refresh may start: refresh is allowed only when the active
 * web helper reports the page at its top, and load-more is never allowed.
 */
package com.valrizo.webappframe.ui.fragment;

import android.view.View;

import com.valrizo.webappframe.frame.utils.ContentValue;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

class WebPageScrollBoundaryDecider implements ScrollBoundaryDecider {
    final WebPageFragment fragment;

    WebPageScrollBoundaryDecider(WebPageFragment webPageFragment) {
        fragment = webPageFragment;
    }

    @Override
    public boolean canRefresh(View content) {
        if (ContentValue.webKernel == 1) {
            // Reads the same helper initView created for this kernel value; the other helper field
            // is null.
            return fragment.androidWebHelper.isAtTop();
        } else {
            return fragment.x5WebHelper.isAtTop();
        }
    }

    @Override
    public boolean canLoadMore(View content) {
        // Always false, matching the fragment's setEnableLoadMore(false).
        return false;
    }
}
