package com.valrizo.webappframe.frame.ui.web;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.ui.progress.CircleProgressBar;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.MainActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Full-screen video, in-page downloads, JS alert() and geolocation prompts. */
@RunWith(RobolectricTestRunner.class)
public class PageChromeTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    private int videoHidden;

    @Test
    public void videoFillsTheScreenAndBackOrHidingRestoresThePage() throws Exception {
        // On the main screen, whose pages decide what Back does.
        for (int kernel : KERNELS) {
            ActivityController<MainActivity> controller = screens.main(kernel);
            MainActivity activity = controller.get();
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
            screens.close(controller);
        }
    }

    @Test
    public void inPageDownloadSavesTheFileWithProgress() throws Exception {
        MockWebServer server = screens.server();
        screens.eachKernel((activity, kernel) -> {
            server.enqueue(new MockResponse().setBody("报表 " + kernel));
            String url = server.url("/files/report" + kernel + ".txt").toString();
            int toasts = ShadowToast.shownToastCount();
            shadowOf(web(activity)).getDownloadListener().onDownloadStart(url, "Mozilla/5.0", "", "text/plain", 8);
            Dialog progress = latestDialog();
            CircleProgressBar circle = progress.findViewById(R.id.cpb_progress);
            assertTrue(progress.isShowing());
            await(() -> ShadowToast.shownToastCount() != toasts);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertFalse(progress.isShowing());
            assertEquals(100, circle.getProgress());
            File saved = new File(ContentValue.DOWNLOAD_PATH, "report" + kernel + ".txt");
            assertEquals("报表 " + kernel, new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
            List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
            Intent scan = broadcasts.get(broadcasts.size() - 1); // the gallery is told of the file
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
        });
    }

    @Test
    public void jsAlertShowsTheAppsAlertDialog() throws Exception {
        screens.eachKernel((activity, kernel) -> {
            JsResult result = new JsResult(null);
            assertTrue(chrome(activity).onJsAlert(web(activity), URL, "订单已提交", result));
            idle();
            Dialog alert = latestDialog();
            assertTrue(alert.isShowing());
            assertEquals("提示", text(alert, R.id.tv_title));
            assertEquals("订单已提交", text(alert, R.id.message));
            assertTrue(shadowOf(result).wasCancelled());
            alert.findViewById(R.id.sureBT).performClick();
            idle();
            assertFalse(alert.isShowing());
        });
    }

    @Test
    public void geolocationPromptIsAnsweredByEnableLocate() throws Exception {
        screens.eachKernel((activity, kernel) -> {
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
