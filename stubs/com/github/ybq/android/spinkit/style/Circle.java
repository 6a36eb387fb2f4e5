// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.style.Circle): twelve dots round a circle, brightening one after another (animStyle 8).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Circle extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dot = radius * 0.12f;
        for (int i = 0; i < 12; i++) {
            double angle = 2 * Math.PI * i / 12;
            float lag = ((t - i / 12f) % 1f + 1f) % 1f;
            tint(1 - lag);
            canvas.drawCircle(bounds.exactCenterX() + (float) Math.sin(angle) * (radius - dot),
                    bounds.exactCenterY() - (float) Math.cos(angle) * (radius - dot), dot, paint);
        }
    }
}
