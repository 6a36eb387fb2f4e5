// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.style.Wave): five bars stretching one after another like a wave (animStyle 3).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Wave extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float slot = bounds.width() / 5f;
        for (int i = 0; i < 5; i++) {
            float half = bounds.height() / 2f * (0.4f + 0.6f * wave(t - i * 0.1f));
            float left = bounds.left + i * slot + slot * 0.15f;
            canvas.drawRect(left, bounds.exactCenterY() - half, left + slot * 0.7f, bounds.exactCenterY() + half, paint);
        }
    }
}
