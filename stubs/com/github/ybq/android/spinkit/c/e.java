// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.c.e): two see-through discs growing and shrinking in turn (animStyle 2).
package com.github.ybq.android.spinkit.c;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.b.q;

public class e extends q {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        tint(0.6f);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * wave(t), paint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * wave(t + 0.5f), paint);
    }
}
