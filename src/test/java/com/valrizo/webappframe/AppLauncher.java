package com.valrizo.webappframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.AdvertisementActivity;
import com.valrizo.webappframe.ui.GuideActivity;
import com.valrizo.webappframe.ui.SplashActivity;
import com.valrizo.webappframe.ui.fragment.WebPageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

/**
 * Starts the app as the device does, with Robolectric as its host:
 * {@code mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false}.
 * It launches the manifest's MAIN/LAUNCHER activity, lets the splash (and advertisement) time
 * pass, follows each screen that is started (on the guide it pages to the end and taps the button,
 * as the user does) to the main screen, prints what the main screen shows and writes a screenshot
 * of it to main-screen.png in the build folder ({@code target/}). Its name matches no test pattern,
 * so {@code mvn -B test} does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void start() throws Exception {
        List<Activity> started = screens.launch();
        for (Activity screen : started) {
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            if (screen instanceof SplashActivity) {
                System.out.println("  splash for " + ContentValue.splashTime + " s");
            } else if (screen instanceof AdvertisementActivity) {
                System.out.println("  advertisement for " + ContentValue.advTime + " s");
            } else if (screen instanceof GuideActivity) {
                ViewPager pager = screen.findViewById(R.id.viewPager);
                TextView button = screen.findViewById(R.id.tv_startAILife);
                System.out.println("  " + pager.getAdapter().getCount() + " guide pages; to the last one, tap \""
                        + button.getText() + "\"");
            }
        }
        Activity screen = started.get(started.size() - 1);

        System.out.println("Title: \"" + ((TextView) screen.findViewById(R.id.tv_top_title)).getText() + "\"");
        StringBuilder tabs = new StringBuilder();
        int[] tabIds = {R.id.tv_bottom_tab1, R.id.tv_bottom_tab2, R.id.tv_bottom_tab3, R.id.tv_bottom_tab4, R.id.tv_bottom_tab5};
        int[] tabLayoutIds = {R.id.ll_bottom_tab1, R.id.ll_bottom_tab2, R.id.ll_bottom_tab3, R.id.ll_bottom_tab4, R.id.ll_bottom_tab5};
        for (int i = 0; i < tabIds.length; i++) {
            if (screen.findViewById(tabLayoutIds[i]).isShown()) {
                tabs.append(tabs.length() == 0 ? "" : " | ").append(((TextView) screen.findViewById(tabIds[i])).getText());
            }
        }
        System.out.println("Tabs: " + tabs);
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebPageFragment) {
                WebView web = Screens.findWebView(fragment.getView());
                System.out.println("Tab page" + (fragment.isVisible() ? " (shown)" : "") + ": "
                        + (web == null ? "(no WebView)" : shadowOf(web).getLastLoadedUrl()));
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("A dialog is open over it: " + dialog.getClass().getSimpleName());
        }

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The build folder (target/, or the -Dbuild.dir given) is where the build put the app's
        // resource package for Robolectric.
        Properties build = new Properties();
        try (InputStream in = AppLauncher.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            build.load(in);
        }
        File buildDir = new File(build.getProperty("android_resource_apk")).getParentFile();
        buildDir.mkdirs();
        File png = new File(buildDir, "main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
