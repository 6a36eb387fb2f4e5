package com.valrizo.webappframe.ui;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.utils.ContentValue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * Job 4: the page's readFile(path) (X5 kernel) opens the file reader. TBS's reader core cannot be
 * had here, so the document view itself is not checked: the test follows the code up to it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileReaderActivityTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();
    private final Map<String, MockResponse> files = new ConcurrentHashMap<>();
    private MockWebServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        quietTbs(); // the reader is TBS's
        server = screens.server(files);
        main = screens.main().get();
    }

    private FileReaderActivity open(String path) {
        ContentValue.webKernel = 2; // readFile answers on the X5 kernel only
        call(() -> bridge(main).readFile(path));
        ContentValue.webKernel = 1; // the page was made on the platform kernel
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(path, started.getStringExtra("filePath"));
        return screens.start(FileReaderActivity.class, started).get();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private static String title(FileReaderActivity reader) {
        return ((TextView) reader.findViewById(R.id.tv_top_title)).getText().toString();
    }

    /** Taps the share icon and returns the file the system share sheet was handed. */
    private static Uri share(FileReaderActivity reader) {
        View share = reader.findViewById(R.id.rl_top_right2);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        return shared(reader).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void aLocalFileOpensWithItsNameAsTitleSharesAndGoesBack() throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), "docs/report.pdf");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
        FileReaderActivity reader = open(doc.getAbsolutePath());
        assertEquals("report", title(reader));
        assertNull(ShadowToast.getLatestToast());

        Uri shared = share(reader);
        assertEquals("content", shared.getScheme());
        assertArrayEquals(Files.readAllBytes(doc.toPath()),
                RuntimeEnvironment.getApplication().getContentResolver().openInputStream(shared).readAllBytes());

        reader.findViewById(R.id.rl_top_left).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aRemoteFileDownloadsBehindTheLoadingDialogThenOpensFromTheCache() throws Exception {
        byte[] body = "plan of the week".getBytes(StandardCharsets.UTF_8);
        files.put("/docs/plan.docx", new MockResponse().setBody(new Buffer().write(body))
                .setHeadersDelay(500, TimeUnit.MILLISECONDS)); // long enough to see the dialog
        File cached = new File(ContentValue.DOWNLOAD_PATH + "plan.docx");
        cached.delete();
        String url = url("/docs/plan.docx");

        FileReaderActivity reader = open(url);
        assertEquals("plan", title(reader));
        Dialog loading = latestDialog();
        assertEquals("加载中...", text(loading, R.id.tv_progress_tip));
        assertTrue(loading.isShowing());
        assertEquals(View.GONE, reader.findViewById(R.id.rl_top_right2).getVisibility());
        await(() -> !loading.isShowing());
        assertArrayEquals(body, Files.readAllBytes(cached.toPath()));
        assertNotNull(share(reader));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals(Uri.fromFile(cached), scan.getData());

        // a second open takes the cached copy: no request, no dialog, share at once
        int requests = server.getRequestCount();
        FileReaderActivity again = open(url);
        assertSame(loading, latestDialog());
        assertEquals(requests, server.getRequestCount());
        assertNotNull(share(again));
    }

    @Test
    public void aMissingFileShowsItsToast() throws Exception {
        open(new File(Environment.getExternalStorageDirectory(), "docs/gone.xlsx").getAbsolutePath());
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());

        files.put("/docs/gone.pptx", new MockResponse().setResponseCode(404));
        new File(ContentValue.DOWNLOAD_PATH + "gone.pptx").delete();
        FileReaderActivity reader = open(url("/docs/gone.pptx"));
        Dialog loading = latestDialog();
        await(() -> "文件加载失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        assertEquals(View.GONE, reader.findViewById(R.id.rl_top_right2).getVisibility());
    }
}
