// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.c.j): a disc growing from the centre while it fades out (animStyle 5).
package com.github.ybq.android.spinkit.c;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.b.q;

public class j extends q {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        tint(1 - t);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * t, paint);
    }
}
