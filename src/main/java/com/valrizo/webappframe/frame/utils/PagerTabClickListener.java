/*
 * Click handler that moves the ViewPager held by a TabTitleAdapter to the page index this tab was
 * created for.
 */
package com.valrizo.webappframe.frame.utils;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
    final TabTitleAdapter adapter;
    final int index;

    PagerTabClickListener(TabTitleAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.viewPager.setCurrentItem(index);
    }
}
