// Stands in for an Android-SpinKit style (com.github.ybq.android.spinkit.style.WanderingCubes): two small squares chasing each other round the corners (animStyle 4).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class WanderingCubes extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float t) {
        drawCube(canvas, bounds, t);
        drawCube(canvas, bounds, t + 0.5f);
    }

    private void drawCube(Canvas canvas, Rect bounds, float t) {
        float size = Math.min(bounds.width(), bounds.height()) * 0.25f;
        float travel = Math.min(bounds.width(), bounds.height()) - size;
        float along = (t % 1f) * 4;
        int side = (int) along;
        float part = along - side;
        float x = side == 0 ? part : side == 1 ? 1 : side == 2 ? 1 - part : 0;
        float y = side == 0 ? 0 : side == 1 ? part : side == 2 ? 1 : 1 - part;
        float left = bounds.left + x * travel;
        float top = bounds.top + y * travel;
        canvas.drawRect(left, top, left + size, top + size, paint);
    }
}
