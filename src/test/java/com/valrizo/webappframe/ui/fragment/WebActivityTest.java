package com.valrizo.webappframe.ui.fragment;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Results, NetEvent and AudioInfo handed to the page: JsBridgeTest, FileChooserTest, WebPageFragmentTest. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void opensItsUrlOrTheHomePageAndTopLeftClosesIt() {
        for (int kernel : KERNELS) {
            ActivityController<WebActivity> controller = screens.open(kernel, URL);
            assertEquals(URL, shadowOf(web(controller.get())).getLastLoadedUrl());
            controller.get().findViewById(R.id.rl_top_left).performClick();
            assertTrue(controller.get().isFinishing());
            screens.close(controller);
            controller = screens.open(kernel, null);
            assertEquals(ContentValue.hostUrl, shadowOf(web(controller.get())).getLastLoadedUrl());
            screens.close(controller);
        }
    }

    @Test
    public void backKeyFollowsEnableKeyBackAndBackType() {
        ContentValue.exitAppType = 1;
        for (int kernel : KERNELS) {
            ActivityController<WebActivity> controller = screens.open(kernel, URL);
            WebActivity activity = controller.get();
            ShadowWebView web = shadowOf(web(activity));
            Dialog before = latestDialog();
            int toasts = ShadowToast.shownToastCount();
            ContentValue.enableKeyBack = false;
            web.setCanGoBack(true);
            back(activity);
            assertEquals(0, web.getGoBackInvocations());
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertSame(before, latestDialog());
            ContentValue.enableKeyBack = true;

            // 0: history back, else press twice to exit
            ContentValue.backType = 0;
            back(activity);
            assertEquals(1, web.getGoBackInvocations());
            web.setCanGoBack(false);
            back(activity);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            back(activity);
            confirmExitDialog().findViewById(R.id.tv_cancel).performClick();

            // 1: history back, else confirm at once
            ContentValue.backType = 1;
            toasts = ShadowToast.shownToastCount();
            back(activity);
            confirmExitDialog().findViewById(R.id.tv_cancel).performClick();
            assertEquals(toasts, ShadowToast.shownToastCount());
            screens.close(controller);

            // 2: press twice to exit, history or not (a new page, so a new pair of presses)
            ContentValue.backType = 2;
            controller = screens.open(kernel, URL);
            activity = controller.get();
            web = shadowOf(web(activity));
            web.setCanGoBack(true);
            before = latestDialog();
            back(activity);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertSame(before, latestDialog());
            back(activity);
            assertEquals(0, web.getGoBackInvocations());
            assertNull(shadowOf(activity).getNextStartedActivity());
            confirmExitDialog().findViewById(R.id.tv_sure).performClick();
            // exitAppType 1: to the home screen
            assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
            screens.close(controller);
        }
    }

    private static void back(WebActivity activity) {
        pressBack(activity);
        assertFalse(activity.isFinishing());
    }

    private static Dialog confirmExitDialog() {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定要退出APP吗？", text(dialog, R.id.tv_content));
        return dialog;
    }
}
