/*
 * Full-screen camera screen for taking a photo or recording a video with a JCameraView. onCreate
 * sets up the view and registers four listeners; the capture callback writes its result into the
 * package-private fields that the other listeners can read. onPause cancels an active recording or
 * pauses the preview or result, and releases the screen wake lock. onResume returns to the preview
 * or the shown result and takes a new wake lock, and onDestroy releases the camera view.
 */
package com.valrizo.webappframe.ui.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.ui.jcamera.JCameraView;
import com.valrizo.webappframe.frame.utils.ContentValue;

public class CaptureImageVideoActivity extends Activity {
    /**
     * Path of the video's saved frame, filled by CaptureImageCallback.onRecorded.
     */
    String privateImagePath = "";
    String videoPath = "";
    String imagePath = "";
    /**
     * True after a photo, false after a video, as set by CaptureImageCallback.
     */
    boolean isPhoto = false;
    JCameraView cameraView;
    /**
     * Width and height of the last recording as given by the camera view, replacing this two-slot
     * array.
     */
    int[] recordSize = new int[2];
    /**
     * Held only between onResume and onPause; null means none is held.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_image_video);
        initCamera();
        // The camera view must be found in initCamera before any listener can be set on it.
        bindCameraListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording in progress is cancelled, not paused, so leaving the screen drops it.
        if (cameraView.isRecording()) {
            cameraView.cancelRecording();
        } else {
            if (cameraView.isShowingResult()) {
                cameraView.pauseResult();
            } else {
                cameraView.pausePreview();
            }
        }
        if (wakeLock != null) {
            wakeLock.release();
            // Nulled so the next onResume creates and acquires a new lock.
            wakeLock = null;
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {
        super.onResume();
        // A screen count of 0 always resumes the preview; with a positive count, the result view
        // is resumed only while a result is showing.
        if (cameraView.getScreenCnt() == 0 || !cameraView.isShowingResult()) {
            cameraView.resumePreview();
        } else if (cameraView.getScreenCnt() > 0) {
            cameraView.resumeResult();
        }
        // 界面可见时保持屏幕常亮，离开界面时释放
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "CaptureImageVideo");
            // Not reference-counted, so onPause may release a lock that its timeout already let go.
            wakeLock.setReferenceCounted(false);
            // The timeout is in milliseconds, so 600000 lets the lock go after ten minutes even if
            // onPause never runs.
            wakeLock.acquire(600000);
        }
    }

    private void initCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Full screen is set only on KitKat and later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        cameraView = findViewById(R.id.jCameraView);
        // Recorded videos are written under ContentValue.VIDEO.
        cameraView.setSaveVideoPath(ContentValue.VIDEO);
        // 设置 只能录像 或 只能拍照 或 两种都可以
        cameraView.setFeatures(259);
        // 设置 录制质量
        cameraView.setMediaQuality(2000000);
    }

    private void bindCameraListeners() {
        cameraView.setJCameraLisenter(new CaptureImageCallback(CaptureImageVideoActivity.this));
        cameraView.setErrorLisenter(new CaptureErrorListener(CaptureImageVideoActivity.this));
        // JCameraView监听
        cameraView.setLeftClickListener(new CaptureLeftClickListener(CaptureImageVideoActivity.this));
        cameraView.setConfirmClickListener(new CaptureConfirmClickListener(CaptureImageVideoActivity.this));
    }
}
