// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.style.DoubleBounce): two see-through discs growing and shrinking in turn (animStyle 2).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class DoubleBounce extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        tint(0.6f);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * wave(t), paint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * wave(t + 0.5f), paint);
    }
}
