package com.valrizo.webappframe.ui;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.common.zxing.CaptureActivity;
import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.model.MsgEvent;
import com.valrizo.webappframe.frame.utils.ContentValue;

import org.greenrobot.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.security.Permission;
import java.util.Arrays;

/** The main screen's actions: share, scan, clear cache, exit and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainUiActionsTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void shareUsesTheSystemSheetOrTheShareBoardWithCopyLink() {
        MainActivity activity = screens.main().get();
        String url = web(activity).getUrl();
        click(activity, R.id.rl_top_right2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.action_share), chooser.getStringExtra(Intent.EXTRA_TITLE));

        ContentValue.shareType = 0;
        ContentValue.UMENG_WXShare = true;
        click(activity, R.id.rl_top_right2);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[微信, 微信朋友圈, 复制链接]", Arrays.toString(shadowOf(board).getItems()));
        shadowOf(board).clickOnItem(2);
        idle();
        assertEquals(url, clipboard());
        assertEquals("复制成功", text(latestDialog(), R.id.message));

        // A share event from the page (MsgEvent 3) opens a board of its own, without copy-link.
        EventBus.getDefault().post(new MsgEvent(3, "https://www.example.com/shared", 2));
        idle();
        board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        assertEquals("[微信, 微信朋友圈]", Arrays.toString(shadowOf(board).getItems()));
        // A platform: the share stand-in answers that it is not available, shown as not installed.
        shadowOf(board).clickOnItem(0);
        idle();
        assertEquals("未安装WEIXIN", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanOpensTheScannerAndCopiesItsResult() {
        MainActivity activity = screens.main().get();
        click(activity, R.id.rl_side_drawer);
        click(activity, R.id.ll_drawer_sweep);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(4, scan.requestCode);

        // Closed without a result: nothing is copied.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(clipboard());

        click(activity, R.id.rl_top_left2);
        scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://www.example.com/qr"));
        idle();
        assertEquals("https://www.example.com/qr", clipboard());
        assertEquals("识别结果已复制到粘贴板", text(latestDialog(), R.id.message));
        assertFalse(activity.isFinishing());
    }

    private static File cacheFile(File dir) throws Exception {
        File file = new File(dir, "page.cache");
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void clearCacheConfirmsClearsTheCachesAndReloadsTheTabs() throws Exception {
        File inside = cacheFile(RuntimeEnvironment.getApplication().getCacheDir());
        File outside = cacheFile(RuntimeEnvironment.getApplication().getExternalCacheDir());
        MainActivity activity = screens.main().get();
        WebView home = web(activity);
        click(activity, R.id.ll_bottom_tab2);
        WebView discover = web(activity);

        click(activity, R.id.iv_tool_clean);
        Dialog ask = latestDialog();
        ask.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertTrue(inside.exists());

        click(activity, R.id.iv_tool_clean);
        confirm(latestDialog());
        Dialog progress = latestDialog();
        assertEquals("清理中...", text(progress, R.id.tv_progress_tip));
        await(() -> !progress.isShowing());
        assertFalse(inside.exists());
        assertFalse(outside.exists());
        assertEquals(1, shadowOf(home).getReloadInvocations());
        assertEquals(1, shadowOf(discover).getReloadInvocations());
    }

    @Test
    public void cacheAdminClearsTheCacheBeforeTheFirstLoad() throws Exception {
        File inside = cacheFile(RuntimeEnvironment.getApplication().getCacheDir());
        ContentValue.clearCacheBeforeLoad = true;
        MainActivity activity = screens.main().get();
        assertFalse(inside.exists());
        assertEquals("https://www.example.com/", web(activity).getUrl());
    }

    @Test
    public void exitAsksThenGoesHomeOrFinishesByExitType() {
        ContentValue.exitAppType = 1;
        MainActivity activity = screens.main().get();
        click(activity, R.id.ll_drawer_exit);
        Dialog ask = latestDialog();
        assertEquals("确定要退出APP吗？", text(ask, R.id.tv_content));
        ask.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.ll_drawer_exit);
        confirm(latestDialog());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());

        // Without the dialog setting it leaves at once.
        ContentValue.backExitDialogTip = false;
        click(activity, R.id.ll_drawer_exit);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // exitAppType 0 finishes the screen and ends the process (stopped here before it ends).
        ContentValue.exitAppType = 0;
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> activity.findViewById(R.id.ll_drawer_exit).performClick());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyFollowsEnableKeyBackAndBackType() {
        ContentValue.exitAppType = 1;
        for (int kernel : KERNELS) {
            ActivityController<MainActivity> controller = screens.main(kernel);
            MainActivity activity = controller.get();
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

            // 2: press twice to exit, history or not (a new screen, so a new pair of presses)
            ContentValue.backType = 2;
            controller = screens.main(kernel);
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

    private static void back(MainActivity activity) {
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
