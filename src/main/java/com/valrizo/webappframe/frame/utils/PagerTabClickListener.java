package com.valrizo.webappframe.frame.utils;

import android.view.View;

/**
 * Selects the pager page at the tab index held by this listener.
 */
class PagerTabClickListener implements View.OnClickListener {
    final PagerNavigatorAdapter adapter;
    final int index;

    PagerTabClickListener(PagerNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.pager.setCurrentItem(index);
    }
}
