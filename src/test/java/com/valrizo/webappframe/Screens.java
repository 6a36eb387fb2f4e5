package com.valrizo.webappframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tencent.smtt.sdk.QbSdk;
import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.model.MsgEvent;
import com.valrizo.webappframe.frame.ui.web.JsBridge;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.AdvertisementActivity;
import com.valrizo.webappframe.ui.GuideActivity;
import com.valrizo.webappframe.ui.MainActivity;
import com.valrizo.webappframe.ui.SplashActivity;
import com.valrizo.webappframe.ui.WebActivity;
import com.valrizo.webappframe.ui.fragment.WebPageFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The tests' one set of steps: start screens as the app does (from the Intent the app made, or as
 * the launcher does), open a page in WebActivity on a kernel, reach the page's WebView, clients and
 * JS bridge, run the main looper, and serve the web on loopback. As a rule it closes, after each
 * test, the screens and servers that the test opened through it.
 */
public class Screens extends ExternalResource {
    public static final int[] KERNELS = {1, 2};
    public static final String URL = "https://www.example.com/page";
    public static final byte[] PNG = read("src/main/res/drawable/img_adv.png");

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<MockWebServer> servers = new ArrayList<>();

    @Override
    protected void after() {
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        idle();
        for (MockWebServer server : servers) {
            try {
                server.shutdown();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Builds the screen from the Intent the app made (null: as the launcher gives it). */
    public <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    /** The main screen with the agreement dialog off and storage, camera and phone granted. */
    public ActivityController<MainActivity> main() {
        ContentValue.userAgreement = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        return start(MainActivity.class, null);
    }

    /** The main screen as main() gives it, its pages on that kernel. */
    public ActivityController<MainActivity> main(int kernel) {
        quietTbs();
        ContentValue.webKernel = kernel;
        return main();
    }

    /** A page in WebActivity on that kernel, as the app opens a new window (extra "url"). */
    public ActivityController<WebActivity> open(int kernel, String url) {
        quietTbs();
        ContentValue.webKernel = kernel;
        return start(WebActivity.class, new Intent().putExtra("url", url));
    }

    public void close(ActivityController<?> controller) {
        if (opened.remove(controller)) {
            controller.pause().stop().destroy();
            idle();
        }
    }

    /** Runs the body on a page at URL on each kernel. */
    public void eachKernel(Body body) throws Exception {
        for (int kernel : KERNELS) {
            onKernel(kernel, body);
        }
    }

    public void onKernel(int kernel, Body body) throws Exception {
        ActivityController<WebActivity> controller = open(kernel, URL);
        body.run(controller.get(), kernel);
        close(controller);
    }

    public interface Body {
        void run(WebActivity activity, int kernel) throws Exception;
    }

    /**
     * Starts the app as the launcher does and follows each screen started to the main screen: the
     * splash and advertisement times pass, and on the guide the user pages to the end and taps its
     * button. The screens in the order they came.
     */
    public List<Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> screens = new ArrayList<>();
        Activity screen = null;
        while (!(screen instanceof MainActivity)) {
            if (intent == null) {
                throw new AssertionError("the start stopped at " + screen);
            }
            screen = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
            screens.add(screen);
            if (screen instanceof SplashActivity) {
                idleFor(ContentValue.splashTime * 1000L);
            } else if (screen instanceof AdvertisementActivity) {
                idleFor(ContentValue.advTime * 1000L);
            } else if (screen instanceof GuideActivity) {
                ViewPager pager = screen.findViewById(R.id.viewPager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen.findViewById(R.id.tv_startAILife).performClick();
            }
            idle();
            intent = shadowOf(screen).getNextStartedActivity();
        }
        return screens;
    }

    /** A web server on loopback; tests enqueue its answers. */
    public MockWebServer server() {
        MockWebServer server = new MockWebServer();
        try {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        servers.add(server);
        return server;
    }

    /** A web server on loopback that answers the paths put in files and gives PNG for any other. */
    public MockWebServer server(Map<String, MockResponse> files) {
        MockWebServer server = server();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse file = files.get(request.getPath());
                return file != null ? file : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
            }
        });
        return server;
    }

    /**
     * Keeps the TBS SDK off the network; call it before the test makes a TBS view (WebView or
     * TbsReaderView). No usage reports (log.tbs.qq.com); and the query for the X5 core's emergency
     * settings (tbsrecovery.imtt.qq.com), which a TBS view makes as it looks for the core, waits
     * while the last one, kept in TBS's "tbs_emergence" preferences, is under a minute old.
     */
    public static void quietTbs() {
        Map<String, Object> settings = new HashMap<>();
        settings.put("SET_SENDREQUEST_AND_UPLOAD", "false");
        QbSdk.initTbsSettings(settings);
        RuntimeEnvironment.getApplication().getSharedPreferences("tbs_emergence", Context.MODE_MULTI_PROCESS)
                .edit().putLong("emergence_timestamp", System.currentTimeMillis()).commit();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on through this much time on its clock. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work done on other threads (real time). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    public static void returnResult(Activity to, Intent started, Activity finished) {
        shadowOf(to).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** The page shown: the main screen's current tab, or WebActivity's page. */
    public static WebPageFragment page(FragmentActivity activity) {
        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).getCurrentFragment();
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebPageFragment && fragment.isVisible()) {
                return (WebPageFragment) fragment;
            }
        }
        throw new AssertionError("no page");
    }

    /** The kernel's own view: MWebView (1) or com.tencent.smtt.sdk.WebView (2). */
    public static View kernelView(FragmentActivity activity) {
        return ((ViewGroup) page(activity).getView().findViewById(R.id.fl_container)).getChildAt(0);
    }

    /**
     * The platform WebView that loads the page on either kernel. On kernel 2 the TBS WebView wraps
     * a platform WebView (getView()) that carries TBS's wrappers of the project's clients.
     */
    public static WebView web(FragmentActivity activity) {
        View view = kernelView(activity);
        return view instanceof WebView ? (WebView) view : (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
    }

    public static WebViewClient client(FragmentActivity activity) {
        return shadowOf(web(activity)).getWebViewClient();
    }

    public static WebChromeClient chrome(FragmentActivity activity) {
        return shadowOf(web(activity)).getWebChromeClient();
    }

    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page tells its title the way the WebView does: title first, then the load finishes. */
    public static void pageTitled(WebView web, String title) {
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        idle();
    }

    /** The object the page reaches as window.jsBridge. */
    public static JsBridge bridge(FragmentActivity activity) {
        return (JsBridge) shadowOf(web(activity)).getJavascriptInterface("jsBridge");
    }

    public static void call(Runnable call) {
        ask(() -> {
            call.run();
            return null;
        });
    }

    /** Calls the bridge as the page does, on the JavaBridge thread, then lets the main thread run. */
    @SuppressWarnings("unchecked")
    public static <T> T ask(Callable<T> call) {
        AtomicReference<Object> answer = new AtomicReference<>();
        Thread bridgeThread = new Thread(() -> {
            try {
                answer.set(call.call());
            } catch (Throwable t) {
                answer.set(t);
            }
        }, "JavaBridge");
        bridgeThread.start();
        try {
            bridgeThread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (answer.get() instanceof Throwable) {
            throw new AssertionError(answer.get());
        }
        idle();
        return (T) answer.get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** What the screen shared: the system share sheet it opened, unwrapped to its SEND intent. */
    public static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** The Back key on a screen or a dialog. */
    public static void pressBack(Window.Callback target) {
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the confirm button of the app's confirm dialog. */
    public static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.tv_sure).performClick();
        idle();
    }

    public static String clipboard() {
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        return clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static byte[] read(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A content provider that only answers queries, for the stand-ins that tests register. */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Records what the app posts on the default EventBus while registered. */
    public static final class Events {
        public final List<MsgEvent> messages = new ArrayList<>();
        public final List<AudioInfo> audio = new ArrayList<>();

        public Events register() {
            EventBus.getDefault().register(this);
            return this;
        }

        public void unregister() {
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
