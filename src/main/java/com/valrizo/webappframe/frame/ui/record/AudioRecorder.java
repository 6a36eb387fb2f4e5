package com.valrizo.webappframe.frame.ui.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * 录音：MediaRecorder 录成 AAC (.m4a) 文件，放在应用缓存目录。录音中每 100 ms 报一次音量和时长；
 * 所有回调都在主线程
 */
public class AudioRecorder {
    private static final long UPDATE_INTERVAL = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateStatus = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder != null) {
                listener.onVolumeChanged(getVolume(), SystemClock.elapsedRealtime() - startTime);
                handler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };
    private RecordListener listener;
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;

    public void setOnAudioStatusUpdateListener(RecordListener listener) {
        this.listener = listener;
    }

    public void start(FragmentActivity activity) {
        filePath = new File(activity.getCacheDir(), System.currentTimeMillis() + ".m4a").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            listener.onRecordFailed();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        handler.post(updateStatus);
    }

    /**
     * Ends the recording and reports the file with its length in ms. A recording that cannot be
     * finished, for example one stopped at once, is reported as failed.
     */
    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            release();
            new File(filePath).delete();
            listener.onRecordFailed();
            return;
        }
        release();
        listener.onRecordFinished(duration, filePath);
    }

    /**
     * Ends the recording and deletes its file.
     */
    public void cancel() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        release();
        new File(filePath).delete();
        listener.onCancel();
    }

    private void release() {
        handler.removeCallbacks(updateStatus);
        mediaRecorder.release();
        mediaRecorder = null;
    }

    /**
     * Loudness in dB from the peak amplitude since the last call: 0 for silence, about 90 at the
     * loudest.
     */
    private double getVolume() {
        int amplitude = mediaRecorder.getMaxAmplitude();
        return amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
    }

    public interface RecordListener {
        /**
         * @param volume   loudness, 0 to about 90
         * @param duration time recorded so far, in ms
         */
        void onVolumeChanged(double volume, long duration);

        void onCancel();

        void onRecordFinished(long duration, String filePath);

        void onRecordFailed();
    }
}
