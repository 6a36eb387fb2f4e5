package com.valrizo.webappframe.ui;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.VideoView;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.ui.jcamera.JCameraView;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.image.CaptureImageVideoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 3: the page's file input offers the camera; a photo (tap) or a video (hold) taken there comes
 * back to the page's file chooser; the left button cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureImageVideoActivityTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();
    private MainActivity main;
    private final List<Uri[]> chosen = new ArrayList<>();
    private ShadowActivity.IntentForResult started;
    private ActivityController<CaptureImageVideoActivity> controller;
    private CaptureImageVideoActivity capture;
    private JCameraView camera;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        main = screens.main().get();
        // the page's <input type=file> asks the chrome client; the sheet's camera row opens the camera
        chrome(main).onShowFileChooser(web(main), chosen::add, null);
        latestDialog().findViewById(R.id.ll_capture).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        controller = screens.start(CaptureImageVideoActivity.class, started.intent);
        capture = controller.get();
        camera = capture.findViewById(R.id.jCameraView);
        // the preview starts once the system has made the preview surface
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    private View child(int index) {
        return camera.getChildAt(index);
    }

    /** JCameraView's children: 0 preview, 1 photo, 2 video, 3 shutter, 4 back, 5 retake, 6 confirm. */
    private void touchShutter(int action, long downTime, long eventTime) {
        child(3).dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, 10, 10, 0));
    }

    private void tap() {
        long now = SystemClock.uptimeMillis();
        touchShutter(MotionEvent.ACTION_DOWN, now, now);
        touchShutter(MotionEvent.ACTION_UP, now, now + 50);
    }

    /** The chosen file as the page receives it. */
    private File confirmAndReturn() {
        child(6).performClick();
        assertTrue(capture.isFinishing());
        returnResult(main, started.intent, capture);
        assertEquals(1, chosen.size());
        Uri uri = chosen.get(0)[0];
        assertEquals("file", uri.getScheme());
        return new File(uri.getPath());
    }

    @Test
    public void aTapTakesAPhotoThatRetakeDropsAndConfirmSendsToTheFileChooser() {
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld()); // the screen stays on
        tap();
        ImageView photo = (ImageView) child(1);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertNotNull(photo.getDrawable());
        assertEquals(View.GONE, child(3).getVisibility());
        assertEquals(View.VISIBLE, child(5).getVisibility());
        assertEquals(View.VISIBLE, child(6).getVisibility());

        controller.pause(); // leaving the screen closes the camera and lets the screen go off
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume(); // the photo is still there
        assertEquals(View.VISIBLE, photo.getVisibility());

        child(5).performClick(); // retake: back to the live preview, the camera opened again
        assertEquals(View.GONE, photo.getVisibility());
        assertEquals(View.VISIBLE, child(3).getVisibility());
        assertEquals(View.VISIBLE, child(4).getVisibility());
        assertTrue(chosen.isEmpty());

        tap();
        File picture = confirmAndReturn();
        assertEquals(new File(ContentValue.IMAGE_PATH).getAbsolutePath(), picture.getParent());
        assertTrue(picture.length() > 0);
    }

    @Test
    public void aHoldRecordsAVideoThatConfirmSendsToTheFileChooser() {
        long down = SystemClock.uptimeMillis();
        touchShutter(MotionEvent.ACTION_DOWN, down, down);
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        GradientDrawable shutter = (GradientDrawable) child(3).getBackground();
        assertEquals(Color.RED, shutter.getColor().getDefaultColor()); // recording
        touchShutter(MotionEvent.ACTION_UP, down, SystemClock.uptimeMillis());
        assertEquals(Color.WHITE, shutter.getColor().getDefaultColor());

        VideoView video = (VideoView) child(2);
        assertEquals(View.VISIBLE, video.getVisibility());
        String videoPath = shadowOf(video).getVideoPath(); // the recording plays back
        assertEquals(new File(ContentValue.VIDEO).getAbsolutePath(), new File(videoPath).getParent());
        ShadowMediaMetadataRetriever.addFrame(videoPath, 1, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));
        File[] framesBefore = new File(ContentValue.PRIVATE_IMAGE_PATH).listFiles();

        assertEquals(videoPath, confirmAndReturn().getAbsolutePath());
        // the first frame is kept beside it
        assertEquals((framesBefore == null ? 0 : framesBefore.length) + 1,
                new File(ContentValue.PRIVATE_IMAGE_PATH).listFiles().length);
    }

    @Test
    public void theLeftButtonCancelsAndThePageGetsNoFile() {
        assertEquals(View.VISIBLE, child(4).getVisibility());
        child(4).performClick();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        returnResult(main, started.intent, capture);
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));
    }
}
