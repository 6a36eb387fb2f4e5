package com.valrizo.webappframe.frame.utils;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.model.MsgEvent;
import com.valrizo.webappframe.ui.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the utils tests: the in-app web page as host, waiting, Back, posted events. */
public final class UtilsTestScreens {
    private UtilsTestScreens() {
    }

    /** Opens a page in WebActivity as the app does for a new window (extra "url"). */
    static ActivityController<WebActivity> startWebActivity() {
        Intent intent = new Intent().putExtra("url", "https://www.example.com/page");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void close(ActivityController<?> controller) {
        if (controller != null) {
            controller.pause().stop().destroy();
            idle();
        }
    }

    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    static void pressBack(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Records what the app posts on the default EventBus while registered. */
    public static final class Events {
        public final List<MsgEvent> messages = new ArrayList<>();
        public final List<AudioInfo> audio = new ArrayList<>();

        Events register() {
            EventBus.getDefault().register(this);
            return this;
        }

        void unregister() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe
        public void onMessage(MsgEvent event) {
            messages.add(event);
        }

        @Subscribe
        public void onAudio(AudioInfo info) {
            audio.add(info);
        }
    }
}
