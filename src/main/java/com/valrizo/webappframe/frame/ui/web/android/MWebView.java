/*
 * A WebView whose three constructors match the WebView ones; its only change is that each
 * touch-down while scrolled to y 0 or less first scrolls to y 1, and then normal touch handling
 * follows.
 */
package com.valrizo.webappframe.frame.ui.web.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MWebView extends WebView {

    public MWebView(Context context) {
        super(context);
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int y = getScrollY();
            if (y <= 0) {
                this.scrollTo(0, 1);
            }
        }
        return super.onTouchEvent(event);
    }

}
