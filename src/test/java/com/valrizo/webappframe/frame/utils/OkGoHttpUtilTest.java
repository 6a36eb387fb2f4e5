package com.valrizo.webappframe.frame.utils;

import static com.valrizo.webappframe.Screens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.Screens;
import com.vector.update_app.HttpManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** OkGoHttpUtil over the OkGo client that MApplication sets up, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class OkGoHttpUtilTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();
    @Rule
    public final Screens screens = new Screens();

    private final MockWebServer server = screens.server();
    private final List<String> events = new ArrayList<>();

    @Test
    public void asyncPostSendsParamsAndHandsBodyOrErrorToCallback() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"end_time\":\"2030-01-01\"}"));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        HttpManager.Callback callback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                events.add("response " + result);
            }

            @Override
            public void onError(String error) {
                events.add("error " + error);
            }
        };

        OkGoHttpUtil.getInstance().asyncPost(server.url("/app_time").toString(),
                Collections.singletonMap("app_id", "demo id"), callback);
        await(() -> events.size() >= 1);
        assertEquals(Collections.singletonList("response {\"end_time\":\"2030-01-01\"}"), events);
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("app_id=demo%20id", request.getBody().readUtf8());

        events.clear();
        OkGoHttpUtil.getInstance().asyncPost(server.url("/app_time").toString(),
                Collections.singletonMap("app_id", "demo id"), callback);
        await(() -> events.size() >= 1);
        assertEquals(Collections.singletonList("error 异常"), events);
        // An HTTP error is not retried.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void downloadWritesFileWithProgressAndReportsFailure() throws Exception {
        byte[] apk = new byte[50000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        String dir = new File(temp.getRoot(), "upgrade").getPath();
        final List<Float> progress = new ArrayList<>();
        final File[] written = new File[1];
        HttpManager.FileCallback callback = new HttpManager.FileCallback() {
            @Override
            public void onProgress(float fraction, long totalSize) {
                progress.add(fraction);
                assertEquals(apk.length, totalSize);
            }

            @Override
            public void onError(String error) {
                events.add("error " + error);
            }

            @Override
            public void onResponse(File file) {
                events.add("response");
                written[0] = file;
            }

            @Override
            public void onBefore() {
                events.add("before");
            }
        };

        OkGoHttpUtil.getInstance().download(server.url("/files/app.apk").toString(), dir, "app.apk", callback);
        await(() -> events.size() >= 2);
        assertEquals(Arrays.asList("before", "response"), events);
        assertEquals(new File(dir, "app.apk"), written[0]);
        assertArrayEquals(apk, Files.readAllBytes(written[0].toPath()));
        assertFalse(progress.isEmpty());
        assertEquals(1f, progress.get(progress.size() - 1), 0f);

        // The server is gone: the connection failure is retried, then reported.
        String url = server.url("/files/app.apk").toString();
        server.shutdown();
        events.clear();
        written[0] = null;
        OkGoHttpUtil.getInstance().download(url, dir, "other.apk", callback);
        await(() -> events.size() >= 2);
        assertEquals(Arrays.asList("before", "error 异常"), events);
        assertNull(written[0]);
    }
}
