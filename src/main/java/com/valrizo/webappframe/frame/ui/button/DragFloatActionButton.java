package com.valrizo.webappframe.frame.ui.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可拖动的悬浮按钮：在父布局范围内随手指移动，没有拖动的点击按普通点击处理
 */
public class DragFloatActionButton extends ImageView {

    private int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!isDrag && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    break;
                }
                isDrag = true;
                // 限制在父布局内
                View parent = (View) getParent();
                float x = Math.max(0, Math.min(downX + dx, parent.getWidth() - getWidth()));
                float y = Math.max(0, Math.min(downY + dy, parent.getHeight() - getHeight()));
                setX(x);
                setY(y);
                break;
            case MotionEvent.ACTION_UP:
                if (!isDrag) {
                    performClick();
                }
                break;
        }
        return true;
    }
}
