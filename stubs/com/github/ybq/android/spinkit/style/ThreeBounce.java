// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.style.ThreeBounce): three dots in a row swelling one after another (animStyle 7).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ThreeBounce extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float slot = bounds.width() / 3f;
        float dot = Math.min(slot, bounds.height()) * 0.4f;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(bounds.left + slot * (i + 0.5f), bounds.exactCenterY(), dot * wave(t - i * 0.16f), paint);
        }
    }
}
