package com.valrizo.webappframe.ui;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.utils.ContentValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every BaseActivity screen is set up from the config. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityConfigTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    private static boolean hasFlag(Activity activity, int flag) {
        return (activity.getWindow().getAttributes().flags & flag) != 0;
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void mainScreenTakesTopBarTitleWindowAndStatusBarFromTheConfig() {
        ContentValue.enableSysScreenshot = false;
        ContentValue.vertical_type = 1;
        ContentValue.enableScreenOnLight = true;
        ContentValue.fullScreen = true;
        ContentValue.topBarColor = "#FF5722";
        ContentValue.topBarIconFontColor = "#000000";
        ContentValue.appNameTitle = "固定标题";
        ContentValue.showWebTitle = true;
        MainActivity activity = screens.main().get();

        assertTrue(hasFlag(activity, WindowManager.LayoutParams.FLAG_SECURE));
        assertTrue(hasFlag(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertTrue(hasFlag(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertFalse(shown(activity.findViewById(R.id.statusBarView)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(Color.parseColor("#FF5722"), background(activity.findViewById(R.id.ll_tab_top_container)));
        TextView title = activity.findViewById(R.id.tv_top_title);
        assertTrue(shown(title));
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertEquals("固定标题", title.getText().toString());
        // With a fixed title the page's title does not replace it.
        pageTitled(web(activity), "网页标题");
        assertEquals("固定标题", title.getText().toString());
    }

    @Test
    public void plainConfigAndTheWebScreenOpenedFromTheDrawer() {
        MainActivity activity = screens.main().get();
        assertFalse(hasFlag(activity, WindowManager.LayoutParams.FLAG_SECURE));
        assertFalse(hasFlag(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(shown(activity.findViewById(R.id.statusBarView)));
        assertTrue(shown(activity.findViewById(R.id.tv_top_title)));
        assertEquals(Color.parseColor(ContentValue.systemStatusBarColor), activity.getWindow().getStatusBarColor());

        LinearLayout rows = activity.findViewById(R.id.ll_customMenuContainer);
        rows.getChildAt(1).findViewById(R.id.ll_menu).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ContentValue.enableSysScreenshot = false;
        ContentValue.vertical_type = 1;
        ContentValue.enableScreenOnLight = true;
        ContentValue.topBarColor = "#FF5722";
        ContentValue.systemStatusBarColor = "#FF0000";
        WebActivity screen = screens.start(WebActivity.class, intent).get();
        assertTrue(hasFlag(screen, WindowManager.LayoutParams.FLAG_SECURE));
        assertTrue(hasFlag(screen, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(Color.parseColor("#FF5722"), background(screen.findViewById(R.id.ll_tab_top_container)));
        assertEquals(Color.RED, screen.getWindow().getStatusBarColor());
    }
}
