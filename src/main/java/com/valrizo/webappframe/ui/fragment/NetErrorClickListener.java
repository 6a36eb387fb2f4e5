package com.valrizo.webappframe.ui.fragment;

import android.view.View;

/**
 * A tap on the network error bar reloads the page through the controller's reloadPage.
 */
class NetErrorClickListener implements View.OnClickListener {
    final WebPageFragment fragment;

    NetErrorClickListener(WebPageFragment webPageFragment) {
        fragment = webPageFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageController.reloadPage();
    }
}
