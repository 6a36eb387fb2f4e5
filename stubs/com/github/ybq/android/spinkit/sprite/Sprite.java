// Stands in for Android-SpinKit's sprite base (com.github.ybq.android.spinkit.sprite.Sprite): an
// animated loading Drawable whose setColor(int) sets its colour.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Runs a repeating cycle while started and redraws on each frame; the styles in package style draw
 * one frame for a point t (0 to 1) of the cycle.
 */
public abstract class Sprite extends Drawable implements Animatable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int color = Color.WHITE;
    private int alpha = 255;
    private float t;

    protected Sprite() {
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            t = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    /** Sets the colour. */
    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    /** Draws one frame at point t (0 to 1) of the cycle. */
    protected abstract void drawFrame(Canvas canvas, Rect bounds, float t);

    /** Sets the paint to the colour at the given opacity (0 to 1). */
    protected void tint(float opacity) {
        int a = (int) (Color.alpha(color) * alpha / 255f * opacity);
        paint.setColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /** Rises from 0 to 1 and falls back to 0 over one cycle. */
    protected static float wave(float t) {
        return (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * t));
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        tint(1);
        drawFrame(canvas, getBounds(), t);
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
