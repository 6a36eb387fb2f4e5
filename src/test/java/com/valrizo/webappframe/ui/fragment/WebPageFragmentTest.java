package com.valrizo.webappframe.ui.fragment;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.ui.web.JsBridge;
import com.valrizo.webappframe.frame.ui.web.android.MWebView;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.MainActivity;
import com.valrizo.webappframe.ui.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class WebPageFragmentTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void pageLoadsItsUrlWithConfigSettingsAndLoadingIndicator() {
        for (int animStyle : new int[]{0, 3}) {
            // jz_animation 0: the thin bar; above 0: that SpinKit style covers the page
            ContentValue.showAnim = animStyle > 0;
            ContentValue.animStyle = animStyle;
            for (int kernel : KERNELS) {
                ActivityController<WebActivity> controller = screens.open(kernel, URL);
                WebPageFragment page = page(controller.get());
                View kernelView = kernelView(controller.get());
                assertTrue(kernel == 1 ? kernelView instanceof MWebView : kernelView instanceof com.tencent.smtt.sdk.WebView);
                WebView web = web(controller.get());
                assertEquals(URL, shadowOf(web).getLastLoadedUrl());
                assertTrue(web.getSettings().getJavaScriptEnabled());
                // html_ua_android_append in plugin.json
                assertTrue(web.getSettings().getUserAgentString().endsWith("/WebAppFrame/1.0"));
                assertTrue(shadowOf(web).getJavascriptInterface("jsBridge") instanceof JsBridge);
                View indicator = animStyle > 0 ? page.iv_anim : page.pb_progress;
                assertEquals(View.VISIBLE, indicator.getVisibility());
                assertEquals(animStyle > 0, page.iv_anim.getDrawable() instanceof Sprite);
                chrome(controller.get()).onProgressChanged(web, 100);
                idleFor(1000);
                assertEquals(View.GONE, indicator.getVisibility());
                screens.close(controller);
            }
        }
    }

    @Test
    public void finishedPageGivesTheMainScreenItsTitle() {
        ContentValue.appNameTitle = "";
        for (int kernel : KERNELS) {
            quietTbs();
            ContentValue.webKernel = kernel;
            ActivityController<MainActivity> controller = screens.main();
            MainActivity activity = controller.get();
            pageTitled(web(activity), "页面标题");
            assertEquals("页面标题", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
            screens.close(controller);
        }
    }

    @Test
    public void pullDownReloadsThePageOnlyWhenEnabled() {
        for (int kernel : KERNELS) {
            for (boolean enabled : new boolean[]{true, false}) {
                ContentValue.enablePullRefresh = enabled;
                ActivityController<WebActivity> controller = screens.open(kernel, URL);
                WebView web = web(controller.get());
                pullDown(page(controller.get()).smartRefreshLayout, web);
                idleFor(1000);
                assertEquals("kernel " + kernel, enabled ? 1 : 0, shadowOf(web).getReloadInvocations());
                screens.close(controller);
            }
        }
    }

    @Test
    public void failedLoadShowsNetErrorBarAndTapLoadsAgain() throws Exception {
        screens.eachKernel((activity, kernel) -> {
            View netError = page(activity).ll_netError;
            WebView web = web(activity);
            WebViewClient client = client(activity);
            client.onReceivedError(web, WebViewClient.ERROR_BAD_URL, "bad url", URL);
            idle();
            assertEquals(View.GONE, netError.getVisibility());
            client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", URL);
            idle();
            assertEquals(View.VISIBLE, netError.getVisibility());
            netError.performClick();
            assertEquals(1, shadowOf(web).getReloadInvocations());
            client.onPageStarted(web, URL, null);
            client.onPageFinished(web, URL);
            idle();
            assertEquals(View.GONE, netError.getVisibility());
            ContentValue.showNetErrorTip = false;
            client.onReceivedError(web, WebViewClient.ERROR_TIMEOUT, "timeout", URL);
            idle();
            assertEquals(View.GONE, netError.getVisibility());
            ContentValue.showNetErrorTip = true;
        });
    }

    @Test
    public void hiddenTabPausesItsPageAndShownTabResumesIt() throws Exception {
        screens.eachKernel((activity, kernel) -> {
            WebPageFragment page = page(activity);
            WebView web = web(activity);
            activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
            assertTrue(shadowOf(web).wasOnPauseCalled());
            assertFalse(shadowOf(web).wasOnResumeCalled());
            activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
            assertTrue(shadowOf(web).wasOnResumeCalled());
        });
    }

    /**
     * A finger pulls down the page through the window. Robolectric lays a WebView out at 0x0, so
     * the page's own touch handling gets the touch-down directly, as on a device.
     */
    static void pullDown(View layout, WebView web) {
        View window = layout.getRootView();
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        web.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, at[0] + 100, at[1] + 10 + Math.min(i, 5) * 120, 0));
        }
    }
}
