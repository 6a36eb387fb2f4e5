// Part of the MagicIndicator stand-in (net.lucode.hackware.magicindicator): a text title drawn in the
// text colour, with the selected part of it drawn over in the clip colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends View implements IPagerTitleView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private int textColor;
    private int clipColor;
    private float selected;
    private boolean selectedOnLeft;

    public ClipPagerTitleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (10 * density);
        paint.setTextSize(16 * density);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    /** The size in pixels. */
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }

    @Override
    public void onSelectionChanged(float selected, boolean selectedOnLeft) {
        this.selected = selected;
        this.selectedOnLeft = selectedOnLeft;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * padding;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + padding;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = (getWidth() - paint.measureText(text)) / 2;
        float y = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        float clipWidth = getWidth() * selected;
        canvas.save();
        if (selectedOnLeft) {
            canvas.clipRect(0, 0, clipWidth, getHeight());
        } else {
            canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        }
        paint.setColor(clipColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
