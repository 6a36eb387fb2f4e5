package com.valrizo.webappframe.frame.utils;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.ui.MainActivity;
import com.valrizo.webappframe.ui.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Jobs 1 and 3: the agreement dialog and the storage permission at start. Job 2's dialogs are met where
 * the app shows them: confirm in MainUiActionsTest, alert in PageChromeTest, reminder in EndTimeReportTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsDialogsTest {
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    /** The main screen as the app starts it, with the settings and permissions as they are. */
    private MainActivity startMain() {
        controller = screens.start(MainActivity.class, null);
        return controller.get();
    }

    @Test
    public void agreementBlocksBackOpensItsPageAndSavesOnlyAnAgree() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = startMain();
        Dialog dialog = latestDialog();
        assertTrue(text(dialog, R.id.tv_agreement).contains("《用户协议与隐私政策》"));
        pressBack(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agreement).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("android.resource://" + app.getPackageName() + "/raw/splash", page.getStringExtra("url"));

        // Decline leaves the app and saves nothing, so the next start asks again.
        dialog.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(CommonUtils.getBooleanWithDefault("userAgreement", false));
        screens.close(controller);

        activity = startMain();
        dialog = latestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(CommonUtils.getBooleanWithDefault("userAgreement", false));
    }

    /** The day's file of LogcatHelper: in the app's log folder when storage is mounted. */
    private File logFile() {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(ContentValue.LOG_PATH) : new File(app.getFilesDir(), "frame_log");
        return new File(dir, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
    }

    private MainActivity startMainAsking() {
        ContentValue.userAgreement = false;
        // The helper is one per process; point it at this test's folders.
        LogcatHelper.getInstance(app).initPath(app);
        logFile().delete();
        return startMain();
    }

    /** The next screen the app started, past the platform's permission prompts. */
    private static Intent nextScreen(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** The user answers the platform's permission prompt for both storage permissions. */
    private static void answer(MainActivity activity, int result) {
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", prompt.intent.getAction());
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void storageGrantedAtMainStartStartsLogCapture() throws Exception {
        MainActivity activity = startMainAsking();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(logFile().exists());
        shadowOf(app).grantPermissions(STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        await(() -> logFile().exists());
        assertNull(nextScreen(activity));
        LogcatHelper.getInstance(app).stop();
    }

    @Test
    public void storageDeniedAsksAgainOrOpensAppSettings() {
        MainActivity activity = startMainAsking();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // Denied but may be asked again: a new request, no settings page.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        answer(activity, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, second);
        assertNull(nextScreen(activity));

        // Denied for good: the app's settings page, and no new request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertSame(second, shadowOf(activity).getLastRequestedPermission());
        Intent settings = nextScreen(activity);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(logFile().exists());
    }

    @Test
    public void deniedStorageExplainsAndItsSettingsButtonLeavesTheScreen() {
        MainActivity activity = screens.main().get();
        // An interrupted request answers with no results: nothing to explain.
        PermissionUtil.onRequestPermissionsResult(activity, PermissionUtil.CODE_STORAGE, new String[0], new int[0]);
        PermissionUtil.onRequestPermissionsResult(activity, PermissionUtil.CODE_STORAGE, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = latestDialog();
        assertEquals(app.getString(R.string.nopermission_write_external_storage), text(dialog, R.id.message));
        pressBack(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.sureBT).performClick();
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, nextScreen(activity).getAction());
        assertTrue(activity.isFinishing());
    }
}
