package com.valrizo.webappframe.frame.ui.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

/**
 * 录音时显示的浮窗，内容是 layout_record_anim（音量图标、时长和提示）
 */
public class RecordPopupWindow {
    private final PopupWindow popupWindow;

    public RecordPopupWindow(FragmentActivity activity, View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void hide() {
        popupWindow.dismiss();
    }
}
