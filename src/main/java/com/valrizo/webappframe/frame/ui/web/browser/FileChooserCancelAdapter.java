/*
 * Adapts ChromeClient to WebCallback: when AppUtils calls onCallback, both pending file-chooser
 * callbacks receive null and are cleared.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import com.valrizo.webappframe.frame.ui.web.WebCallback;

class FileChooserCancelAdapter implements WebCallback {
    final ChromeClient chromeClient;

    FileChooserCancelAdapter(ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onCallback() {
        chromeClient.cancelPendingChooser();
    }
}
