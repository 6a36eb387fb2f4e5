package com.valrizo.webappframe.frame.ui.jcamera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.valrizo.webappframe.frame.ui.jcamera.listener.CameraCaptureListener;
import com.valrizo.webappframe.frame.ui.jcamera.listener.CameraClickListener;
import com.valrizo.webappframe.frame.ui.jcamera.listener.CameraErrorListener;

import java.io.File;
import java.io.IOException;

/**
 * 拍照/录像控件：相机预览（android.hardware.Camera），轻点拍照，长按录像（MediaRecorder），
 * 拍完显示结果，可重拍或确认。预览按竖屏方向（旋转 90 度）。
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener,
        View.OnTouchListener, MediaPlayer.OnPreparedListener {

    private final SurfaceView surfaceView;
    private final ImageView photoView;
    private final VideoView videoView;
    private final View captureButton;
    private final GradientDrawable captureShape;
    private final TextView leftButton;
    private final TextView retakeButton;
    private final TextView confirmButton;

    private Camera camera;
    private MediaRecorder recorder;
    private boolean surfaceReady;
    private boolean recording;
    private boolean showingResult;
    private boolean resultIsPhoto;
    private int screenCnt;
    private Bitmap photo;
    private String videoFile;
    private int[] videoSize;

    private String saveVideoPath;
    // bit 1: a tap takes a photo; bit 2: a hold records video (259 = 0x103 allows both)
    private int features;
    private int mediaQuality;

    private CameraCaptureListener captureListener;
    private CameraErrorListener errorListener;
    private CameraClickListener leftClickListener;
    private CameraClickListener confirmClickListener;

    private final Runnable recordStarter = new Runnable() {
        @Override
        public void run() {
            startRecording();
        }
    };

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        photoView = new ImageView(context);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setVisibility(GONE);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setVisibility(GONE);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        int bottom = (int) (40 * density);
        captureShape = new GradientDrawable();
        captureShape.setShape(GradientDrawable.OVAL);
        captureShape.setColor(Color.WHITE);
        captureShape.setStroke((int) (6 * density), Color.LTGRAY);
        captureButton = new View(context);
        captureButton.setBackground(captureShape);
        captureButton.setOnTouchListener(this);
        LayoutParams captureParams = new LayoutParams((int) (72 * density), (int) (72 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        captureParams.bottomMargin = bottom;
        addView(captureButton, captureParams);
        leftButton = addTextButton("返回", Gravity.BOTTOM | Gravity.LEFT, bottom, density);
        retakeButton = addTextButton("重拍", Gravity.BOTTOM | Gravity.LEFT, bottom, density);
        confirmButton = addTextButton("确定", Gravity.BOTTOM | Gravity.RIGHT, bottom, density);
        retakeButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
    }

    private TextView addTextButton(String text, int gravity, int bottom, float density) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(18);
        int padding = (int) (16 * density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        params.bottomMargin = bottom;
        params.leftMargin = padding;
        params.rightMargin = padding;
        addView(button, params);
        return button;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    /**
     * The video bit rate in bits per second.
     */
    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setJCameraLisenter(CameraCaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setErrorLisenter(CameraErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setLeftClickListener(CameraClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setConfirmClickListener(CameraClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isShowingResult() {
        return showingResult;
    }

    /**
     * How many results (photos or videos) have been shown so far.
     */
    public int getScreenCnt() {
        return screenCnt;
    }

    /**
     * Opens the camera if it is not open and starts the preview once the surface exists.
     */
    public void resumePreview() {
        if (camera == null) {
            try {
                camera = Camera.open();
                camera.setDisplayOrientation(90);
            } catch (RuntimeException e) {
                errorListener.onCameraError();
                return;
            }
        }
        startPreview();
    }

    public void pausePreview() {
        closeCamera();
    }

    public void resumeResult() {
        if (!resultIsPhoto) {
            videoView.start();
        }
    }

    public void pauseResult() {
        if (!resultIsPhoto) {
            videoView.pause();
        }
        closeCamera();
    }

    /**
     * Stops a recording in progress and throws its file away.
     */
    public void cancelRecording() {
        removeCallbacks(recordStarter);
        if (recording) {
            recording = false;
            captureShape.setColor(Color.WHITE);
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded yet
            }
            releaseRecorder();
            new File(videoFile).delete();
        }
    }

    public void release() {
        removeCallbacks(recordStarter);
        if (recorder != null) {
            releaseRecorder();
        }
        videoView.stopPlayback();
        closeCamera();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            errorListener.onCameraError();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePhoto() {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                photo = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                resultIsPhoto = true;
                photoView.setImageBitmap(photo);
                photoView.setVisibility(VISIBLE);
                showResult();
            }
        });
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            errorListener.onAudioPermissionError();
            return;
        }
        File dir = new File(saveVideoPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        Camera.Size size = camera.getParameters().getPreviewSize();
        videoSize = new int[]{size.width, size.height};
        recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(size.width, size.height);
            recorder.setVideoEncodingBitRate(mediaQuality);
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoFile);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recording = true;
            captureShape.setColor(Color.RED);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            errorListener.onCameraError();
        }
    }

    private void stopRecording() {
        recording = false;
        captureShape.setColor(Color.WHITE);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // a hold too short to record anything: back to the preview
            releaseRecorder();
            new File(videoFile).delete();
            return;
        }
        releaseRecorder();
        resultIsPhoto = false;
        // the video plays over the preview, whose surface is hidden meanwhile
        surfaceView.setVisibility(INVISIBLE);
        videoView.setVisibility(VISIBLE);
        videoView.setVideoPath(videoFile);
        videoView.start();
        showResult();
    }

    private void releaseRecorder() {
        recorder.reset();
        recorder.release();
        recorder = null;
        camera.lock();
    }

    private void showResult() {
        showingResult = true;
        screenCnt++;
        captureButton.setVisibility(GONE);
        leftButton.setVisibility(GONE);
        retakeButton.setVisibility(VISIBLE);
        confirmButton.setVisibility(VISIBLE);
    }

    private void retake() {
        showingResult = false;
        if (resultIsPhoto) {
            photo = null;
            photoView.setImageBitmap(null);
            photoView.setVisibility(GONE);
        } else {
            videoView.stopPlayback();
            videoView.setVisibility(GONE);
            new File(videoFile).delete();
            surfaceView.setVisibility(VISIBLE);
        }
        retakeButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        captureButton.setVisibility(VISIBLE);
        leftButton.setVisibility(VISIBLE);
        resumePreview();
    }

    private void confirm() {
        if (resultIsPhoto) {
            captureListener.onCaptured(photo);
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFile);
            Bitmap firstFrame = retriever.getFrameAtTime();
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            captureListener.onRecorded(videoFile, firstFrame, videoSize);
        }
        confirmClickListener.onClick();
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            leftClickListener.onClick();
        } else if (v == retakeButton) {
            retake();
        } else if (v == confirmButton) {
            confirm();
        }
    }

    /**
     * A hold longer than the long-press timeout records until the finger is lifted; a shorter
     * tap takes a photo.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (camera == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if ((features & 2) != 0) {
                    postDelayed(recordStarter, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(recordStarter);
                if (recording) {
                    stopRecording();
                } else if (event.getAction() == MotionEvent.ACTION_UP && (features & 1) != 0
                        && ((features & 2) == 0 || event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout())) {
                    takePhoto();
                }
                break;
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
