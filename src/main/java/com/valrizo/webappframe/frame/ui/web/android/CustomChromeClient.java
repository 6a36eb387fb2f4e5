/*
 * Turns WebView chrome events into calls on a WebViewCallback host. Progress and titles are
 * forwarded, JavaScript alerts become app dialogs, geolocation follows a config flag, and
 * fullscreen custom views move into the host's container in landscape. File uploads keep at most
 * one pending callback per API style. Opening a chooser stores the callback and shows capture
 * options, and the host later completes it through handleFileResult, handleFileResultAboveL or
 * cancelFileChooser, each of which answers and clears it.
 */
package com.valrizo.webappframe.frame.ui.web.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;

public class CustomChromeClient extends WebChromeClient {
    private FragmentActivity activity;
    private View customView;
    private WebViewCallback webCallback;
    /**
     * Pending single-Uri callback from the openFileChooser overloads; null when no such upload is
     * waiting.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri-array callback from onShowFileChooser; null when no such upload is waiting.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private View videoLoadingView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public CustomChromeClient(FragmentActivity activity, WebViewCallback webCallback) {
        this.activity = activity;
        this.webCallback = webCallback;
    }



    private void setUploadMessage(ValueCallback<Uri> callback) {
        uploadMessage = callback;
        openChooser(false);
    }

    public boolean hasCustomView() {
        return customView != null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Asks the host only the first time and reuses the same view afterwards.
        if (videoLoadingView == null) {
            this.videoLoadingView = webCallback.getVideoLoadingProgressView();
        }
        return videoLoadingView;
    }



    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants or denies location by ContentValue.enableLocate, and the false retain flag means
        // the WebView does not remember the answer for the origin.
        callback.invoke(origin, ContentValue.enableLocate, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        // Returns early when no custom view is showing, so a back key or exitFullscreen call
        // without fullscreen does nothing here.
        if (customView == null) {
            return;
        }

        // The view is removed from the container and cleared before the WebView is told it is
        // hidden, and the web view is shown last.
        webCallback.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        customView.setVisibility(View.GONE);

        //移除全屏区域
        if (webCallback.getVideoContainer() != null) {
            webCallback.getVideoContainer().removeView(customView);
        }
        customView = null;
        webCallback.hideVideoContainer();
        customViewCallback.onCustomViewHidden();
        webCallback.showWebView();
    }



    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The dialog is shown and the JsResult cancelled right away, so the script resumes without
        // waiting for the user; returning true stops the WebView's own alert.
        AppUtils.showAlertDialog(activity, message);
        result.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        webCallback.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        webCallback.onReceivedTitle(view, title);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // If a custom view is already showing, the new one is refused at once through its callback
        // and the existing one stays.
        webCallback.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
        webCallback.hideWebView();
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        webCallback.fullViewAddView(view);
        this.customView = view;
        this.customViewCallback = callback;
        webCallback.showVideoContainer();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        setUploadMessageAboveL(filePathCallback);
        return true;
    }

    /**
     * These openFileChooser overloads are not overrides; each one stores the callback and opens
     * the pre-Lollipop chooser flow.
     */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
        setUploadMessage(callback);
    }

    private void setUploadMessageAboveL(ValueCallback<Uri[]> callback) {
        uploadMessageAboveL = callback;
        openChooser(true);
    }

    public void openFileChooser(ValueCallback<Uri> callback) {
        setUploadMessage(callback);
    }

    /**
     * Answers both pending callbacks with null and clears them, so the page is told the upload was
     * dropped.
     */
    public void cancelFileChooser() {
        if (uploadMessage != null)
            uploadMessage.onReceiveValue(null);
        if (uploadMessageAboveL != null)
            uploadMessageAboveL.onReceiveValue(null);
        uploadMessage = null;
        uploadMessageAboveL = null;
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        setUploadMessage(callback);
    }

    /**
     * An OK result with data yields a one-element array; anything else yields an empty array. Both
     * answer the callback, which is then cleared.
     */
    public void handleFileResultAboveL(Intent intent, int resultCode) {
        if (uploadMessageAboveL == null)
            return;

        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        if (result != null) {
            uploadMessageAboveL.onReceiveValue(new Uri[]{result});
        } else {
            uploadMessageAboveL.onReceiveValue(new Uri[]{});
        }
        uploadMessageAboveL = null;
    }

    private void openChooser(boolean isAboveL) {
        AppUtils.showCaptureOptions(activity, webCallback, isAboveL, new ChromeCallbackAdapter(this));
    }

    /**
     * Passes null when the result is not OK or has no intent, then clears the callback.
     */
    public void handleFileResult(Intent intent, int resultCode) {
        if (uploadMessage == null)
            return;
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        uploadMessage.onReceiveValue(result);
        uploadMessage = null;
    }
}
