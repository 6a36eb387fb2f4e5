/*
 * Drives a hold-to-talk RadioButton and keeps the gesture state in the button's tag. The down
 * event shows the popup and starts audioRecorder, move events mark whether a release should
 * cancel, and up or cancel hides the popup. Whether a release cancels or stops depends on the tag
 * written by the last down or move event.
 */
package com.valrizo.webappframe.frame.utils;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.frame.ui.record.AudioRecorder;
import com.valrizo.webappframe.frame.ui.record.RecordPopupWindow;

/**
 * Hold-to-talk: pressing starts recording, sliding outside the button marks a cancel, and
 * releasing either cancels or sends. A gesture the system cancels cancels the recording.
 */
final class VoiceRecordTouchListener implements View.OnTouchListener {
    final RecordPopupWindow recordPopup;
    final RadioButton button;
    final TextView hintView;
    final AudioRecorder audioRecorder;
    final FragmentActivity activity;
    final TextView timeView;
    final ImageView volumeIcon;

    VoiceRecordTouchListener(RecordPopupWindow recordPopup, RadioButton button, TextView hintView, AudioRecorder audioRecorder, FragmentActivity activity, TextView timeView, ImageView volumeIcon) {
        this.recordPopup = recordPopup;
        this.button = button;
        this.hintView = hintView;
        this.audioRecorder = audioRecorder;
        this.activity = activity;
        this.timeView = timeView;
        this.volumeIcon = volumeIcon;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // MotionEvent coordinates are relative to the view receiving the event, so they are in the
        // button's own frame when this listener is set on it.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: //按住事件发生后执行代码的区域
                recordPopup.show(view, Gravity.CENTER, 0, 0);
                button.setText("松开结束");
                hintView.setText("手指上滑，取消发送");
                // Tag values are "1" while the finger is inside (release sends), "2" after sliding
                // out (release cancels), and "3" when idle after release.
                button.setTag("1"); //设置tag
                audioRecorder.start(activity);
                break;
            case MotionEvent.ACTION_CANCEL: // the system took the gesture: ends as a cancel below
                // No break: it falls through into ACTION_UP, so a gesture the system takes hides
                // the popup and discards the recording, just like a slide-out release.
                button.setTag("2");
            case MotionEvent.ACTION_UP: //松开事件发生后执行代码的区域 检查手指是否结束说话
                recordPopup.hide();
                //松开时判断是否上滑取消
                if (button.getTag().equals("2")) {//取消发送
                    audioRecorder.cancel();
                    // Clears the timer and volume icon so the next press starts from zero.
                    timeView.setText(CommonUtils.formatDuration(0));
                    volumeIcon.getDrawable().setLevel(0);
                } else {//松开发送
                    audioRecorder.stop();
                }
                button.setText("按住说话");
                button.setTag("3"); //设置tag
                break;
            case MotionEvent.ACTION_MOVE: //滑动事件 检查手指是否上滑
                if (AppUtils.isOutsideView(button, x, y)) {
                    button.setText("松开结束");
                    hintView.setText("松开手指，取消发送");
                    button.setTag("2"); //设置tag
                } else {
                    button.setText("松开结束");
                    hintView.setText("手指上滑，取消发送");
                    button.setTag("1"); //设置tag
                }
                break;
        }
        // Returning true consumes every event, so this listener keeps receiving MOVE and UP after
        // DOWN, and the RadioButton's own click and check handling never runs.
        return true;
    }
}
