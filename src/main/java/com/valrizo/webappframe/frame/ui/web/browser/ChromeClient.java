/*
 * Connects the X5 WebView's chrome events to a BrowserCallback host. Progress and title are
 * forwarded to the host, and JS alerts become app dialogs. A fullscreen video view is moved into
 * the host's video container, with the orientation switched. File uploads work as pending
 * callbacks: an openFileChooser overload or onShowFileChooser stores its ValueCallback and
 * launchChooser shows the capture options. The callback is then answered once, by
 * onFileChooserResult, onFileChooserResultAboveL or cancelPendingChooser (reached through
 * FileChooserCancelAdapter), and each of these clears it afterwards.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ChromeClient extends WebChromeClient {
    private BrowserCallback callback;
    private FragmentActivity activity;
    /**
     * Non-null exactly while a fullscreen view is shown; onShowCustomView and onHideCustomView set
     * and clear it, and isCustomViewShowing reads it.
     */
    private View customView;
    /**
     * Fetched from the host on first request and reused; if the host returns null, it is asked
     * again on the next request.
     */
    private View loadingView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Pending upload callbacks: the single-Uri form comes from the openFileChooser overloads, the
     * array form from onShowFileChooser. Each is null when nothing is pending.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filesCallback;

    public ChromeClient(FragmentActivity activity, BrowserCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Overwrites any earlier single-file callback. Only the latest one is answered by
     * onFileChooserResult.
     */
    private void requestSingleFile(ValueCallback<Uri> callback) {
        this.fileCallback = callback;
        launchChooser(false);
    }

    public boolean isCustomViewShowing() {
        return this.customView != null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView == null) {
            loadingView = callback.getVideoLoadingProgressView();
        }
        return loadingView;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // Grant is decided by ContentValue.enableLocate and passed with retain false, so it is not
        // remembered for later requests. super is not called: TBS's own answer grants and retains.
        callback.invoke(origin, ContentValue.enableLocate, false);
    }

    @Override
    public void onHideCustomView() {
        if (this.customView == null) {
            return;
        }
        // Portrait is restored first, then the view is hidden and detached from the container, if
        // there is one.
        callback.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.customView.setVisibility(View.GONE);
        if (callback.getVideoContainer() != null) {
            callback.getVideoContainer().removeView(this.customView);
        }

        // Cleared before the callbacks run, so a repeated onHideCustomView returns at the null
        // check above.
        this.customView = null;

        callback.hideVideoContainer();

        // The WebView is told the fullscreen ended before the host is.
        this.customViewCallback.onCustomViewHidden();
        callback.onCustomViewHidden();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AppUtils.showAlertDialog(activity, message);
        // cancel() ends the page's alert call at once, so the script goes on while the dialog is
        // still showing. Returning true stops the WebView from showing its own dialog.
        result.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        callback.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        callback.onReceivedTitle(webView, title);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // The orientation switch and host notice come before the duplicate check, so they happen
        // even when the new view is refused.
        callback.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        callback.onCustomViewShown();

        // Only one custom view at a time: a second one is told to hide at once and the first
        // stays.
        if (this.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }

        callback.fullViewAddView(view);

        this.customView = view;
        this.customViewCallback = customViewCallback;

        callback.showVideoContainer();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true means this client must answer filePathCallback later, through
        // onFileChooserResultAboveL or cancelPendingChooser.
        requestMultipleFiles(filePathCallback);
        return true;
    }

    /**
     * The overloads ignore acceptType and capture; all of them go through requestSingleFile.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        requestSingleFile(uploadMsg);
    }

    private void requestMultipleFiles(ValueCallback<Uri[]> callback) {
        filesCallback = callback;
        launchChooser(true);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        requestSingleFile(uploadMsg);
    }

    /**
     * Answers any pending callback with null so the page's file input stops waiting, and clears it
     * so a later cancel does not answer it again.
     */
    public void cancelPendingChooser() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        if (filesCallback != null) {
            filesCallback.onReceiveValue(null);
        }
        fileCallback = null;
        filesCallback = null;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        requestSingleFile(uploadMsg);
    }

    /**
     * Only intent.getData() is read, so the array holds at most one Uri. A missing intent, a
     * non-OK result or no data gives an empty array rather than null.
     */
    public void onFileChooserResultAboveL(Intent intent, int resultCode) {
        if (filesCallback == null) return;

        Uri results = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            results = intent.getData();
        }

        if (results != null) {
            filesCallback.onReceiveValue(new Uri[]{results});
        } else {
            filesCallback.onReceiveValue(new Uri[]{});
        }

        filesCallback = null;
    }

    /**
     * multi tells AppUtils which callback form is pending; the adapter lets AppUtils cancel this
     * client's pending callbacks.
     */
    private void launchChooser(boolean multi) {
        AppUtils.showCaptureOptions(activity, callback, multi, new FileChooserCancelAdapter(this));
    }

    /**
     * The single form passes null on cancel or missing data, unlike the array form's empty array.
     */
    public void onFileChooserResult(Intent intent, int resultCode) {
        if (fileCallback == null) return;

        Uri result = null;
        if (!(intent == null || resultCode != Activity.RESULT_OK)) {
            result = intent.getData();
        }

        fileCallback.onReceiveValue(result);
        fileCallback = null;
    }
}
