package com.valrizo.webappframe.frame.ui.web;

import static com.valrizo.webappframe.ui.fragment.WebPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.frame.utils.ContentValue;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Full-screen video, in-page downloads, JS alert() and geolocation prompts. */
@RunWith(RobolectricTestRunner.class)
public class PageChromeTest {
    @Rule
    public final ConfigRule config = new ConfigRule();

    private int videoHidden;

    @Test
    public void videoFillsTheScreenAndBackOrHidingRestoresThePage() throws Exception {
        eachKernel((activity, kernel) -> {
            for (int exit = 1; exit <= 2; exit++) {
                View video = new View(activity);
                chrome(activity).onShowCustomView(video, () -> videoHidden++);
                assertTrue(video.getParent() instanceof FullscreenHolder);
                assertSame(activity.getWindow().getDecorView(), video.getParent().getParent());
                assertEquals(View.VISIBLE, ((View) video.getParent()).getVisibility());
                assertEquals(View.INVISIBLE, kernelView(activity).getVisibility());
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
                if (exit == 1) {
                    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                } else {
                    chrome(activity).onHideCustomView();
                }
                assertEquals(exit, videoHidden);
                assertNull(video.getParent());
                assertEquals(View.VISIBLE, kernelView(activity).getVisibility());
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
                assertFalse(activity.isFinishing());
            }
            videoHidden = 0;
        });
    }

    @Test
    public void inPageDownloadSavesTheFileWithProgress() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            eachKernel((activity, kernel) -> {
                server.enqueue(new MockResponse().setBody("报表 " + kernel));
                String url = "http://127.0.0.1:" + server.getPort() + "/files/report" + kernel + ".txt";
                int toasts = ShadowToast.shownToastCount();
                shadowOf(web(activity)).getDownloadListener().onDownloadStart(url, "Mozilla/5.0", "", "text/plain", 8);
                Dialog progress = ShadowDialog.getLatestDialog();
                assertTrue(progress.isShowing());
                for (int i = 0; i < 2000 && ShadowToast.shownToastCount() == toasts; i++) {
                    Thread.sleep(10);
                    ShadowLooper.idleMainLooper();
                }
                assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
                assertFalse(progress.isShowing());
                File saved = new File(ContentValue.DOWNLOAD_PATH, "report" + kernel + ".txt");
                assertEquals("报表 " + kernel, new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
            });
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void jsAlertShowsTheAppsAlertDialog() throws Exception {
        eachKernel((activity, kernel) -> {
            JsResult result = new JsResult(null);
            assertTrue(chrome(activity).onJsAlert(web(activity), URL, "订单已提交", result));
            ShadowLooper.idleMainLooper();
            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            assertTrue(texts(alert).contains("订单已提交"));
            assertTrue(shadowOf(result).wasCancelled());
        });
    }

    @Test
    public void geolocationPromptIsAnsweredByEnableLocate() throws Exception {
        eachKernel((activity, kernel) -> {
            WebChromeClient chrome = chrome(activity);
            List<String> answers = new ArrayList<>();
            for (boolean locate : new boolean[]{true, false}) {
                ContentValue.enableLocate = locate;
                chrome.onGeolocationPermissionsShowPrompt("https://www.example.com",
                        (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
            }
            assertEquals("[https://www.example.com true false, https://www.example.com false false]", answers.toString());
        });
    }
}
