/*
 * Host interface that AndroidWebHelper implements and passes to its chrome client and page client.
 * It adds progress, title, page-finished and web view visibility callbacks to WebVideoHost's.
 */
package com.valrizo.webappframe.frame.ui.web.android;

import android.webkit.WebView;

import com.valrizo.webappframe.frame.ui.web.WebVideoHost;

public interface WebViewCallback extends WebVideoHost {
    void onProgressChanged(WebView webView, int progress);

    void onReceivedTitle(WebView webView, String title);

    void onPageFinished(WebView webView, String url);

    void showWebView();

    void hideWebView();
}
