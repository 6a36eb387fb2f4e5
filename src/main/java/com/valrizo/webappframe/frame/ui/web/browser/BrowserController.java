/*
 * Drives an embedded WebView for a hosting activity and receives the chrome and view client
 * callbacks through BrowserCallback. attachWebView wires settings, clients, the JS bridge and
 * listeners, then loads the URL. Progress reports feed a progress bar or loading sprite, and page
 * titles are cached by URL so onPageFinished can push them to a MainActivity tab. Activity results
 * and recorded audio go by request code to the chrome client's pending file chooser or to the JS
 * bridge. attachWebView must run before any method that dereferences webView, and destroyWebView
 * ends that state.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.ui.web.FullscreenHolder;
import com.valrizo.webappframe.frame.ui.web.JsBridge;
import com.valrizo.webappframe.frame.ui.web.WebProgress;
import com.valrizo.webappframe.frame.ui.web.WebSettingsHelper;
import com.valrizo.webappframe.frame.utils.ActionUtils;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ColorPalette;
import com.valrizo.webappframe.frame.utils.CommonUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.NetworkUtil;
import com.valrizo.webappframe.ui.FileReaderActivity;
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
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BrowserController implements BrowserCallback {
    /**
     * Set only by initLoadingAnim, so it stays null unless loading animation is enabled and
     * showAnim is true.
     */
    Sprite loadingSprite;
    ImageView loadingImageView;
    /**
     * Null until attachWebView and set back to null by destroyWebView; most methods use it without
     * a null check.
     */
    WebView webView;
    FragmentActivity activity;
    private JsBridge jsBridge;
    private WebProgress progressView;
    private String logTag = "X5WebView";
    private ChromeClient chromeClient;
    private FrameLayout fullscreenContainer;
    private RefreshCallback pageLoadListener;
    @SuppressLint("HandlerLeak")
    Handler handler = new MessageHandler(this);
    /**
     * Maps a page URL to the latest non-empty title reported for it; a later title for the same
     * URL replaces the earlier one.
     */
    private Map<String, String> pageTitles = new HashMap<>();
    /**
     * Time in epoch milliseconds of the last back press that showed the exit hint; it starts at 0,
     * so the first press always shows the hint.
     */
    private long lastBackPressTime;

    public BrowserController(FragmentActivity activity) {
        this.activity = activity;
        // Only the window format is set here; the WebView arrives later through attachWebView.
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    final void handleLongClickEvent() {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null)
            return;
        int type = result.getType();
        final String extra = result.getExtra();
        // Editable, phone, geo, email and unknown hits are ignored; others, such as image or link
        // hits, open the dialog only when the flag is on.
        if (type == WebView.HitTestResult.EDIT_TEXT_TYPE
                || type == WebView.HitTestResult.PHONE_TYPE
                || type == WebView.HitTestResult.GEO_TYPE
                || type == WebView.HitTestResult.EMAIL_TYPE
                || type == WebView.HitTestResult.UNKNOWN_TYPE) {
            // These types get no long-click dialog
        } else if (ContentValue.enableWebPageLongClickDialog) {
            AppUtils.createWebLongClickDialog(activity, extra, type, null, webView);
        }
    }


    private void loadImageClickJS() {
        // Replaces the onclick of every img present when the script runs, calling the bridge with
        // its src; images added later get no handler.
        String js = "javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<objs.length;i++){" + "objs[i].onclick=function(){"
                + "window.jsBridge.imageClick(this.getAttribute(\"src\"));"
                +

                "}" + "}" + "})()";
        evaluateJs(js);
    }

    private void loadTextClickJS() {
        // Passes the type and item_pk attributes of each li as two arguments; a missing attribute
        // reaches the bridge as null.
        String js = "javascript:(function(){"
                + "var objs =document.getElementsByTagName(\"li\");"
                + "for(var i=0;i<objs.length;i++){" + "objs[i].onclick=function(){"
                + "window.jsBridge.textClick(" + "this.getAttribute(\"type\")"
                + "," + "this.getAttribute(\"item_pk\")"


                + ");" + "}" + "}" + "})()";
        evaluateJs(js);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void initWebView() {
        webView.setDrawingCacheEnabled(true);
        WebSettingsHelper.configure(activity, webView);

        chromeClient = new ChromeClient(activity, this);
        webView.setWebChromeClient(chromeClient);
        jsBridge = new JsBridge(activity, webView);
        // The name must match window.jsBridge, which the injected click scripts call.
        webView.addJavascriptInterface(jsBridge, "jsBridge");
        webView.setWebViewClient(new ViewClient(this));

        webView.setOnTouchListener(new TouchHandler(this));
        webView.setDownloadListener(new DownloadHandler(this));
        activity.getWindow().getDecorView()
                .addOnLayoutChangeListener(new LayoutChangeListener(this));
    }


    private void callJsTest() {
        String call = "javascript:javacalljs()";
        evaluateJs(call);
        call = "javascript:javacalljswithargs('android传入到网页里的数据，有参')";
        evaluateJs(call);
    }

    @Override
    public void fullViewAddView(View view) {
        // The decor view is cast to FrameLayout, and each call builds a new holder and overwrites
        // the field, so only the newest holder is tracked.
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(activity);
        fullscreenContainer.addView(view);
        decor.addView(fullscreenContainer);
    }

    public void exitFullscreen() {
        chromeClient.onHideCustomView();
        // Portrait is forced after the custom view is hidden, whatever orientation the video used.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View getVideoLoadingProgressView() {

        // Inflated with no parent, so layout params on the XML root are not applied.
        return LayoutInflater.from(activity)
                .inflate(R.layout.dialog_progress_loading, null);
    }

    public boolean isAtTop() {

        // Reads the scroll of the inner view from getView; true only when the vertical offset is
        // exactly 0.
        return webView.getView().getScrollY() == 0;
    }

    /**
     * Null checks make repeated calls harmless. The view is detached from its parent before it is
     * torn down.
     */
    public void destroyWebView() {
        if (fullscreenContainer != null) {
            fullscreenContainer.removeAllViews();
            fullscreenContainer = null;
        }
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            // Blanking the page and clearing both clients before destroy keeps late callbacks from
            // reaching this controller.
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

    public void resumeWebView() {
        webView.onResume();
        webView.resumeTimers();
        // Any requested orientation other than landscape, including unspecified or sensor, is
        // reset to portrait on resume.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置进度条样式
     */
    public void setProgressView(WebProgress progressView, ImageView imageView) {
        this.progressView = progressView;
        // With loading animation disabled the bar is never started, and onProgressChanged and
        // onPageFinished skip it as well.
        if (!ContentValue.disableLoadAnim) {
            if (ContentValue.showAnim) {
                initLoadingAnim(imageView);
                // In animation mode the bar is transparent so only the sprite shows, and
                // LoadAnimListener reacts when the bar finishes.
                this.progressView.setColor(activity.getResources().getColor(
                        R.color.transparent));
                this.progressView.setFinishStateListener(new LoadAnimListener(this));
            } else {
                this.progressView.setColor(activity.getResources().getColor(
                        R.color.progress_blue));
                this.progressView.setFinishStateListener(null);
            }
            this.progressView.start();
        }
    }

    @Override
    public void showVideoContainer() {
        // Assumes fullViewAddView has already created the container.
        fullscreenContainer.setVisibility(View.VISIBLE);
    }

    public void attachWebView(WebView webView, String url) {
        this.webView = webView;
        this.webView.setVisibility(View.VISIBLE);
        initWebView();

        // Cookies are synced before loadUrl so the first request carries them; intent data parsed
        // next may start a second load that replaces this one.
        AppUtils.syncCookiesForUrl(url);
        webView.loadUrl(url);
        parseIntentData(activity.getIntent());
    }

    @Override
    public void onCustomViewShown() {
        // Hides the page while a custom view, such as fullscreen video, covers it.
        webView.setVisibility(View.INVISIBLE);
    }

    public String getCurrentUrl() {
        return webView.getUrl();
    }

    @Override
    public void onCustomViewHidden() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // When offline the bar is restarted, so the indicator keeps running instead of finishing.
        if (!NetworkUtil.isNetworkConnected(activity) && !ContentValue.disableLoadAnim) progressView.start();
        // A tab title comes from the page only when no fixed app title is set, and the lookup
        // needs the exact URL string stored earlier.
        if (TextUtils.isEmpty(ContentValue.appNameTitle)) {
            String pageTitle = pageTitles.get(url);
            if (!TextUtils.isEmpty(pageTitle) && activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.setTabTitle(pageTitle);
                mainActivity.applyTabTitle();
            }
        }
    }

    @Override
    public void hideVideoContainer() {
        fullscreenContainer.setVisibility(View.GONE);
    }

    private void initLoadingAnim(ImageView view) {
        this.loadingImageView = view;
        // Values 1 to 10 each pick a sprite; for example 3 gives Wave.
        switch (ContentValue.animStyle) {
            case 1:
                loadingSprite = new RotatingPlane();
                break;
            case 2:
                loadingSprite = new DoubleBounce();
                break;
            case 3:
                loadingSprite = new Wave();
                break;
            case 4:
                loadingSprite = new WanderingCubes();
                break;
            case 5:
                loadingSprite = new Pulse();
                break;
            case 6:
                loadingSprite = new ChasingDots();
                break;
            case 7:
                loadingSprite = new ThreeBounce();
                break;
            case 8:
                loadingSprite = new Circle();
                break;
            case 9:
                loadingSprite = new CubeGrid();
                break;
            case 10:
                loadingSprite = new FadingCircle();
                break;
        }
        // Bounds are 100 by 100 pixels, and the background is the second entry of
        // ColorPalette.colors.
        loadingSprite.setBounds(0, 0, 100, 100);
        loadingSprite.setColor(Color.WHITE);
        loadingImageView.setImageDrawable(loadingSprite);
        view.setBackgroundColor(ColorPalette.colors[1]);
    }

    @SuppressLint("ObsoleteSdkInt")
    private void evaluateJs(String js) {
        // API 19 and later evaluate the script directly with the result discarded; older versions
        // run it as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl(js);
        }
    }

    private void parseIntentData(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            try {
                String scheme = uri.getScheme();
                // host
                String host = uri.getHost();
                // path
                String path = uri.getPath();
                // A URI with no scheme is ignored.
                if (scheme == null) {
                    return;
                }
                // 根据协议组合还原url
                String url;
                // Any scheme containing "http", so both http and https, loads the whole URI,
                // including its query.
                if (scheme.contains("http")) {
                    url = uri.toString();
                    webView.loadUrl(url);
                } else {
                    url = scheme + "://" + host + path;
                    String s = "Scheme: " + scheme + "\n" + "host: " + host + "\n" + "path: " + path;
                    Log.e(logTag, s);
                    Log.e(logTag, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPageLoadListener(RefreshCallback listener) {
        // The listener gets finishRefresh each time progress reaches 100.
        pageLoadListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (!ContentValue.disableLoadAnim) progressView.setWebProgress(newProgress);
        if (newProgress == 100) {
            if (view.getTitle() != null) {
                // Titles are stored under the view's current URL, which may differ from the URL
                // first requested after a redirect.
                pageTitles.put(view.getUrl(), view.getTitle());
            }
            if (pageLoadListener != null) {
                pageLoadListener.finishRefresh();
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
    public void onReceivedTitle(WebView view, String title) {
        // Empty titles are skipped, so an earlier title for the URL stays in place.
        if (TextUtils.isEmpty(title)) return;
        pageTitles.put(view.getUrl(), title);
    }

    @Override
    public void launchActivity(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 返回true，则表示需要拦截 否则返回false，则表示加载当前页
     */
    @Override
    public boolean isSupportedUrl(String url) {
        if (url.startsWith("http")) {
            if (url.contains(".apk") || url.contains("download")) {
                ActionUtils.jumpToApp(activity, url);
                return true;
            } else if (url.endsWith(".doc")
                    || url.endsWith(".docx")
                    || url.endsWith(".ppt")
                    || url.endsWith(".pptx")
                    || url.endsWith(".xls")
                    || url.endsWith(".xlsx")
                    || url.endsWith(".txt")
                    || url.endsWith(".pdf")
                    || url.endsWith(".epub")) {
                Intent intent = new Intent();
                intent.putExtra("filePath", url);
                AppUtils.startActivityWithIntent(activity, FileReaderActivity.class, intent);
                return true;
            } else return false;
        } else {
            ActionUtils.jumpToApp(activity, url);
            return true;
        }

    }

    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // On success, codes 1 and 2 go to the pre- and post-Lollipop chooser callbacks, 3 carries
        // a captured photo or video path, 5 one contact, 6 all contacts, and any other code with
        // pay_result shows a payment toast.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == 1) {
                chromeClient.onFileChooserResult(intent, resultCode);
            } else if (requestCode == 2) {
                chromeClient.onFileChooserResultAboveL(intent, resultCode);
            } else if (requestCode == 3) {
                if (!intent.getBooleanExtra("isPhoto", false)) {
                    String videoPath = intent.getStringExtra("videoPath");
                    // The path extra becomes a file URI set as the intent data, so the chooser
                    // receives it like a picked file.
                    Uri videoUri = Uri.fromFile(new File(videoPath));
                    intent.setData(videoUri);
                } else {
                    String photoPath = intent.getStringExtra("imageUrl");
                    Uri photoUri = Uri.fromFile(new File(photoPath));
                    intent.setData(photoUri);
                }

                // The callback is chosen by API level, not by request code, because code 3 serves
                // both chooser kinds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    chromeClient.onFileChooserResultAboveL(intent, resultCode);
                } else {
                    chromeClient.onFileChooserResult(intent, resultCode);
                }
            } else if (requestCode == 5) {
                @SuppressWarnings("ConstantConditions") Uri uri = intent.getData();
                String json = CommonUtils.getContactJson(activity, uri);
                // An empty contact JSON sends nothing to the page.
                if (!TextUtils.isEmpty(json)) {
                    jsBridge.onContactOneResult(json);
                }
            } else if (requestCode == 6) {
                String contacts = intent.getStringExtra("contacts");
                if (!TextUtils.isEmpty(contacts)) {
                    jsBridge.onContactAllResult(contacts);
                }
            } else if (intent.hasExtra("pay_result")) {
                String payResult = intent.getStringExtra("pay_result");
                // Matching is case-insensitive; an unrecognised value produces an empty toast.
                if (payResult.equalsIgnoreCase("success")) {
                    payResult = " 支付成功！ ";
                } else if (payResult.equalsIgnoreCase("fail")) {
                    payResult = " 支付失败！ ";
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    payResult = " 你已取消了本次订单的支付！ ";
                } else {
                    payResult = "";
                }
                AppUtils.showToast(payResult);
            }
        } else if (requestCode == 3 || requestCode == 2 || requestCode == 1 || requestCode == 5 || requestCode == 6) {
            // A cancelled or empty result for any chooser or contact code cancels the pending
            // chooser, so the web input can fire again.
            chromeClient.cancelPendingChooser();
        }
    }

    public void sendAudioResult(AudioInfo info) {
        // Only a positive recording length is delivered, as a file URI with RESULT_OK.
        if (info.voiceTime > 0L) {
            Intent intent = new Intent();
            Uri audioUri = Uri.fromFile(new File(info.filePath));
            intent.setData(audioUri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                chromeClient.onFileChooserResultAboveL(intent, Activity.RESULT_OK);
            } else {
                chromeClient.onFileChooserResult(intent, Activity.RESULT_OK);
            }
        } else {// 无值的情况下 保证下次可以正常点击
            chromeClient.cancelPendingChooser();
        }
    }

    public void handleIntent(Intent intent) {
        parseIntentData(intent);
    }

    public boolean handleBackKey(int keyCode, KeyEvent event, WebPageController controller) {
        // Returns true when the key is consumed. Fullscreen video is closed first. With back
        // handling disabled the key is swallowed. Type 0 goes back in history, else needs a double
        // press; type 1 goes back, else asks to exit; type 2 always needs a double press; other
        // types ask to exit at once. Exit paths return false, so the caller still sees the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chromeClient.isCustomViewShowing()) {
                exitFullscreen();
                return true;
            } else if (ContentValue.enableKeyBack) {
                switch (ContentValue.backType) {
                    case 0:
                        if (webView.canGoBack()) {
                            webView.goBack();// 返回前一个页面
                            return true;
                        } else {
                            showExitHint(controller, 2000);
                        }
                        break;
                    case 1:
                        if (webView.canGoBack()) {
                            webView.goBack();// 返回前一个页面
                            return true;
                        }
                        controller.confirmExit();
                        break;
                    case 2:
                        showExitHint(controller, 2000);
                        break;
                    default:
                        controller.confirmExit();
                        break;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    private void showExitHint(WebPageController controller, long millis) {
        // Example with a 2000 ms window: a press at 10000 shows the toast and stores 10000, a
        // press at 11500 exits, and a press at 12500 would instead show the toast again and store
        // 12500.
        if (System.currentTimeMillis() - lastBackPressTime < millis) {
            controller.confirmExit();
        } else {
            AppUtils.showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        }
    }
}
