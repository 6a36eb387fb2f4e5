package com.valrizo.webappframe.ui.fragment;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Results, NetEvent and AudioInfo handed to the page: JsBridgeTest, FileChooserTest, WebPageFragmentTest; screenshots: LongPressMenuTest. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void opensItsUrlOrTheHomePageAndTopLeftOrBackClosesIt() {
        for (int kernel : KERNELS) {
            ActivityController<WebActivity> controller = screens.open(kernel, URL);
            assertEquals(URL, shadowOf(web(controller.get())).getLastLoadedUrl());
            controller.get().findViewById(R.id.rl_top_left).performClick();
            assertTrue(controller.get().isFinishing());
            screens.close(controller);
            controller = screens.open(kernel, null);
            assertEquals(ContentValue.hostUrl, shadowOf(web(controller.get())).getLastLoadedUrl());
            pressBack(controller.get());
            assertTrue(controller.get().isFinishing());
            screens.close(controller);
        }
    }
}
