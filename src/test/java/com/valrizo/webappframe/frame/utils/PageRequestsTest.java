package com.valrizo.webappframe.frame.utils;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.ui.web.JsBridge;
import com.valrizo.webappframe.ui.MainActivity;
import com.valrizo.webappframe.ui.WebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 5, 6, 7 and 11, as a page in WebActivity asks for them: its file input opens the option
 * sheet (capture, record, file), the record row records a voice note, and its jsBridge starts the
 * fingerprint check and reads the phone's IMEI and network.
 */
@RunWith(RobolectricTestRunner.class)
public class PageRequestsTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    private final Events events = new Events();
    /** What the page's file input received; a null entry means the request was cancelled. */
    private final List<Uri[]> pageAnswers = new ArrayList<>();
    private WebActivity activity;
    private WebView webView;
    private JsBridge page;

    /** Stands in for a microphone that cannot be opened. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            throw new IllegalStateException("microphone busy");
        }
    }

    @Before
    public void setUp() {
        activity = screens.open(1, URL).get();
        webView = web(activity);
        page = bridge(activity);
        events.register();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    /** The page's file input asks the WebView's chrome client; the new dialog, if any. */
    private Dialog pageAsksForFile() {
        Dialog before = latestDialog();
        ValueCallback<Uri[]> callback = pageAnswers::add;
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        idle();
        Dialog latest = latestDialog();
        return latest == before ? null : latest;
    }

    private ShadowActivity.IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void optionSheetShowsItsRowsAndCaptureFirstAsksForTheCamera() {
        // Each row's result and cancel reaching the page: FileChooserTest.
        Dialog sheet = pageAsksForFile();
        for (int row : new int[]{R.id.ll_capture, R.id.ll_recordAudio, R.id.ll_chooseFile}) {
            assertEquals(View.VISIBLE, sheet.findViewById(row).getVisibility());
        }
        // Without the camera permission the capture row only asks for it.
        sheet.findViewById(R.id.ll_capture).performClick();
        idle();
        assertTrue(sheet.isShowing());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().intent.getAction());
        assertNull(started());
        assertTrue(pageAnswers.isEmpty());
    }

    @Test
    public void oneOptionStartsAtOnceAndNoneDoesNothing() {
        ContentValue.showCaptureItem = false;
        ContentValue.showRecordItem = false;
        assertNull(pageAsksForFile());
        assertEquals(Intent.ACTION_CHOOSER, started().intent.getAction());
        ContentValue.showFileItem = false;
        assertNull(pageAsksForFile());
        assertNull(started());
        assertTrue(pageAnswers.isEmpty());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** Opens the record sheet through the page's file input and its record row; its hold button. */
    private View holdButton() {
        grant(Manifest.permission.RECORD_AUDIO);
        Dialog sheet = pageAsksForFile();
        sheet.findViewById(R.id.ll_recordAudio).performClick();
        idle();
        assertFalse(sheet.isShowing());
        return latestDialog().findViewById(R.id.rb_record);
    }

    private void assertNoRecording(int index) {
        assertEquals("", events.audio.get(index).filePath);
        assertEquals(0, events.audio.get(index).voiceTime);
    }

    @Test
    public void holdRecordsAndReleaseHandsTheFileToThePage() {
        View hold = holdButton();
        Dialog record = latestDialog();
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        assertEquals("松开结束", ((TextView) hold).getText().toString());
        idleFor(1550);
        touch(hold, MotionEvent.ACTION_UP, 10);
        idle();

        assertEquals(1, events.audio.size());
        AudioInfo info = events.audio.get(0);
        assertTrue(info.filePath.endsWith(".m4a"));
        assertTrue(info.voiceTime >= 1500);
        assertFalse(record.isShowing());
        assertEquals(Uri.fromFile(new File(info.filePath)), pageAnswers.get(0)[0]);
    }

    @Test
    public void slidingOutOrCancelSendsNoRecording() {
        View hold = holdButton();
        Dialog record = latestDialog();
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        idleFor(800);
        touch(hold, MotionEvent.ACTION_MOVE, -200);
        touch(hold, MotionEvent.ACTION_UP, -200);
        idle();
        assertNoRecording(0);
        assertEquals(Collections.singletonList((Uri[]) null), pageAnswers);

        record.findViewById(R.id.tv_cancel).performClick();
        assertFalse(record.isShowing());
        assertNoRecording(1);
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void microphoneFailureTellsTheUserAndCancelsThePageRequest() {
        View hold = holdButton();
        Dialog record = latestDialog();
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        idle();
        assertEquals("录音失败", ShadowToast.getTextOfLatestToast());
        assertFalse(record.isShowing());
        touch(hold, MotionEvent.ACTION_UP, 10);
        idle();
        assertEquals(1, events.audio.size());
        assertNoRecording(0);
        assertEquals(Collections.singletonList((Uri[]) null), pageAnswers);
    }

    private ShadowFingerprintManager sensor(boolean hardware, boolean enrolled) {
        ShadowFingerprintManager sensor = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(hardware);
        sensor.setHasEnrolledFingerprints(enrolled);
        return sensor;
    }

    private Dialog fingerVerify() {
        call(page::fingerVerify);
        return latestDialog();
    }

    @Test
    public void fingerprintMatchClosesTheCheckAfterAMiss() {
        ShadowFingerprintManager sensor = sensor(true, true);
        Dialog check = fingerVerify();
        pressBack(check);
        assertTrue(check.isShowing());
        sensor.authenticationFails();
        idle();
        assertEquals("指纹不匹配，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isShowing());
        sensor.authenticationSucceeds();
        idle();
        assertEquals("验证通过", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isShowing());
    }

    @Test
    public void fiveMissesEndTheCheckAndNoSensorOrPrintsExplainWhy() {
        ShadowFingerprintManager sensor = sensor(true, true);
        Dialog check = fingerVerify();
        for (int i = 0; i < 4; i++) {
            sensor.authenticationFails();
        }
        idle();
        assertSame(check, latestDialog());
        sensor.authenticationFails();
        idle();
        Dialog limit = latestDialog();
        assertEquals("指纹验证错误次数超过上限", text(limit, R.id.tv_content));
        limit.findViewById(R.id.tv_sure).performClick();
        idle();
        assertFalse(limit.isShowing());
        assertFalse(check.isShowing());

        sensor(false, false);
        assertEquals("指纹验证初始化失败：设备硬件不支持指纹识别", text(fingerVerify(), R.id.message));
        sensor(true, false);
        assertEquals("指纹验证初始化失败：未注册指纹", text(fingerVerify(), R.id.message));
    }

    @Test
    public void imeiAsksForPermissionOnThePagesScreenThenAnswers() {
        // The main screen has checked its permissions too; the page's own screen must ask.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentValue.userAgreement = false;
        screens.start(MainActivity.class, null);

        assertEquals("", ask(page::getPhoneIMEI));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked.requestedPermissions));

        grant(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
        shadowOf(phone).setImei(0, "861234567890456");
        shadowOf(phone).setImei(1, "861234567890123");
        assertEquals("861234567890123", ask(page::getPhoneIMEI));
        // Android 10 and later refuse the IMEI to ordinary apps, granted or not.
        shadowOf(phone).setReadPhoneStatePermission(false);
        assertEquals("", ask(page::getPhoneIMEI));
    }

    @Test
    public void aClosedScreenThatAskedIsNotHeldByLaterChecks() throws Exception {
        ActivityController<WebActivity> asker = screens.open(1, URL);
        assertEquals("", ask(bridge(asker.get())::getPhoneIMEI));
        WeakReference<WebActivity> closed = new WeakReference<>(asker.get());
        screens.close(asker);
        asker = null;
        // The main screen checks its storage permissions as it starts.
        screens.main();
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(closed.get());
    }

    @Test
    public void networkFactsSayWhetherThePhoneIsOnline() throws Exception {
        JSONObject online = new JSONObject(ask(page::getPhoneNetInfo));
        assertTrue(online.getBoolean("available"));
        assertTrue(online.has("ip"));
        shadowOf(activity.getSystemService(ConnectivityManager.class)).clearAllNetworks();
        JSONObject offline = new JSONObject(ask(page::getPhoneNetInfo));
        assertFalse(offline.getBoolean("available"));
        assertEquals("Unknown", offline.getString("transport"));
    }
}
