// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.style.Pulse): a disc growing from the centre while it fades out (animStyle 5).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Pulse extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        tint(1 - t);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * t, paint);
    }
}
