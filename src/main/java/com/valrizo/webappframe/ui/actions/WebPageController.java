/*
 * Drives one page's web view, either the platform WebView or the x5 one, and picks between them on
 * each call by ContentValue.webKernel. create copies the activity and screen width. The bind
 * methods then attach the helper and view for the kernel in use and register this controller with
 * the helper, and bindRefreshLayout triggers the first load. Navigation, reload, cache clearing,
 * exit and page capture each check the kernel. Cache clearing and exit are confirmed through
 * dialogs whose listeners call back into this class.
 */
package com.valrizo.webappframe.ui.actions;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.valrizo.webappframe.frame.ui.web.android.AndroidWebHelper;
import com.valrizo.webappframe.frame.ui.web.browser.BrowserController;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.FileUtils;
import com.valrizo.webappframe.ui.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;

public class WebPageController implements RefreshCallback {

    BaseActivity activity;
    private int screenWidth;

    /**
     * android内核
     */
    WebView webView;
    /**
     * Set by bindAndroidWebHelper. It must be bound before any webKernel 1 call such as
     * reloadPage, or those calls hit a null helper.
     */
    private AndroidWebHelper androidWebHelper;

    /**
     * x5内核
     */
    com.tencent.smtt.sdk.WebView x5WebView;
    /**
     * Set by bindX5WebHelper. It is needed before pause, resume, stop and reload calls when
     * webKernel is not 1.
     */
    private BrowserController x5WebHelper;

    /**
     * 下拉刷新容器
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Used in place of the constructor. Fields other than activity and screenWidth stay null until
     * the bind methods run.
     */
    public static WebPageController create(BaseActivity activity) {
        WebPageController controller = new WebPageController();
        controller.activity = activity;
        controller.screenWidth = activity.screenWidth;
        return controller;
    }

    /**
     * 绑定AndroidWebHelper
     */
    public void bindAndroidWebHelper(AndroidWebHelper androidWebHelper, WebView androidWebView) {
        this.androidWebHelper = androidWebHelper;
        this.webView = androidWebView;
        // Hands this controller to the helper as its page load listener.
        this.androidWebHelper.setPageLoadListener(this);
    }

    /**
     * 绑定X5WebHelper
     */
    public void bindX5WebHelper(BrowserController x5WebHelper,
                                com.tencent.smtt.sdk.WebView x5WebView) {
        this.x5WebHelper = x5WebHelper;
        this.x5WebView = x5WebView;
        this.x5WebHelper.setPageLoadListener(this);
    }

    /**
     * 绑定刷新
     */
    public void bindRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Binding the refresh layout starts the first load, so the kernel's helper must already be
        // bound.
        reloadPage();
    }

    /**
     * 结束刷新
     */
    @Override
    public void finishRefresh() {
        // A null layout is ignored, so this callback may arrive before bindRefreshLayout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 退出app
     */
    final void exitApp() {
        // Type 0 finishes the activity and ends the process. Any other value only opens the home
        // screen, which leaves the app running in the background.
        if (ContentValue.exitAppType == 0) {
            activity.finish();
            System.exit(0);
        } else {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(i);
        }
    }

    /**
     * 清除缓存
     */
    void clearCacheWithDialog() {
        // The progress dialog is passed to ClearWebCacheTask, which dismisses it in onPostExecute.
        final AlertDialog alertDialog = AppUtils.showProgressLoadingDialog(
                activity, "清理中...");
        new ClearWebCacheTask(this, alertDialog).execute();
    }

    /**
     * 返回或者退出
     */
    public void goBackOrExit() {
        // Back navigation is tried first. With no history the exit path is taken, possibly after a
        // confirmation dialog.
        if (ContentValue.webKernel == 1 && webView.canGoBack()) {
            webView.goBack();
        } else if (ContentValue.webKernel == 2 && x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            confirmExit();
        }
    }

    /**
     * 停止加载
     */
    public void stopLoading() {
        // Syncs cookies first, then lets the active kernel's helper destroy its view.
        AppUtils.syncCookies();
        if (ContentValue.webKernel == 1) {
            androidWebHelper.destroyWebView();
        } else {
            x5WebHelper.destroyWebView();
        }
    }

    /**
     * 暂停加载
     */
    public void pauseWebView() {
        AppUtils.syncCookies();
        if (ContentValue.webKernel == 1) {
            androidWebHelper.pauseWebView();
        } else {
            x5WebHelper.pauseWebView();
        }
    }

    /**
     * Resumes the web view.
     */
    public void resumeWebView() {
        if (ContentValue.webKernel == 1) {
            androidWebHelper.resumeWebView();
        } else {
            x5WebHelper.resumeWebView();
        }
    }

    /**
     * Reloads the current page.
     */
    public void reloadPage() {
        // Also called by bindRefreshLayout, by ClearWebCacheTask, and by click code 7.
        if (ContentValue.webKernel == 1) {
            androidWebHelper.reloadPage();
        } else {
            x5WebHelper.reloadPage();
        }
    }

    /**
     * 截取web整屏长图
     */
    public void captureWebPage() {
        if (ContentValue.webKernel == 1) {
            // Measuring with UNSPECIFIED specs makes the view report its full content size rather
            // than its on-screen size. Calling layout applies that size, so draw renders the whole
            // page.
            webView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            webView.layout(
                    0,
                    0,
                    webView.getMeasuredWidth(),
                    webView.getMeasuredHeight());

            webView.setDrawingCacheEnabled(true);
            webView.buildDrawingCache();
            // The bitmap takes the full measured size at 4 bytes per pixel; for example, 1080 by
            // 10000 pixels needs about 43 MB.
            Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The white fill gives transparent page areas a solid background in the PNG.
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0f, webView.getMeasuredHeight(), paint);
            webView.draw(canvas);

            // The file is named by the current time in milliseconds under ContentValue.IMAGE_PATH.
            FileUtils.saveBitmapPng(bitmap,
                    ContentValue.IMAGE_PATH + File.separator
                            + System.currentTimeMillis() + ".png");
        } else {
            // The whole-page x5 capture needs the x5 extension. Without it, screenShortImg
            // captures only the visible area.
            if (x5WebView.getX5WebViewExtension() != null) {
                int picWidth = x5WebView.getContentWidth();
                int picHeight = x5WebView.getContentHeight();
                int scrollWidth = x5WebView.computeHorizontalScrollRange();
                int scrollHeight = x5WebView.computeVerticalScrollRange();
                // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, at the cost of alpha and
                // colour depth.
                Bitmap mBitmap = Bitmap.createBitmap(scrollWidth, scrollHeight,
                        Bitmap.Config.RGB_565);
                Canvas c = new Canvas(mBitmap);
                // Scaling maps content coordinates onto scroll-range coordinates. For example, a
                // content width of 360 and a scroll range of 1080 give a factor of 3, so the
                // snapshot fills the bitmap.
                c.scale((float) scrollWidth / picWidth, (float) scrollHeight / picHeight);
                x5WebView.getX5WebViewExtension().snapshotWholePage(c, false, false);
                FileUtils.saveBitmapPng(mBitmap,
                        ContentValue.IMAGE_PATH + File.separator
                                + System.currentTimeMillis() + ".png");
            } else {
                screenShortImg(x5WebView);
            }
        }
    }

    /**
     * 加载web网页
     */
    public void loadUrl(String loadUrl) {
        // With webKernel 1 the platform view loads the URL; any other value sends it to the x5
        // view.
        if (ContentValue.webKernel == 1) {
            webView.loadUrl(loadUrl);
        } else {
            x5WebView.loadUrl(loadUrl);
        }
    }

    /**
     * 点击事件
     */
    public void onClickEvent(int clickType) {
        // Codes not listed here, such as 2 to 4, are ignored.
        switch (clickType) {
            case 1:
                goBackOrExit();
                break;
            case 5:
                goBack();
                break;
            case 6:
                goForward();
                break;
            case 7:
                reloadPage();
                break;
            case 8: // 清除缓存
                confirmClearCache();
                break;
            case 9: // 退出APP
                confirmExit();
                break;
        }
    }

    /**
     * 确定清除缓存
     */
    public void confirmClearCache() {
        AppUtils.showConfirmDialog(activity,
                "确定要清理缓存吗？", Gravity.CENTER, new ClearCacheDialogListener(this));
    }

    /**
     * 确定退出
     */
    public void confirmExit() {
        // When backExitDialogTip is false, the app exits at once without asking.
        if (ContentValue.backExitDialogTip) {
            AppUtils.showConfirmDialog(activity,
                    "确定要退出APP吗？", Gravity.CENTER, new ExitDialogListener(this));
        } else {
            exitApp();
        }
    }

    /**
     * 回退
     */
    public void goBack() {
        // Unlike goBackOrExit, this does nothing when there is no history, and nothing for a
        // webKernel other than 1 or 2.
        if (ContentValue.webKernel == 1) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (ContentValue.webKernel == 2) {
            if (x5WebView.canGoBack()) {
                x5WebView.goBack();
            }
        }
    }

    /**
     * 前进
     */
    public void goForward() {
        if (ContentValue.webKernel == 1) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (ContentValue.webKernel == 2) {
            if (x5WebView.canGoForward()) {
                x5WebView.goForward();
            }
        }
    }

    /**
     * 截取View当前大小的图片并保存
     */
    public void screenShortImg(View view) {
        // Captures only the view's current on-screen size, not the whole scrollable page.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        int w = view.getWidth();
        int h = view.getHeight();

        // A zero width or height, as before the view has been laid out, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(canvas);

        FileUtils.saveBitmapPng(bitmap,
                ContentValue.IMAGE_PATH + File.separator
                        + System.currentTimeMillis() + ".png");
    }
}
