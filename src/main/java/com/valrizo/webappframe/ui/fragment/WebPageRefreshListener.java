/*
 * On a pull-to-refresh gesture, hands the fragment's SmartRefreshLayout to the page controller
 * through bindRefreshLayout; the fragment registers this only when pull refresh is enabled.
 */
package com.valrizo.webappframe.ui.fragment;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class WebPageRefreshListener implements OnRefreshListener {
    final WebPageFragment fragment;

    WebPageRefreshListener(WebPageFragment webPageFragment) {
        fragment = webPageFragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Passes the fragment's own layout field, not the refreshLayout argument.
        fragment.pageController.bindRefreshLayout(fragment.smartRefreshLayout);
    }
}
