package com.valrizo.webappframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.fragment.WebPageFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The app's start: splash, advertisement and guide screens, on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Rule
    public final ConfigRule config = new ConfigRule();

    private MockWebServer images;

    @After
    public void tearDown() throws Exception {
        if (images != null) {
            images.shutdown();
        }
    }

    @Test
    public void splashShowsItsImageThroughGlideForSplashTimeThenOpensNextScreenAndFinishes() throws Exception {
        ContentValue.splashType = 1; // splashTime 3 from plugin.json
        long created = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ImageView image = splash.findViewById(R.id.iv_splash);
        Drawable placeholder = image.getDrawable();
        assertEquals(Color.BLACK, ((ColorDrawable) placeholder).getColor());
        waitFor(() -> image.getDrawable() != placeholder); // Glide puts the splash image in

        idleTo(created + 2999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idleTo(created + 3000);
        assertStarts(GuideActivity.class, shadowOf(splash).getNextStartedActivity()); // first launch
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void splashSetsOtherImageTypesDirectlySkipsAtZeroAndOpensNothingWhenLeftOrBroughtToFront() {
        ContentValue.splashType = 0;
        ContentValue.showGuidePage = false;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ImageView image = splash.findViewById(R.id.iv_splash);
        assertEquals(R.drawable.img_splash, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Back during the splash: the next screen never opens.
        splash.getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Re-launched while the app is in the background: just finishes.
        Intent toFront = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        controller = Robolectric.buildActivity(SplashActivity.class, toFront).setup();
        idle(5000);
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().destroy();

        // splashTime 0: no splash layout, straight on.
        ContentValue.splashTime = 0;
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(controller.get().findViewById(R.id.iv_splash));
        assertStarts(MainActivity.class, shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void firstLaunchShowsGuideImagesWithLineIndicatorAndLastPageButtonOpensMain() throws Exception {
        serveImages();
        ContentValue.splashTime = 0;
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class,
                assertStarts(GuideActivity.class, launchSplash())).setup();
        GuideActivity guide = controller.get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        waitFor(() -> pager.getChildCount() == 3
                && guideImage(pager, 0) != null && guideImage(pager, 1) != null && guideImage(pager, 2) != null);
        HashSet<String> asked = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            asked.add(images.takeRequest().getPath());
        }
        assertEquals(new HashSet<>(Arrays.asList("/guide1.png", "/guide2.png", "/guide3.png")), asked);

        View indicator = guide.findViewById(R.id.indicator);
        View button = guide.findViewById(R.id.tv_startAILife);
        View lines = ((ViewGroup) indicator).getChildAt(0);
        assertLineMarked(lines, 3, 0);
        assertEquals(View.INVISIBLE, button.getVisibility());
        pager.setCurrentItem(1);
        assertLineMarked(lines, 3, 1);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.INVISIBLE, indicator.getVisibility());
        button.performClick();
        assertStarts(MainActivity.class, shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void laterLaunchesShowGuideAgainOnlyWhenGuidePageVersionRises() throws Exception {
        ContentValue.splashTime = 0;
        assertStarts(GuideActivity.class, launchSplash());
        assertStarts(MainActivity.class, launchSplash());
        ContentValue.guidePageVersion = 2;
        assertStarts(GuideActivity.class, launchSplash());
        assertStarts(MainActivity.class, launchSplash());

        // A guide of one page shows its button at once, so the user can leave it.
        serveImages();
        ContentValue.guidePageUrl = new ArrayList<>(Collections.singletonList(images.url("/guide1.png").toString()));
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        View button = controller.get().findViewById(R.id.tv_startAILife);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertStarts(MainActivity.class, shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().destroy();
    }

    @Test
    public void advertisementCountsAdvTimeDownThenOpensGuideOrMainAndFinishes() {
        ContentValue.splashTime = 0;
        ContentValue.showAdvPage = true;
        ContentValue.advTime = 2;
        Intent toAd = assertStarts(AdvertisementActivity.class, launchSplash());
        long created = SystemClock.uptimeMillis();
        ActivityController<AdvertisementActivity> controller =
                Robolectric.buildActivity(AdvertisementActivity.class, toAd).setup();
        AdvertisementActivity ad = controller.get();
        assertNotNull(((ImageView) ad.findViewById(R.id.iv_adv)).getDrawable());
        idleTo(created + 1999);
        assertNull(shadowOf(ad).getNextStartedActivity());
        idleTo(created + 2000);
        assertStarts(GuideActivity.class, shadowOf(ad).getNextStartedActivity()); // first launch
        assertTrue(ad.isFinishing());
        controller.pause().stop().destroy();

        // The guide was seen: next time the ad leads to the main screen.
        controller = Robolectric.buildActivity(AdvertisementActivity.class, launchSplash()).setup();
        idle(2000);
        assertStarts(MainActivity.class, shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        // Back during the ad: nothing opens afterwards.
        controller = Robolectric.buildActivity(AdvertisementActivity.class, launchSplash()).setup();
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();
        idle(5000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void launcherLeadsToMainScreenWhoseFirstTabLoadsItsUrl() throws Exception {
        serveImages();
        ContentValue.hostUrl = "https://www.example.com/host";
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ActivityController<? extends Activity>> screens = new ArrayList<>();
        Activity screen = null;
        while (!(screen instanceof MainActivity)) {
            assertNotNull("the start stopped at " + screen, intent);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            screens.add(controller);
            screen = controller.get();
            idle(ContentValue.splashTime * 1000L);
            if (screen instanceof GuideActivity) { // the user pages to the end and taps the button
                ViewPager pager = screen.findViewById(R.id.viewPager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen.findViewById(R.id.tv_startAILife).performClick();
            }
            intent = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(Arrays.asList(SplashActivity.class, GuideActivity.class, MainActivity.class),
                Arrays.asList(screens.get(0).get().getClass(), screens.get(1).get().getClass(), screen.getClass()));
        assertTrue(screens.get(0).get().isFinishing());
        assertTrue(screens.get(1).get().isFinishing());

        WebPageFragment firstTab = ((MainActivity) screen).getCurrentFragment();
        assertTrue(firstTab.isVisible());
        WebView web = findWebView(firstTab.getView());
        assertEquals("https://www.example.com/", shadowOf(web).getLastLoadedUrl()); // plugin.json's first tab, not hostUrl
        for (ActivityController<? extends Activity> controller : screens) {
            controller.pause().stop().destroy();
        }
    }

    // ---------------------------------------------------------------------------------------

    private static Intent launchSplash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop().destroy();
        return next;
    }

    private static Intent assertStarts(Class<?> screen, Intent intent) {
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the clock reads this uptime (setup itself moves the clock on). */
    private static void idleTo(long uptimeMillis) {
        idle(uptimeMillis - SystemClock.uptimeMillis());
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Drawable guideImage(ViewPager pager, int page) {
        return ((ImageView) pager.getChildAt(page).findViewById(R.id.iv_guide)).getDrawable();
    }

    /** Draws the line indicator: one line per page, only the current one in the theme colour. */
    private static void assertLineMarked(View lines, int count, int current) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888));
        lines.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(count, drawn.getRectPaintHistoryCount());
        int selected = ContextCompat.getColor(lines.getContext(), R.color.main_color);
        int normal = ContextCompat.getColor(lines.getContext(), R.color.text_gray);
        for (int i = 0; i < count; i++) {
            assertEquals("line " + i, i == current ? selected : normal, drawn.getDrawnRect(i).paint.getColor());
        }
    }

    private static WebView findWebView(View view) {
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

    /**
     * Serves the guide pages' images from the machine, so that the test sees Glide fetch each.
     */
    private void serveImages() throws Exception {
        byte[] png = Files.readAllBytes(new File("src/main/res/drawable/img_adv.png").toPath());
        images = new MockWebServer();
        images.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
            }
        });
        images.start();
        List<String> guide = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            guide.add(images.url("/guide" + i + ".png").toString());
        }
        ContentValue.guidePageUrl = guide;
    }
}
