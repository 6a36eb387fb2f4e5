package com.valrizo.webappframe.ui.fragment;

import android.view.View;

/**
 * A tap on the network error bar starts a screenshot through the controller.
 */
class NetErrorClickListener implements View.OnClickListener {
    final WebPageFragment fragment;

    NetErrorClickListener(WebPageFragment wpf) {
        fragment = wpf;
    }

    @Override
    public void onClick(View v) {
        fragment.pageController.takeScreenshot();
    }
}
