package com.valrizo.webappframe.ui;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.utils.ContentValue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The end-time report made when the main screen starts with end_time on. */
@RunWith(RobolectricTestRunner.class)
public class EndTimeReportTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();
    private MockWebServer server;

    @Before
    public void endTimeOn() {
        server = screens.server();
        ContentValue.requestAppEndTime = true;
        ContentValue.app_time_url = server.url("/app/end_time").toString();
        ContentValue.appId = "10001";
    }

    private static Dialog waitForDialog() {
        await(() -> latestDialog() != null);
        return latestDialog();
    }

    @Test
    public void serverMessageIsShownAndConfirmClosesTheMainScreen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"isend\":0,\"msg\":\"试用已到期\"}"));
        MainActivity activity = screens.main().get();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/app/end_time", request.getPath());
        assertEquals("app_id=10001", request.getBody().readUtf8());

        Dialog reminder = waitForDialog();
        assertEquals("提醒", text(reminder, R.id.tv_title));
        assertEquals("试用已到期", text(reminder, R.id.message));
        reminder.findViewById(R.id.sureBT).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void transportErrorShowsTheFixedNoticeWhichBackClosesTheMainScreen() throws Exception {
        server.shutdown(); // nothing answers on that port now
        MainActivity activity = screens.main().get();
        Dialog reminder = waitForDialog();
        assertEquals("当前服务异常，请稍后重试", text(reminder, R.id.message));
        assertFalse(activity.isFinishing());
        pressBack(reminder);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isendOneShowsNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"isend\":1,\"msg\":\"正常\"}"));
        MainActivity activity = screens.main().get();
        server.takeRequest(10, TimeUnit.SECONDS);
        // The answer comes back within this time on loopback; it must show no dialog.
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end);
        assertNull(latestDialog());
        assertFalse(activity.isFinishing());
    }
}
