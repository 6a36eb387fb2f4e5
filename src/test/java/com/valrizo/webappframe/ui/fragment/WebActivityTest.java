package com.valrizo.webappframe.ui.fragment;

import static com.valrizo.webappframe.ui.fragment.WebPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Results, NetEvent and AudioInfo handed to the page: JsBridgeTest, FileChooserTest, WebPageFragmentTest. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Rule
    public final ConfigRule config = new ConfigRule();

    @Test
    public void opensItsUrlOrTheHomePageAndTopLeftClosesIt() {
        for (int kernel : KERNELS) {
            ActivityController<WebActivity> controller = open(kernel, URL);
            assertEquals(URL, shadowOf(web(controller.get())).getLastLoadedUrl());
            controller.get().findViewById(R.id.rl_top_left).performClick();
            assertTrue(controller.get().isFinishing());
            close(controller);
            controller = open(kernel, null);
            assertEquals(ContentValue.hostUrl, shadowOf(web(controller.get())).getLastLoadedUrl());
            close(controller);
        }
    }

    @Test
    public void backKeyFollowsEnableKeyBackAndBackType() {
        ContentValue.exitAppType = 1;
        for (int kernel : KERNELS) {
            ActivityController<WebActivity> controller = open(kernel, URL);
            WebActivity activity = controller.get();
            ShadowWebView web = shadowOf(web(activity));
            Dialog before = ShadowDialog.getLatestDialog();
            int toasts = ShadowToast.shownToastCount();
            ContentValue.enableKeyBack = false;
            web.setCanGoBack(true);
            pressBack(activity);
            assertEquals(0, web.getGoBackInvocations());
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertSame(before, ShadowDialog.getLatestDialog());
            ContentValue.enableKeyBack = true;

            // 0: history back, else press twice to exit
            ContentValue.backType = 0;
            pressBack(activity);
            assertEquals(1, web.getGoBackInvocations());
            web.setCanGoBack(false);
            pressBack(activity);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            pressBack(activity);
            confirmExitDialog().findViewById(R.id.tv_cancel).performClick();

            // 1: history back, else confirm at once
            ContentValue.backType = 1;
            toasts = ShadowToast.shownToastCount();
            pressBack(activity);
            confirmExitDialog().findViewById(R.id.tv_cancel).performClick();
            assertEquals(toasts, ShadowToast.shownToastCount());
            close(controller);

            // 2: press twice to exit, history or not (a new page, so a new pair of presses)
            ContentValue.backType = 2;
            controller = open(kernel, URL);
            activity = controller.get();
            web = shadowOf(web(activity));
            web.setCanGoBack(true);
            before = ShadowDialog.getLatestDialog();
            pressBack(activity);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertSame(before, ShadowDialog.getLatestDialog());
            pressBack(activity);
            assertEquals(0, web.getGoBackInvocations());
            assertNull(shadowOf(activity).getNextStartedActivity());
            confirmExitDialog().findViewById(R.id.tv_sure).performClick();
            // exitAppType 1: to the home screen
            assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
            close(controller);
        }
    }

    private static void pressBack(WebActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }

    private static Dialog confirmExitDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog).contains("确定要退出APP吗？"));
        return dialog;
    }
}
