/*
 * Adapts WebCallback so that onCallback cancels the chrome client's pending file chooser;
 * openChooser gives it to the capture-options dialog.
 */
package com.valrizo.webappframe.frame.ui.web.android;

import com.valrizo.webappframe.frame.ui.web.WebCallback;

class ChromeCallbackAdapter implements WebCallback {
    final CustomChromeClient chromeClient;

    ChromeCallbackAdapter(CustomChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onCallback() {
        chromeClient.cancelFileChooser();
    }
}
