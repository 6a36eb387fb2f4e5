// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.style.ChasingDots): two dots circling the centre, growing and shrinking in turn (animStyle 6).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ChasingDots extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.save();
        canvas.rotate(360 * t, bounds.exactCenterX(), bounds.exactCenterY());
        float dot = radius * 0.3f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY() - radius + dot, dot * (0.3f + 0.7f * wave(t)), paint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY() + radius - dot, dot * (0.3f + 0.7f * wave(t + 0.5f)), paint);
        canvas.restore();
    }
}
