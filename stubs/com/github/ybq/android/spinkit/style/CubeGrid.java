// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.style.CubeGrid): a three-by-three grid of squares shrinking and growing corner to corner (animStyle 9).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class CubeGrid extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float cell = Math.min(bounds.width(), bounds.height()) / 3f;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                float half = cell / 2f * (1 - wave(t - (row + col) * 0.1f));
                float cx = bounds.left + cell * (col + 0.5f);
                float cy = bounds.top + cell * (row + 0.5f);
                canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
            }
        }
    }
}
