/*
 * Connects a FragmentActivity to an MWebView. attachWebView stores the view and installs the
 * chrome client, the JavaScript bridge, the page client and the touch and download listeners, then
 * loads the start URL and any URL carried by the launching intent. Page events come back through
 * the WebViewCallback methods. These drive the progress bar and loading animation, record a title
 * for each URL, and show or hide the fullscreen video container. The activity forwards its own
 * events here: activity results, back key presses and lifecycle calls. attachWebView must run
 * before most other methods, because they dereference webView and chromeClient.
 */
package com.valrizo.webappframe.frame.ui.web.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.ui.web.FullscreenHolder;
import com.valrizo.webappframe.frame.ui.web.JsBridge;
import com.valrizo.webappframe.frame.ui.web.WebProgress;
import com.valrizo.webappframe.frame.ui.web.WebViewSetup;
import com.valrizo.webappframe.frame.utils.ActionUtils;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ColorPalette;
import com.valrizo.webappframe.frame.utils.CommonUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.NetworkUtil;
import com.valrizo.webappframe.ui.MainActivity;
import com.valrizo.webappframe.ui.actions.RefreshCallback;
import com.valrizo.webappframe.ui.actions.WebPageController;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ChasingDots;
import com.github.ybq.android.spinkit.style.Circle;
import com.github.ybq.android.spinkit.style.CubeGrid;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.github.ybq.android.spinkit.style.Pulse;
import com.github.ybq.android.spinkit.style.RotatingPlane;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.github.ybq.android.spinkit.style.WanderingCubes;
import com.github.ybq.android.spinkit.style.Wave;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AndroidWebHelper implements WebViewCallback {
    /**
     * Tag for the Log.e lines that parseIntent writes for URIs whose scheme does not contain
     * "http".
     */
    private String logTag = "AndroidWeb";
    private RefreshCallback callback;
    private WebProgress progress;
    private FrameLayout fullscreenContainer;
    private CustomChromeClient chromeClient;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; zero until the first
     * one, so the first press always shows the hint.
     */
    private long lastBackTime;
    /**
     * Maps a page URL to its last non-empty title; onReceivedTitle and onProgressChanged at 100
     * write it, and onPageFinished reads it.
     */
    private Map<String, String> pageTitles = new HashMap<>();
    /**
     * These package-private fields are read directly by LoadAnimListener, WebTouchListener and
     * UrlHandler, so they keep package access.
     */
    FragmentActivity activity;
    MWebView webView;
    /**
     * animImage and loadingAnim are set together by initAnimStyle and then started and stopped by
     * LoadAnimListener.
     */
    ImageView animImage;
    Sprite loadingAnim;
    private JsBridge jsBridge;
    /**
     * Receives the message that WebTouchListener passes to requestFocusNodeHref for image links;
     * UrlHandler opens the URL that the WebView puts in it.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new UrlHandler(this);

    public AndroidWebHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the handler's thread when LongPressHandler fires after a held, unmoved press, and
     * hit-tests the WebView for what lies under the finger. Editable text, phone, email, geo and
     * unknown hits open nothing here. Any other type, such as links and images, opens the
     * long-click dialog with the hit's extra, but only when ContentValue enables it.
     */
    final void handleLongClickEvent() {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return;
        }
        int type = result.getType();
        String extra = result.getExtra();
        if (type == WebView.HitTestResult.EDIT_TEXT_TYPE
                || type == WebView.HitTestResult.PHONE_TYPE
                || type == WebView.HitTestResult.EMAIL_TYPE
                || type == WebView.HitTestResult.GEO_TYPE
                || type == WebView.HitTestResult.UNKNOWN_TYPE) {
            if (type != WebView.HitTestResult.EDIT_TEXT_TYPE
                    && type != WebView.HitTestResult.UNKNOWN_TYPE || !ContentValue.enableLongClickCopyText) {
            }
        } else {
            if (ContentValue.enableWebPageLongClickDialog) {
                AppUtils.createWebLongClickDialog(activity, extra, type, webView, null);
            }
        }
    }

    /**
     * Injects a script that gives every img element an onclick, which passes the element's src to
     * jsBridge.imageClick; the page DOM must already exist and the jsBridge interface must already
     * be added.
     */
    private void loadImageClickJS() {
        runJs("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<objs.length;i++){" +
                "objs[i].onclick=function(){" +
                "window.jsBridge.imageClick(this.getAttribute(\"src\"));" +
                "}}})()");
    }

    /**
     * Same pattern for li elements: each click passes the element's type and item_pk attributes to
     * jsBridge.textClick.
     */
    private void loadTextClickJS() {
        runJs("javascript:(function(){" +
                "var objs =document.getElementsByTagName(\"li\");" +
                "for(var i=0;i<objs.length;i++){" +
                "objs[i].onclick=function(){" +
                "window.jsBridge.textClick(this.getAttribute(\"type\"),this.getAttribute(\"item_pk\"));}}})()");
    }

    /**
     * Applies the shared settings first, then installs each client and listener with this helper
     * as its callback. chromeClient and jsBridge stay in fields because handleActivityResult,
     * handleBackKey, exitFullscreen and sendAudioResult need them later.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "ClickableViewAccessibility"})
    private void initWebView() {
        WebViewSetup.setup(activity, webView);


        chromeClient = new CustomChromeClient(activity, this);
        webView.setWebChromeClient(chromeClient);
        jsBridge = new JsBridge(activity, webView);
        webView.addJavascriptInterface(jsBridge, "jsBridge");
        webView.setWebViewClient(new WebPageClient(this));

        webView.setOnTouchListener(new WebTouchListener(this));

        webView.setDownloadListener(new WebDownloadListener(this));

    }

    /**
     * Sends the html element's inner HTML, wrapped in head tags, to jsBridge.showSource.
     */
    private void loadPageSource() {
        runJs("javascript:window.jsBridge.showSource('<head>'" +
                "+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    /**
     * Called by the chrome client when a page shows a custom view. Each call wraps the view in a
     * new FullscreenHolder on the window's decor view so it covers the whole window. The holder is
     * kept so the chrome client can remove the view later and destroyWebView can clear it.
     */
    @Override
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(activity);
        fullscreenContainer.addView(view);
        decor.addView(fullscreenContainer);
    }

    @Override
    public void hideWebView() {
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * The chrome client caches this view, so it is inflated at most once per chrome client.
     */
    @Override
    public View getVideoLoadingProgressView() {
        return LayoutInflater.from(activity)
                .inflate(R.layout.dialog_progress_loading, null);
    }

    public boolean isAtTop() {
        // MWebView nudges a page at the top to y 1 on touch-down, so 1 still counts as the top.
        return webView.getScrollY() <= 1;
    }

    /**
     * Detaches the view from its parent before destroy. Loading empty content and stopping clears
     * the page, and nulling both clients drops their references to this helper. A second call does
     * nothing, since both fields are nulled.
     */
    public void destroyWebView() {
        if (null != fullscreenContainer) {
            fullscreenContainer.removeAllViews();
            fullscreenContainer = null;
        }
        if (null != webView) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (null != parent) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    public void pauseWebView() {
        webView.onPause();
    }

    public void reloadPage() {
        webView.reload();
    }

    /**
     * Also resumes the JavaScript timers, and forces portrait unless the activity was left in
     * landscape, as onShowCustomView sets it for fullscreen video.
     */
    public void resumeWebView() {
        webView.onResume();
        webView.resumeTimers();
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The order matters. The view must be stored before initWebView uses it, and cookies are
     * synced before loadUrl so the first request carries them. parseIntent runs last, so an http
     * URL in the launching intent is loaded after the start URL and replaces it.
     */
    public void attachWebView(MWebView webView, String url) {
        this.webView = webView;
        this.webView.setVisibility(View.VISIBLE);
        initWebView();
        AppUtils.syncCookiesForUrl(url);
        webView.loadUrl(url);
        parseIntent(activity.getIntent());
    }

    /**
     * fullscreenContainer is set only by fullViewAddView, so the chrome client calls this and
     * hideVideoContainer only after a custom view has been added.
     */
    @Override
    public void showVideoContainer() {
        fullscreenContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoContainer() {
        fullscreenContainer.setVisibility(View.GONE);
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the chrome client remove the fullscreen view and show the web view again, then forces
     * portrait.
     */
    public void exitFullscreen() {
        chromeClient.onHideCustomView();
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void launchActivity(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * If the device is offline, restarts the progress bar unless the load animation is disabled.
     * When no fixed app title is configured and the host is MainActivity, the title recorded for
     * this URL becomes the tab title. For example, a URL whose title was recorded as Home shows
     * Home in the tab.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        if (!NetworkUtil.isNetworkConnected(activity) && !ContentValue.disableLoadAnim) {
            progress.start();
        }
        if (TextUtils.isEmpty(ContentValue.appNameTitle)) {
            String pageTitle = pageTitles.get(url);
            if (!TextUtils.isEmpty(pageTitle) && activity instanceof MainActivity) {
                ((MainActivity) activity).setTabTitle(pageTitle);
                ((MainActivity) activity).applyTabTitle();
            }
        }
    }

    /**
     * Uses evaluateJavascript from KitKat on; older versions run the javascript: URL through
     * loadUrl instead.
     */
    private void runJs(String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl(js);
        }
    }

    /**
     * Any scheme containing "http" (so both http and https) is loaded in the web view. Other
     * schemes only have their scheme, host and path logged. An intent without data does nothing,
     * and any exception is printed and swallowed.
     */
    private void parseIntent(Intent intent) {
        Uri intentUri = intent.getData();
        if (intentUri != null) {
            try {
                String scheme = intentUri.getScheme();
                if (scheme != null) {
                    if (scheme.contains("http")) {
                        String urlValue = intentUri.toString();
                        webView.loadUrl(urlValue);
                    } else {
                        String host = intentUri.getHost();
                        String path = intentUri.getPath();
                        String myUrl = scheme + "://" + host + path;
                        String finalInfo = "Scheme: " + scheme + "\n" + "host: " + host + "\n" + "path: " + path;
                        Log.e(logTag, finalInfo);
                        Log.e(logTag, myUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ContentValue.animStyle values 1 to 10 each pick one spinner style; for example, 3 gives Wave
     * and 10 gives FadingCircle. The spinner is drawn white with 100 by 100 bounds on the
     * palette's second color.
     */
    private void initAnimStyle(ImageView imageView) {
        animImage = imageView;
        switch (ContentValue.animStyle) {
            case 1:
                loadingAnim = new RotatingPlane();
                break;
            case 2:
                loadingAnim = new DoubleBounce();
                break;
            case 3:
                loadingAnim = new Wave();
                break;
            case 4:
                loadingAnim = new WanderingCubes();
                break;
            case 5:
                loadingAnim = new Pulse();
                break;
            case 6:
                loadingAnim = new ChasingDots();
                break;
            case 7:
                loadingAnim = new ThreeBounce();
                break;
            case 8:
                loadingAnim = new Circle();
                break;
            case 9:
                loadingAnim = new CubeGrid();
                break;
            case 10:
                loadingAnim = new FadingCircle();
                break;
            default:
                break;
        }
        loadingAnim.setBounds(0, 0, 100, 100);
        loadingAnim.setColor(Color.WHITE);
        animImage.setImageDrawable(loadingAnim);
        animImage.setBackgroundColor(ColorPalette.colors[1]);
    }

    /**
     * With the load animation enabled and showAnim on, the bar is made transparent and
     * LoadAnimListener shows the spinner while the bar runs; otherwise the bar is blue and has no
     * listener. The bar starts at once, so loading is visible before the first progress event. If
     * disableLoadAnim is set, the bar is only stored.
     */
    public void setProgressView(WebProgress progress, ImageView animImage) {
        this.progress = progress;
        if (!ContentValue.disableLoadAnim) {
            if (ContentValue.showAnim) {
                initAnimStyle(animImage);
                this.progress.setColor(activity.getResources().getColor(R.color.transparent));
                this.progress.setFinishStateListener(new LoadAnimListener(this));
            } else {
                this.progress.setColor(activity.getResources().getColor(R.color.progress_blue));
                this.progress.setFinishStateListener(null);
            }
            this.progress.start();
        }
    }

    public void setPageLoadListener(RefreshCallback callback) {
        this.callback = callback;
    }

    /**
     * At 100 the page's current title is cached under its URL, and the refresh callback, if one
     * was set, is told that loading finished.
     */
    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (!ContentValue.disableLoadAnim) {
            this.progress.setWebProgress(progress);
        }
        if (progress == 100) {
            if (null != webView.getTitle()) {
                pageTitles.put(webView.getUrl(), webView.getTitle());
            }
            if (callback != null) {
                callback.finishRefresh();
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    @Override
    public FrameLayout getVideoContainer() {
        return fullscreenContainer;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (!TextUtils.isEmpty(title)) {
            pageTitles.put(webView.getUrl(), title);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isSupportedUrl(String url) {
        if (url.startsWith("http") && !url.contains(".apk") && !url.contains("download")) {
            return false;
        } else {
            ActionUtils.jumpToApp(activity, url);
            return true;
        }
    }

    /**
     * Request codes 1 and 2 feed the pre-Lollipop and Lollipop-and-later file choosers. Code 3
     * carries a captured file path in the "videoPath" or "imageUrl" extra, which becomes a file
     * Uri for the chooser that matches the API level. Code 5 is one picked contact and 6 is all
     * contacts. A cancelled or data-less result for any of these five codes cancels the pending
     * chooser so the page's callback is answered with null.
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == 1) {
                chromeClient.handleFileResult(intent, resultCode);
            } else if (requestCode == 2) {
                chromeClient.handleFileResultAboveL(intent, resultCode);
            } else if (requestCode == 3) {
                if (!intent.getBooleanExtra("isPhoto", false)) {
                    String path = intent.getStringExtra("videoPath");
                    Uri videoUri = Uri.fromFile(new File(path));
                    intent.setData(videoUri);
                } else {
                    String path = intent.getStringExtra("imageUrl");
                    Uri photoUri = Uri.fromFile(new File(path));
                    intent.setData(photoUri);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    chromeClient.handleFileResultAboveL(intent, resultCode);
                } else {
                    chromeClient.handleFileResult(intent, resultCode);
                }
            } else if (requestCode == 5) {
                Uri uri = intent.getData();
                String contact = CommonUtils.getContactJson(activity, uri);
                if (!TextUtils.isEmpty(contact)) {
                    jsBridge.onContactOneResult(contact);
                }
            } else if (requestCode == 6) {
                String contacts = intent.getStringExtra("contacts");
                if (!TextUtils.isEmpty(contacts)) {
                    jsBridge.onContactAllResult(contacts);
                }
            } else if (intent.hasExtra("pay_result")) {
                String result = intent.getStringExtra("pay_result");
                String msg = "";
                if (result.equalsIgnoreCase("success")) {
                    msg = " 支付成功！ ";
                } else if (result.equalsIgnoreCase("fail")) {
                    msg = " 支付失败！ ";
                } else if (result.equalsIgnoreCase("cancel")) {
                    msg = " 你已取消了本次订单的支付！ ";
                }
                AppUtils.showToast(msg);
            }
        } else if (requestCode == 3
                || requestCode == 2
                || requestCode == 1
                || requestCode == 5
                || requestCode == 6) {
            chromeClient.cancelFileChooser();
        }
    }

    /**
     * A recording with voiceTime above zero is delivered to the pending chooser as a file Uri with
     * RESULT_OK, using the path that matches the API level; zero or less cancels the chooser.
     */
    public void sendAudioResult(AudioInfo audioInfo) {
        if (audioInfo.voiceTime > 0) {
            Intent intent = new Intent();
            Uri voiceUri = Uri.fromFile(new File(audioInfo.filePath));
            intent.setData(voiceUri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                chromeClient.handleFileResultAboveL(intent, Activity.RESULT_OK);
            } else {
                chromeClient.handleFileResult(intent, Activity.RESULT_OK);
            }
        } else {
            chromeClient.cancelFileChooser();
        }
    }

    public void handleIntent(Intent intent) {
        parseIntent(intent);
    }

    /**
     * Returns true when the back key is consumed. Fullscreen video is exited first, and a disabled
     * back key is swallowed. Otherwise backType decides: 0 goes back in history or else needs a
     * second press within 2000 ms to exit; 1 goes back or asks the controller to exit at once; 2
     * always needs the double press; any other value exits immediately.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event, WebPageController pageController) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chromeClient.hasCustomView()) {
                exitFullscreen();
                return true;
            } else if (!ContentValue.enableKeyBack) {
                return true;
            } else {
                switch (ContentValue.backType) {
                    case 0:
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        } else {
                            exitConfirm(pageController, 2000);
                        }
                        break;
                    case 1:
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        } else {
                            pageController.confirmExit();
                            return false;
                        }
                    case 2:
                        exitConfirm(pageController, 2000);
                        break;
                    default:
                        pageController.confirmExit();
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Example: presses at 0 and 1500 ms with millis 2000 show the press-again hint, record 0, and
     * then confirm exit because 1500 is less than 2000. A second press at 2500 ms would show the
     * hint again and record 2500.
     */
    private void exitConfirm(WebPageController pageController, long millis) {
        if (System.currentTimeMillis() - lastBackTime >= millis) {
            AppUtils.showToast("再按一次退出程序");
            lastBackTime = System.currentTimeMillis();
        } else {
            pageController.confirmExit();
        }
    }

}
