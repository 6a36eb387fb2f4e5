/*
 * Tab title click handler created by TabNavigatorAdapter; it switches the adapter's ViewPager to
 * the index this title was built for.
 */
package com.valrizo.webappframe.frame.utils;

import android.view.View;

class NavigatorTabClickListener implements View.OnClickListener {
    final TabNavigatorAdapter adapter;
    final int index;

    NavigatorTabClickListener(TabNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.pager.setCurrentItem(index);
    }
}
