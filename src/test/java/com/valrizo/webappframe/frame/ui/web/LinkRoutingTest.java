package com.valrizo.webappframe.frame.ui.web;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.FileReaderActivity;
import com.valrizo.webappframe.ui.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void otherSchemesDownloadsAndTbsOfficeDocsLeaveThePage() throws Exception {
        screens.eachKernel((page, kernel) -> {
            WebView web = web(page);
            WebViewClient client = client(page);
            ShadowActivity activity = shadowOf(page);
            for (String url : new String[]{"weixin://dl/business/?t=abc", "https://www.example.com/app.apk"}) {
                assertTrue(url, client.shouldOverrideUrlLoading(web, url));
                Intent intent = activity.getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(url, intent.getDataString());
            }
            assertFalse(client.shouldOverrideUrlLoading(web, "https://www.example.com/news"));
            assertNull(activity.getNextStartedActivity());
            String doc = "https://www.example.com/files/report.docx";
            assertEquals(kernel == 2, client.shouldOverrideUrlLoading(web, doc));
            if (kernel == 2) {
                Intent reader = activity.getNextStartedActivity();
                assertEquals(FileReaderActivity.class.getName(), reader.getComponent().getClassName());
                assertEquals(doc, reader.getStringExtra("filePath"));
            }
            assertNull(activity.getNextStartedActivity());
            // app_jump off: the link is still kept from the page, but no app is opened
            ContentValue.enableAppJump = false;
            assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
            assertNull(activity.getNextStartedActivity());
            ContentValue.enableAppJump = true;
        });
    }

    @Test
    public void tappedLinkOpensANewPageWhenEnabled() {
        for (int kernel : KERNELS) {
            for (boolean enabled : new boolean[]{true, false}) {
                ContentValue.enableOpenNewPage = enabled;
                ActivityController<WebActivity> controller = screens.open(kernel, URL);
                WebView web = web(controller.get());
                String link = "https://www.example.com/next";
                shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
                long down = SystemClock.uptimeMillis();
                web.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
                web.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 50, 50, 0));
                Intent intent = shadowOf(controller.get()).getNextStartedActivity();
                if (enabled) {
                    assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
                    assertEquals(link, intent.getStringExtra("url"));
                } else {
                    assertNull(intent);
                }
                screens.close(controller);
            }
        }
    }
}
