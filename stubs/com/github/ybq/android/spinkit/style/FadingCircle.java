// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.style.FadingCircle): an open
// ring spinning round (animStyle 10).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class FadingCircle extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float stroke = radius * 0.15f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        RectF ring = new RectF(bounds.exactCenterX() - radius + stroke, bounds.exactCenterY() - radius + stroke,
                bounds.exactCenterX() + radius - stroke, bounds.exactCenterY() + radius - stroke);
        canvas.drawArc(ring, 360 * t, 270, false, paint);
    }
}
