package com.valrizo.webappframe.frame.ui.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valrizo.webappframe.R;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 引导页线条指示器: 每页一条线,当前页的线用主题色,其余用灰色
 */
public class DummyPagerNavigator extends View implements IPagerNavigator {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor;
    private final int normalColor;
    private final float lineHeight; //线高
    private final float lineSpace; //线间距
    private int lineCount; //线条数(页数)
    private int currentIndex; //当前页

    public DummyPagerNavigator(Context context) {
        super(context);
        selectedColor = ContextCompat.getColor(context, R.color.main_color);
        normalColor = ContextCompat.getColor(context, R.color.text_gray);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineSpace = 6 * density;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lineCount <= 0) {
            return;
        }
        // The lines share the width equally, with lineSpace between them, centred vertically.
        float lineWidth = (getWidth() - lineSpace * (lineCount - 1)) / lineCount;
        float top = (getHeight() - lineHeight) / 2;
        for (int i = 0; i < lineCount; i++) {
            float left = i * (lineWidth + lineSpace);
            linePaint.setColor(i == currentIndex ? selectedColor : normalColor);
            canvas.drawRect(left, top, left + lineWidth, top + lineHeight, linePaint);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
