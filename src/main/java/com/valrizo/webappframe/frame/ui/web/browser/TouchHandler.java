/*
 * Turns touches on the host WebView into tap and long-press actions. A down starts a 1000 ms
 * Timer; unless the finger has moved more than 20 pixels, its task posts to longPressHandler,
 * which calls host.handleLongClickEvent. An up within 1000 ms without movement counts as a tap,
 * and the WebView's hit test then picks whether a WebActivity opens, the href is requested or the
 * WebView handles it. Up, cancel and large moves stop the timer and reset moved.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.WebActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.Timer;

class TouchHandler implements View.OnTouchListener {
    /**
     * Null between gestures; set on down and cleared by whichever event stops it.
     */
    Timer pressTimer;
    @SuppressLint("HandlerLeak")
    Handler longPressHandler;
    long downTime;
    /**
     * Set on the UI thread by move events and read from the Timer thread by LongPressTimerTask.
     */
    boolean moved;
    float downX, downY;

    final BrowserController host;

    TouchHandler(BrowserController host) {
        this.host = host;
        pressTimer = null;
        // The no-arg Handler binds to the creating thread's Looper, so long-press handling runs
        // there, not on the Timer thread.
        longPressHandler = new LongPressHandler(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
            downX = event.getX();
            downY = event.getY();
            pressTimer = new Timer();
            // A new Timer on each down. Up, cancel or move cancels it before the long press fires.
            pressTimer.schedule(new LongPressTimerTask(this), 1000L);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: down at 0 ms, up at 800 ms with no large move is a tap; an up at 1200 ms
            // takes the else branch, after the long press has already fired.
            if (event.getEventTime() - downTime < 1000L && !moved) {
                moved = false;
                if (pressTimer != null) {
                    pressTimer.cancel();
                    pressTimer = null;
                }

                // With opening new pages turned off, taps pass through to the WebView untouched.
                if (!ContentValue.enableOpenNewPage) {
                    return false;
                }

                final WebView.HitTestResult hitTestResult = host.webView.getHitTestResult();
                if (hitTestResult == null) {
                    Log.e("click", "hitTestResult--");
                    return true;
                }
                int type = hitTestResult.getType();
                String extra = hitTestResult.getExtra();
                if (TextUtils.isEmpty(extra)) {
                    // Nothing linkable under the finger: the WebView handles the tap.
                    return false;
                }
                Log.e("click", "click--" + extra);
                // For image links the WebView fills host.handler's message with the anchor href,
                // which the handler then gets.
                if (type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    Message message = host.handler.obtainMessage();
                    host.webView.requestFocusNodeHref(message);
                } else if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.PHONE_TYPE
                        || type == WebView.HitTestResult.EMAIL_TYPE || type == WebView.HitTestResult.GEO_TYPE) {
                    // Phone, email and map links carry no page URL: the WebView follows them itself.
                    return false;
                } else {
                    // Other types with an extra, such as a plain link whose extra is its URL, open
                    // in a new WebActivity, and returning true keeps the WebView from following
                    // it.
                    Intent intent = new Intent();
                    intent.putExtra("url", extra);
                    AppUtils.startActivityWithIntent(host.activity, WebActivity.class, intent);
                }
                return true;
            } else {
                moved = false;
                if (pressTimer != null) {
                    pressTimer.cancel();
                    pressTimer = null;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Straight-line distance from the down point. Example: (100,100) to (112,116) gives
            // sqrt(144+256) = 20, not above 20, so it still counts as a press.
            if (Math.sqrt((event.getX() - downX) * (event.getX() - downX) + (event.getY() - downY) * (event.getY() - downY)) > 20) {
                moved = true;
                if (pressTimer != null) {
                    pressTimer.cancel();
                    pressTimer = null;
                }
                return false;
            } else {
                // Coming back within 20 pixels clears moved, so the timer task can still post the
                // long press if the timer has not been stopped.
                moved = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            moved = false;
            if (pressTimer != null) {
                pressTimer.cancel();
                pressTimer = null;
            }
        }
        // False lets the WebView still get the event for scrolling and its own handling.
        return false;
    }
}
