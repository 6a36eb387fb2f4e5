package com.valrizo.webappframe.frame.utils;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.ui.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Jobs 8 and 10: the upgrade dialog's APK download, log files (job 9's download: PageChromeTest). */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = screens.server();
    private final byte[] body = new byte[200_000];
    private WebActivity activity;

    @Before
    public void setUp() {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        activity = screens.open(1, URL).get();
    }

    private Dialog upgradeDialog(int type) {
        new AppUtils().showUpgradeDialog(type, "1. 修复已知问题", server.url("/app/demo.apk").toString(), activity);
        idle();
        return latestDialog();
    }

    @Test
    public void upgradeDownloadsApkWithProgressThenStartsInstaller() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        Dialog dialog = upgradeDialog(1);
        assertEquals("版本内容", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        TextView button = dialog.findViewById(R.id.b_upgrade);

        button.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_progress).getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.valrizo.webappframe.fileprovider/external/WebAppFrame/download/demo.apk",
                install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(body, Files.readAllBytes(new File(ContentValue.DOWNLOAD_PATH, "demo.apk").toPath()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_update_progress)).getProgress());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals("更新", button.getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedUpgradeDownloadOffersRetry() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        Dialog dialog = upgradeDialog(1);
        TextView button = dialog.findViewById(R.id.b_upgrade);
        button.performClick();
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("重试", button.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.pb_update_progress).getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forcedUpgradeHidesClose() {
        Dialog dialog = upgradeDialog(2);
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void failedDownloadClosesTheLoadingDialog() {
        server.enqueue(new MockResponse().setResponseCode(404));
        OkGoHttpUtil.getInstance().downloadWithCallback(activity, server.url("/app/demo.apk").toString(),
                ContentValue.DOWNLOAD_PATH, "demo.apk", null);
        Dialog loading = latestDialog();
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
    }

    private static String day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()) + ".log";
    }

    @Test
    public void logCaptureWritesTheDaysFileAndDeletesOldOnes() throws Exception {
        LogcatHelper helper = LogcatHelper.getInstance(app);
        helper.initPath(app);
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(ContentValue.LOG_PATH) : new File(app.getFilesDir(), "frame_log");
        File today = new File(dir, day(0));
        File recent = new File(dir, day(6));
        File old = new File(dir, day(8));
        File ancient = new File(dir, "2001-01-01.log");
        File noDate = new File(dir, "crash");
        File other = new File(dir, "notes.txt");
        for (File file : new File[]{recent, old, ancient, noDate, other}) {
            assertTrue(file.createNewFile());
        }

        helper.start();
        await(() -> !old.exists() && !ancient.exists() && !noDate.exists());
        assertTrue(today.exists());
        assertTrue(recent.exists());
        assertTrue(other.exists());

        // The capture ends when logcat does (here at once: there is no logcat); a later start,
        // as on the next storage grant, captures again rather than failing.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getName().endsWith("LogcatHelper$LogcatThread")));
        today.delete();
        helper.start();
        await(today::exists);
        helper.stop();
    }
}
