package com.valrizo.webappframe.frame.ui.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条：start 显示并通知监听开始，setWebProgress 以动画走到新进度，到 100 后隐藏并通知监听结束
 */
public class WebProgress extends View {
    float currentProgress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private ProgressListener listener;
    private boolean started;

    public WebProgress(Context context) {
        super(context);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFinishStateListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        currentProgress = 0;
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onStart();
        }
        invalidate();
    }

    public void setWebProgress(int newProgress) {
        if (!started) {
            start();
        }
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(currentProgress, newProgress);
        animator.setDuration(200);
        animator.addUpdateListener(new WebProgressUpdateListener(this));
        if (newProgress >= 100) {
            animator.addListener(new WebProgressEndListener(this));
        }
        animator.start();
    }

    void onAnimationFinished() {
        started = false;
        currentProgress = 0;
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * currentProgress / 100f, getHeight(), paint);
    }

    public interface ProgressListener {
        void onStart();

        void onStop();
    }
}
