package com.valrizo.webappframe.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.ContentValue;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Starts the main screen as the app does and reads what the user sees on it. */
abstract class MainScreenTestBase {
    ActivityController<MainActivity> controller;

    /** The main screen with the agreement dialog off and storage and camera granted. */
    MainActivity start() {
        ContentValue.userAgreement = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    @After
    public void closeMainScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done on other threads (real time). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The WebView of the tab now shown. */
    static WebView page(MainActivity activity) {
        ViewGroup container = activity.getCurrentFragment().getView().findViewById(R.id.fl_container);
        return (WebView) container.getChildAt(0);
    }

    /** The page tells its title the way the WebView does: title first, then the load finishes. */
    static void pageTitled(WebView web, String title) {
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        idle();
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the confirm button of the app's confirm dialog. */
    static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.tv_sure).performClick();
        idle();
    }

    static String clipboard() {
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        return clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
