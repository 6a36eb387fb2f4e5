/*
 * Watches raw touches on the web view to tell taps from long presses. Touch-down records the time
 * and position and starts a one-second Timer. Moving more than 20 pixels, lifting, or cancelling
 * stops the timer. If the timer fires unmoved, a handler posts the long-click handling. A short
 * unmoved tap hit-tests the page and may open the touched link in a new WebActivity.
 */
package com.valrizo.webappframe.frame.ui.web.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.WebActivity;

import java.util.Timer;

class WebTouchListener implements View.OnTouchListener {

    final AndroidWebHelper controller;
    /**
     * Event time of the last touch-down; a tap must lift within 1000 ms of it.
     */
    long downTime;
    /**
     * Timer created anew at each touch-down and cancelled and nulled on move, up or cancel.
     */
    Timer longPressTimer;
    /**
     * Set when the finger strays more than 20 pixels from the down point; the timer task reads it
     * from its own thread.
     */
    boolean moved;
    float downX;
    float downY;
    @SuppressLint("HandlerLeak")
    Handler longPressHandler;

    WebTouchListener(AndroidWebHelper controller) {
        this.controller = controller;
        longPressTimer = null;
        this.longPressHandler = new LongPressHandler(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new Timer is created on each down; the task runs on the timer's thread, so it goes
            // through longPressHandler to reach the handler's thread.
            downTime = event.getEventTime();
            downX = event.getX();
            downY = event.getY();
            longPressTimer = new Timer();
            longPressTimer.schedule(new LongPressTimerTask(this), 1000);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap means lifted within 1000 ms and never moved past 20 pixels; anything else
            // takes the else branch and is left to the WebView.
            if (((event.getEventTime() - downTime) < 1000) && (!moved)) {
                moved = false;
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                    longPressTimer = null;
                }
                // With new-page opening disabled, returning false lets the WebView follow links
                // itself.
                if (!ContentValue.enableOpenNewPage) {
                    return false;
                }
                WebView.HitTestResult result = controller.webView.getHitTestResult();
                if (null == result) {
                    Log.e("click", "hitTestResult--");
                    return true;
                }
                int type = result.getType();
                String extra = result.getExtra();
                if (TextUtils.isEmpty(extra)) {
                    return false;
                }
                Log.e("click", "click--" + extra);
                // An image inside a link has no href in extra, so the href is requested
                // asynchronously into messageHandler's message, which UrlHandler then opens.
                if (type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
                        type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    Message message = controller.messageHandler.obtainMessage();
                    controller.webView.requestFocusNodeHref(message);
                    return true;
                }
                else if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.PHONE_TYPE
                        || type == WebView.HitTestResult.EMAIL_TYPE || type == WebView.HitTestResult.GEO_TYPE) {
                    return false;
                } else {
                    // Other hits with an extra open that extra in a new WebActivity; returning
                    // true consumes the up event so the WebView does not also follow it.
                    Intent intent = new Intent();
                    intent.putExtra("url", extra);
                    AppUtils.startActivityWithIntent(controller.activity, WebActivity.class, intent);
                    return true;
                }
            } else {
                moved = false;
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                    longPressTimer = null;
                }
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Uses the straight-line distance from the down point; for example, a move from (0,0)
            // to (15,15) is about 21.2 pixels, which is over 20, so it counts as moved.
            if (Math.sqrt((event.getX() - downX) * (event.getX() - downX) + (event.getY() -
                    downY) * (event.getY() - downY)) > 20) {
                moved = true;
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                    longPressTimer = null;
                }
                return false;
            } else {
                moved = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            moved = false;
            if (longPressTimer != null) {
                longPressTimer.cancel();
                longPressTimer = null;
            }
        }
        return false;
    }
}
