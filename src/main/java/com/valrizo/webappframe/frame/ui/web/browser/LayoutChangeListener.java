/*
 * Runs on every layout change of the view it is attached to. It searches the whole activity window
 * for views whose text contains that string, so a label added by a later layout is also caught.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import android.view.View;

import java.util.ArrayList;

class LayoutChangeListener implements View.OnLayoutChangeListener {
    final BrowserController host;

    LayoutChangeListener(BrowserController host) {
        this.host = host;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {//隐藏腾讯X5显示的"QQ浏览器"字样
        ArrayList<View> views = new ArrayList<>();
        host.activity.getWindow().getDecorView().findViewsWithText(views, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is hidden; any other match stays visible.
        if (views.size() > 0) {
            views.get(0).setVisibility(View.GONE);
        }
    }
}
