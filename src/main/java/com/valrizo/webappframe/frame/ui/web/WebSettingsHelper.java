package com.valrizo.webappframe.frame.ui.web;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.frame.utils.CommonUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯 X5 内核 WebView 的设置
 */
public class WebSettingsHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(FragmentActivity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // html_ua 配置：追加或替换 UA
        settings.setUserAgentString(CommonUtils.appendUserAgent(settings.getUserAgentString()));
    }
}
