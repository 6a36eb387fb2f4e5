package com.valrizo.webappframe.frame.ui.web;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.ui.WebActivity;
import com.valrizo.webappframe.ui.image.CaptureImageVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** {@code <input type=file>}: the page asks the chrome client for files (onShowFileChooser). */
@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    /** Every answer the page's file input gets. */
    private final List<Uri[]> answers = new ArrayList<>();

    @Test
    public void pickedFilePhotoOrRecordingReachesThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        screens.eachKernel((activity, kernel) -> {
            ShadowActivity shadow = shadowOf(activity);
            Dialog sheet = askForFile(activity);
            sheet.findViewById(R.id.ll_chooseFile).performClick();
            assertFalse(sheet.isShowing());
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
            Uri file = Uri.parse("content://media/external/file/12");
            shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
            assertArrayEquals(new Uri[]{file}, answers.get(0));

            askForFile(activity).findViewById(R.id.ll_capture).performClick();
            Intent camera = shadow.getNextStartedActivityForResult().intent;
            assertEquals(CaptureImageVideoActivity.class.getName(), camera.getComponent().getClassName());
            shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("isPhoto", true).putExtra("imageUrl", "/sdcard/DCIM/p.jpg"));
            assertArrayEquals(new Uri[]{Uri.fromFile(new File("/sdcard/DCIM/p.jpg"))}, answers.get(1));

            // hold the record button for two seconds
            askForFile(activity).findViewById(R.id.ll_recordAudio).performClick();
            View hold = latestDialog().findViewById(R.id.rb_record);
            long down = SystemClock.uptimeMillis();
            hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
            idleFor(2000);
            hold.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
            idle();
            assertEquals("file", answers.get(2)[0].getScheme());
            assertTrue(answers.get(2)[0].getPath().endsWith(".m4a"));
            assertEquals(3, answers.size());
            answers.clear();
        });
    }

    @Test
    public void cancelAnswersThePageOnceWithNull() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO);
        screens.eachKernel((activity, kernel) -> {
            askForFile(activity).findViewById(R.id.tv_cancel).performClick();
            // Back on the option sheet, or on the recording sheet, answers as Cancel does.
            pressBack(askForFile(activity));
            askForFile(activity).findViewById(R.id.ll_recordAudio).performClick();
            idle();
            pressBack(latestDialog());
            assertEquals(Arrays.asList(null, null, null), answers);
            // a later cancelled screen (the contact list) must not answer the spent callback again
            call(bridge(activity)::contactAll);
            Intent contacts = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(contacts, Activity.RESULT_CANCELED, null);
            assertEquals(3, answers.size());
            answers.clear();
        });
    }

    /** The page's file input opens the option sheet (camera, recording, file). */
    private Dialog askForFile(WebActivity activity) {
        assertTrue(chrome(activity).onShowFileChooser(web(activity), answers::add, null));
        idle();
        Dialog sheet = latestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }
}
