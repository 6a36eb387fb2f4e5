/*
 * Host interface for ChromeClient and ViewClient: they report page progress, title and finish, and
 * fullscreen video show and hide, on top of WebVideoHost's video-container methods.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import com.tencent.smtt.sdk.WebView;

import com.valrizo.webappframe.frame.ui.web.WebVideoHost;

public interface BrowserCallback extends WebVideoHost {
    public void onProgressChanged(WebView webView, int newProgress);

    public void onReceivedTitle(WebView webView, String title);

    public void onPageFinished(WebView webView, String url);

    public void onCustomViewShown();

    public void onCustomViewHidden();
}
