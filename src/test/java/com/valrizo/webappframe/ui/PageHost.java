package com.valrizo.webappframe.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.ui.web.JsBridge;
import com.valrizo.webappframe.frame.utils.ContentValue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The main screen with its first tab's page (platform WebView): the place from which the page's
 * JS bridge and file chooser open the screens under test, and to which their results return.
 * A loopback server stands for the web: it answers the paths a test puts in {@link #files} and
 * gives a PNG for every other image.
 */
class PageHost {
    static final byte[] PNG = read("src/main/res/drawable/img_adv.png");
    final MockWebServer server = new MockWebServer();
    final Map<String, MockResponse> files = new ConcurrentHashMap<>();
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final WebView webView;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    PageHost() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse file = files.get(request.getPath());
                return file != null ? file : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
            }
        });
        server.start();
        ContentValue.userAgreement = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        activity = controller.get();
        ViewGroup container = activity.getCurrentFragment().getView().findViewById(R.id.fl_container);
        webView = (WebView) container.getChildAt(0);
    }

    String url(String path) {
        return server.url(path).toString();
    }

    /** The object the page reaches as window.jsBridge. */
    JsBridge bridge() {
        return (JsBridge) shadowOf(webView).getJavascriptInterface("jsBridge");
    }

    /** The screen the page started is built from the app's own Intent. */
    <T extends Activity> ActivityController<T> follow(Class<T> screen, Intent started) {
        ActivityController<T> screenController = Robolectric.buildActivity(screen, started).setup();
        opened.add(screenController);
        return screenController;
    }

    /** Hands a finished screen's result back to the main screen, as the system does. */
    void returnResult(Intent started, Activity finished) {
        shadowOf(activity).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    String lastJs() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    void close() throws Exception {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        server.shutdown();
    }

    /** Runs the main looper until the work on other threads (loaders, OkHttp, Glide) has come back. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
