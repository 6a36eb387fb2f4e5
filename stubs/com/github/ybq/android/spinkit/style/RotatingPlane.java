// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.style.RotatingPlane): a square turning about its centre (animStyle 1).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class RotatingPlane extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float half = Math.min(bounds.width(), bounds.height()) * 0.3f;
        canvas.save();
        canvas.rotate(360 * t, bounds.exactCenterX(), bounds.exactCenterY());
        canvas.drawRect(bounds.exactCenterX() - half, bounds.exactCenterY() - half,
                bounds.exactCenterX() + half, bounds.exactCenterY() + half, paint);
        canvas.restore();
    }
}
