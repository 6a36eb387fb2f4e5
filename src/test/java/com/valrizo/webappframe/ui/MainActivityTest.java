package com.valrizo.webappframe.ui;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.common.zxing.CaptureActivity;
import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.model.DrawerMenu;
import com.valrizo.webappframe.frame.model.MsgEvent;
import com.valrizo.webappframe.frame.receiver.NetEvent;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.fragment.WebPageFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The main screen's navigation: tabs, top bar, tool bar, drawer, function panel, events. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private static PorterDuffColorFilter tint(String hex) {
        return new PorterDuffColorFilter(Color.parseColor(hex), PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void bottomTabsShowEachTabsPageOnceTintedAndTitled() {
        MainActivity activity = screens.main().get();
        TextView title = activity.findViewById(R.id.tv_top_title);
        assertTrue(shown(activity.findViewById(R.id.ll_bottom_tab3)));
        assertFalse(shown(activity.findViewById(R.id.ll_bottom_tab4)));
        assertEquals("发现", ((TextView) activity.findViewById(R.id.tv_bottom_tab2)).getText().toString());
        WebPageFragment home = activity.getCurrentFragment();
        assertEquals("https://www.example.com/", web(activity).getUrl());
        pageTitled(web(activity), "首页标题");
        assertEquals("首页标题", title.getText().toString());

        click(activity, R.id.ll_bottom_tab2);
        WebPageFragment discover = activity.getCurrentFragment();
        assertTrue(home.isHidden());
        assertEquals("https://www.example.com/discover", web(activity).getUrl());
        TextView selected = activity.findViewById(R.id.tv_bottom_tab2);
        TextView other = activity.findViewById(R.id.tv_bottom_tab1);
        assertEquals(Color.parseColor(ContentValue.bottomBarTabIconFontSelectColor), selected.getCurrentTextColor());
        assertEquals(Color.parseColor(ContentValue.bottomBarTabIconFontColor), other.getCurrentTextColor());
        assertEquals(tint(ContentValue.bottomBarTabIconFontSelectColor),
                ((ImageView) activity.findViewById(R.id.iv_bottom_tab2)).getColorFilter());
        pageTitled(web(activity), "发现标题");
        assertEquals("发现标题", title.getText().toString());

        // Back to the first tab: the same page, shown again with its own title.
        click(activity, R.id.ll_bottom_tab1);
        assertSame(home, activity.getCurrentFragment());
        assertFalse(home.isHidden());
        assertTrue(discover.isHidden());
        assertEquals("首页标题", title.getText().toString());
    }

    @Test
    public void topBarButtonsActByTheirActionCodes() {
        MainActivity activity = screens.main().get();
        for (int id : new int[]{R.id.rl_top_left, R.id.rl_top_left2, R.id.rl_top_right, R.id.rl_top_right2,
                R.id.rl_top_right3}) {
            assertTrue(shown(activity.findViewById(id)));
        }
        assertEquals(R.drawable.icon_sweep,
                shadowOf(((ImageView) activity.findViewById(R.id.iv_top_left2)).getDrawable()).getCreatedFromResId());
        WebView web = web(activity);

        click(activity, R.id.rl_top_right3); // 7 reload
        assertEquals(1, shadowOf(web).getReloadInvocations());
        click(activity, R.id.rl_top_left2); // 2 scan
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(activity, R.id.rl_top_right2); // 4 share (shareType 1: the system share sheet)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, R.id.ll_bottom_tab2);
        click(activity, R.id.rl_top_right); // 3 home with several tabs: back to the first tab
        assertSame(web, web(activity));

        click(activity, R.id.rl_top_left); // 1 no history: asks to exit
        assertEquals("确定要退出APP吗？", text(latestDialog(), R.id.tv_content));
        latestDialog().dismiss();
        shadowOf(web).pushEntryToHistory("https://www.example.com/a");
        shadowOf(web).pushEntryToHistory("https://www.example.com/b");
        shadowOf(web).pushEntryToHistory("https://www.example.com/c");
        click(activity, R.id.rl_top_left); // 1 with history: goes back
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(latestDialog().isShowing());

        ContentValue.topLeftClick = 9; // the same button set to exit
        click(activity, R.id.rl_top_left);
        assertEquals("确定要退出APP吗？", text(latestDialog(), R.id.tv_content));
    }

    @Test
    public void bottomToolBarGoesBackForwardReloadsCleansAndGoesHome() {
        MainActivity activity = screens.main().get();
        assertTrue(shown(activity.findViewById(R.id.bottom_tool)));
        assertEquals(tint(ContentValue.bottomToolBarIconColor),
                ((ImageView) activity.findViewById(R.id.iv_tool_home)).getColorFilter());
        click(activity, R.id.ll_bottom_tab3);
        WebView web = web(activity);
        shadowOf(web).pushEntryToHistory("https://www.example.com/a");
        shadowOf(web).pushEntryToHistory("https://www.example.com/b");

        click(activity, R.id.iv_tool_goBack);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        click(activity, R.id.iv_tool_goForward);
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        click(activity, R.id.iv_tool_refresh);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        click(activity, R.id.iv_tool_clean);
        assertEquals("确定要清理缓存吗？", text(latestDialog(), R.id.tv_content));
        latestDialog().dismiss();
        click(activity, R.id.iv_tool_home);
        assertEquals("https://www.example.com/", web(activity).getUrl());
    }

    /** Lets the drawer's slide run: it moves as the screen is drawn, frame by frame. */
    private static void slide(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            idleFor(20);
            decor.draw(canvas);
        }
    }

    @Test
    public void drawerShowsHeadSystemRowsAndOpensCustomRowsByShowType() {
        DrawerMenu browserRow = new DrawerMenu();
        browserRow.menuTitle = "外部";
        browserRow.menuUrl = "https://www.example.com/outside";
        browserRow.menuShowType = 2;
        ContentValue.customMenuList.add(browserRow);
        MainActivity activity = screens.main().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        View drawerPanel = activity.findViewById(R.id.rl_drawer_container);

        click(activity, R.id.rl_side_drawer);
        slide(activity);
        assertTrue(drawer.isDrawerOpen(drawerPanel));
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.tv_appName)).getText().toString());
        assertEquals(Color.parseColor(ContentValue.headBackground),
                ((ColorDrawable) activity.findViewById(R.id.iv_drawer_img).getBackground()).getColor());
        for (int id : new int[]{R.id.ll_drawer_share, R.id.ll_drawer_refresh, R.id.ll_drawer_clean,
                R.id.ll_drawer_sweep, R.id.ll_drawer_exit}) {
            assertTrue(shown(activity.findViewById(id)));
        }
        LinearLayout rows = activity.findViewById(R.id.ll_customMenuContainer);
        assertEquals(4, rows.getChildCount());
        assertEquals("新闻", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.ll_menu).performClick(); // 0: in the page
        assertEquals("https://www.example.com/news", web(activity).getUrl());
        rows.getChildAt(1).findViewById(R.id.ll_menu).performClick(); // 1: in WebActivity
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/help", web.getStringExtra("url"));
        rows.getChildAt(2).findViewById(R.id.ll_menu).performClick(); // tel: dials
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
        rows.getChildAt(3).findViewById(R.id.ll_menu).performClick(); // 2: in the browser
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/outside", browser.getDataString());

        // System rows act and close the drawer (scan and exit rows: MainUiActionsTest).
        click(activity, R.id.ll_drawer_refresh);
        assertEquals(1, shadowOf(web(activity)).getReloadInvocations());
        slide(activity);
        assertFalse(drawer.isDrawerOpen(drawerPanel));
        click(activity, R.id.ll_drawer_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, R.id.ll_drawer_clean);
        assertEquals("确定要清理缓存吗？", text(latestDialog(), R.id.tv_content));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setLocation(x, y);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static GridView openPanel(MainActivity activity) {
        View button = activity.findViewById(R.id.btn_function);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        idle();
        return latestDialog().findViewById(R.id.gv_function_panel);
    }

    private static void choose(GridView grid, int position) {
        grid.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void floatingButtonDragsOrOpensThePanelWhoseItemsAct() {
        MainActivity activity = screens.main().get();
        View button = activity.findViewById(R.id.btn_function);
        assertTrue(shown(button));
        // A drag moves the button and opens nothing.
        float y = button.getY();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 10, -90);
        touch(button, MotionEvent.ACTION_UP, 10, -90);
        idle();
        assertNull(latestDialog());
        assertEquals(y - 100, button.getY(), 0.5f);

        GridView grid = openPanel(activity);
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("回到首页", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.tv_name)).getText().toString());
        WebView web = web(activity);
        shadowOf(web).pushEntryToHistory("https://www.example.com/a");
        shadowOf(web).pushEntryToHistory("https://www.example.com/b");

        Dialog panel = latestDialog();
        choose(grid, 6); // copy link
        assertFalse(panel.isShowing());
        assertEquals(web.getUrl(), clipboard());
        choose(openPanel(activity), 1);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        choose(openPanel(activity), 2);
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        choose(openPanel(activity), 3);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        choose(openPanel(activity), 4);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        choose(openPanel(activity), 5);
        assertEquals("确定要清理缓存吗？", text(latestDialog(), R.id.tv_content));
        choose(openPanel(activity), 7);
        assertEquals("确定要退出APP吗？", text(latestDialog(), R.id.tv_content));
        click(activity, R.id.ll_bottom_tab2);
        choose(openPanel(activity), 0);
        assertSame(web, web(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eventsAndIntentsReachTheCurrentTab() throws Exception {
        File images = tmp.newFolder("images");
        ContentValue.IMAGE_PATH = images.getAbsolutePath();
        ContentValue.showNetErrorTip = true;
        ActivityController<MainActivity> controller = screens.main();
        MainActivity activity = controller.get();
        WebView home = web(activity);

        click(activity, R.id.ll_bottom_tab3);
        EventBus.getDefault().post(new MsgEvent(0, "", 2));
        idle();
        assertSame(home, web(activity));

        // 2: the visible area of the page is saved as a PNG.
        EventBus.getDefault().post(new MsgEvent(2, "", 2));
        idle();
        File[] saved = images.listFiles();
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(png, 0, png.length);
        View visible = activity.getCurrentFragment().getView().findViewById(R.id.fl_container);
        assertEquals(visible.getWidth(), shot.getWidth());
        assertEquals(visible.getHeight(), shot.getHeight());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存到"));

        View netError = activity.getCurrentFragment().getView().findViewById(R.id.ll_netError);
        NetEvent down = new NetEvent();
        down.netIsAvailable = false;
        EventBus.getDefault().post(down);
        idle();
        assertTrue(shown(netError));

        Uri[][] chosen = new Uri[1][];
        shadowOf(home).getWebChromeClient().onShowFileChooser(home, (ValueCallback<Uri[]>) value -> chosen[0] = value, null);
        EventBus.getDefault().post(new AudioInfo("/sdcard/voice.amr", 3));
        idle();
        assertEquals(Uri.fromFile(new File("/sdcard/voice.amr")), chosen[0][0]);

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/deep")));
        idle();
        assertEquals("https://www.example.com/deep", home.getUrl());
    }
}
