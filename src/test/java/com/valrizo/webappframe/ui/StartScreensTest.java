package com.valrizo.webappframe.ui;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.fragment.WebPageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/** The app's start: splash, advertisement and guide screens, on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    private MockWebServer images;

    @Test
    public void splashShowsItsImageThroughGlideForSplashTimeThenOpensNextScreenAndFinishes() throws Exception {
        ContentValue.splashType = 1; // splashTime 3 from plugin.json
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = screens.start(SplashActivity.class, null).get();
        ImageView image = splash.findViewById(R.id.iv_splash);
        Drawable placeholder = image.getDrawable();
        assertEquals(Color.BLACK, ((ColorDrawable) placeholder).getColor());
        await(() -> image.getDrawable() != placeholder); // Glide puts the splash image in

        idleTo(created + 2999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idleTo(created + 3000);
        assertStarts(GuideActivity.class, shadowOf(splash).getNextStartedActivity()); // first launch
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSetsOtherImageTypesDirectlySkipsAtZeroAndOpensNothingWhenLeftOrBroughtToFront() {
        ContentValue.splashType = 0;
        ContentValue.showGuidePage = false;
        ActivityController<SplashActivity> controller = screens.start(SplashActivity.class, null);
        SplashActivity splash = controller.get();
        ImageView image = splash.findViewById(R.id.iv_splash);
        assertEquals(R.drawable.img_splash, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Back during the splash: the next screen never opens.
        splash.getOnBackPressedDispatcher().onBackPressed();
        screens.close(controller);
        idleFor(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Re-launched while the app is in the background: just finishes.
        Intent toFront = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        controller = screens.start(SplashActivity.class, toFront);
        idleFor(5000);
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        screens.close(controller);

        // splashTime 0: no splash layout, straight on.
        ContentValue.splashTime = 0;
        splash = screens.start(SplashActivity.class, null).get();
        assertNull(splash.findViewById(R.id.iv_splash));
        assertStarts(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsGuideImagesWithLineIndicatorAndLastPageButtonOpensMain() throws Exception {
        serveImages();
        ContentValue.splashTime = 0;
        GuideActivity guide = screens.start(GuideActivity.class, assertStarts(GuideActivity.class, launchSplash())).get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        await(() -> pager.getChildCount() == 3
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
        GuideActivity guide = screens.start(GuideActivity.class, null).get();
        View button = guide.findViewById(R.id.tv_startAILife);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertStarts(MainActivity.class, shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void advertisementCountsAdvTimeDownThenOpensGuideOrMainAndFinishes() {
        ContentValue.splashTime = 0;
        ContentValue.showAdvPage = true;
        ContentValue.advTime = 2;
        Intent toAd = assertStarts(AdvertisementActivity.class, launchSplash());
        long created = SystemClock.uptimeMillis();
        ActivityController<AdvertisementActivity> controller = screens.start(AdvertisementActivity.class, toAd);
        AdvertisementActivity ad = controller.get();
        assertNotNull(((ImageView) ad.findViewById(R.id.iv_adv)).getDrawable());
        idleTo(created + 1999);
        assertNull(shadowOf(ad).getNextStartedActivity());
        idleTo(created + 2000);
        assertStarts(GuideActivity.class, shadowOf(ad).getNextStartedActivity()); // first launch
        assertTrue(ad.isFinishing());
        screens.close(controller);

        // The guide was seen: next time the ad leads to the main screen.
        controller = screens.start(AdvertisementActivity.class, launchSplash());
        idleFor(2000);
        assertStarts(MainActivity.class, shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
        screens.close(controller);

        // Back during the ad: nothing opens afterwards.
        controller = screens.start(AdvertisementActivity.class, launchSplash());
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        screens.close(controller);
        idleFor(5000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void launcherLeadsToMainScreenWhoseFirstTabLoadsItsUrl() throws Exception {
        ContentValue.hostUrl = "https://www.example.com/host";
        List<Activity> started = screens.launch();
        assertEquals(Arrays.asList(SplashActivity.class, GuideActivity.class, MainActivity.class),
                Arrays.asList(started.get(0).getClass(), started.get(1).getClass(), started.get(2).getClass()));
        assertTrue(started.get(0).isFinishing());
        assertTrue(started.get(1).isFinishing());

        WebPageFragment firstTab = ((MainActivity) started.get(2)).getCurrentFragment();
        assertTrue(firstTab.isVisible());
        WebView web = findWebView(firstTab.getView());
        assertEquals("https://www.example.com/", shadowOf(web).getLastLoadedUrl()); // plugin.json's first tab, not hostUrl
    }

    // ---------------------------------------------------------------------------------------

    private Intent launchSplash() {
        ActivityController<SplashActivity> controller = screens.start(SplashActivity.class, null);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        screens.close(controller);
        return next;
    }

    private static Intent assertStarts(Class<?> screen, Intent intent) {
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper until the clock reads this uptime (setup itself moves the clock on). */
    private static void idleTo(long uptimeMillis) {
        idleFor(uptimeMillis - SystemClock.uptimeMillis());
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

    /**
     * Serves the guide pages' images from the machine, so that the test sees Glide fetch each.
     */
    private void serveImages() {
        images = screens.server(Collections.emptyMap());
        List<String> guide = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            guide.add(images.url("/guide" + i + ".png").toString());
        }
        ContentValue.guidePageUrl = guide;
    }
}
