/*
 * Main screen of a web-app shell. It hosts up to five WebPageFragment tabs in one container and
 * creates each tab the first time it is selected; after that, switching tabs only hides and shows
 * them. currentTab is the shared state that routes key presses, new intents, activity results,
 * network, audio and message events, and toolbar or drawer clicks to the visible tab's fragment.
 * Building the top bar, bottom tab bar, tool bar, drawer and float button is handed to
 * MainUiController, driven by the static ContentValue settings. onCreate sets the WebView kernel
 * flags before super.onCreate, and initView selects the starting tab before it creates the
 * controller and applies the rest of the UI.
 */
package com.valrizo.webappframe.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.model.BottomTab;
import com.valrizo.webappframe.frame.model.MsgEvent;
import com.valrizo.webappframe.frame.receiver.NetEvent;
import com.valrizo.webappframe.frame.ui.button.DragFloatActionButton;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.PermissionUtil;
import com.valrizo.webappframe.frame.utils.CommonUtils;
import com.valrizo.webappframe.ui.actions.MainUiController;
import com.valrizo.webappframe.ui.base.BaseActivity;
import com.valrizo.webappframe.ui.fragment.WebPageFragment;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_appIcon)
    ImageView iv_appIcon;
    @BindView(R.id.tv_appName)
    TextView tv_appName;
    @BindView(R.id.bottom_tool) // 底部工具栏布局
            LinearLayout bottom_tool;
    @BindView(R.id.ll_bottom_tool)
    LinearLayout ll_bottom_tool;
    @BindView(R.id.iv_tool_goBack)
    ImageView iv_tool_goBack;
    @BindView(R.id.iv_tool_goForward)
    ImageView iv_tool_goForward;
    @BindView(R.id.iv_tool_refresh)
    ImageView iv_tool_refresh;
    @BindView(R.id.iv_tool_clean)
    ImageView iv_tool_clean;
    @BindView(R.id.iv_tool_home)
    ImageView iv_tool_home;
    @BindView(R.id.bottom_line)
    View bottom_line;
    @BindView(R.id.ll_bottom_container) // 底部tab栏容器布局
            LinearLayout ll_bottom_container;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rl_drawer_container)
    RelativeLayout rl_drawer_container;
    @BindView(R.id.rl_drawer_head)
    RelativeLayout rl_drawer_head;
    @BindView(R.id.iv_drawer_img)
    ImageView iv_drawer_img;
    @BindView(R.id.ll_drawer_menu)
    LinearLayout ll_drawer_menu;
    @BindView(R.id.iv_drawer_sweep)
    ImageView iv_drawer_sweep;
    @BindView(R.id.tv_drawer_sweep)
    TextView tv_drawer_sweep;
    @BindView(R.id.ll_drawer_sweep)
    LinearLayout ll_drawer_sweep;
    @BindView(R.id.iv_drawer_share)
    ImageView iv_drawer_share;
    @BindView(R.id.tv_drawer_share)
    TextView tv_drawer_share;
    @BindView(R.id.ll_drawer_share)
    LinearLayout ll_drawer_share;
    @BindView(R.id.iv_drawer_refresh)
    ImageView iv_drawer_refresh;
    @BindView(R.id.tv_drawer_refresh)
    TextView tv_drawer_refresh;
    @BindView(R.id.ll_drawer_refresh)
    LinearLayout ll_drawer_refresh;
    @BindView(R.id.iv_drawer_clean)
    ImageView iv_drawer_clean;
    @BindView(R.id.tv_drawer_clean)
    TextView tv_drawer_clean;
    @BindView(R.id.ll_drawer_clean)
    LinearLayout ll_drawer_clean;
    @BindView(R.id.iv_drawer_exit)
    ImageView iv_drawer_exit;
    @BindView(R.id.tv_drawer_exit)
    TextView tv_drawer_exit;
    @BindView(R.id.ll_drawer_exit)
    LinearLayout ll_drawer_exit;
    @BindView(R.id.ll_customMenuContainer)
    LinearLayout ll_customMenuContainer;
    @BindView(R.id.ll_customMenu)
    LinearLayout ll_customMenu;
    @BindView(R.id.bottomToolLine)
    View bottomToolLine;
    @BindView(R.id.btn_function)
    DragFloatActionButton btn_function; // 悬浮按钮
    @BindView(R.id.ll_tab_top_container)
    LinearLayout ll_tab_top_container;

    /**
     * Each tab's fragment stays null until switchTab first selects that index. hideAllFragments
     * and reloadAllFragments skip null entries, but the per-tab dispatchers below do not check for
     * null.
     */
    private WebPageFragment firstTabFragment;
    private WebPageFragment secondTabFragment;
    private WebPageFragment thirdTabFragment;
    private WebPageFragment fourthTabFragment;
    private WebPageFragment fifthTabFragment;
    /**
     * Index 0–4 of the visible tab, set only by switchTab. Dispatchers compare it with 0–4 in
     * turn, while getCurrentFragment returns the fifth fragment for any value other than 0–3.
     */
    private int currentTab;
    /**
     * Titles keyed by tab index. setTabTitle writes the title for currentTab and applyTabTitle
     * reads it back, so each tab keeps its own title across switches.
     */
    private Map<Integer, String> tabTitles = new HashMap<>();
    /**
     * Assigned in initView. Every click, result and configuration handler that uses it relies on
     * initView having already run.
     */
    private MainUiController uiController;
    /**
     * Absolute path of the app's internal cache directory, captured in onCreate.
     */
    String cachePath;

    /**
     * Registers this activity as the click listener for the five drawer rows, the five tool icons
     * and the float button; onClick then tells them apart by view id. The drawer icons and texts
     * inside the rows get no listener of their own.
     */
    @Override
    protected void initData() {
        ll_drawer_share.setOnClickListener(this);
        ll_drawer_refresh.setOnClickListener(this);
        ll_drawer_clean.setOnClickListener(this);
        ll_drawer_sweep.setOnClickListener(this);
        ll_drawer_exit.setOnClickListener(this);
        iv_tool_goBack.setOnClickListener(this);
        iv_tool_goForward.setOnClickListener(this);
        iv_tool_refresh.setOnClickListener(this);
        iv_tool_clean.setOnClickListener(this);
        iv_tool_home.setOnClickListener(this);
        btn_function.setOnClickListener(this);
    }

    /**
     * Starts a request only when read or write storage access is missing; if both are already
     * granted, nothing happens.
     */
    private void requestStoragePermission() {
        if (!PermissionUtil.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AppUtils.requestStoragePermission(MainActivity.this);
        }
    }

    /**
     * The order matters here: the static WebView switches and useEventBus are set before
     * super.onCreate, and the cache path is read before setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the base onCreate runs. The @Subscribe methods below receive NetEvent,
        // AudioInfo and MsgEvent only through EventBus delivery.
        useEventBus = true;
        // These static WebView switches must be set before any WebView is created, including the
        // one built in initView for cache clearing. webKernel 1 selects the platform WebView, and
        // any other value selects the Tencent SDK WebView. enableSlowWholeDocumentDraw lets the
        // platform WebView draw the whole document, not just the visible part, which a full-page
        // capture depends on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContentValue.webKernel == 1) {
                android.webkit.WebView
                        .enableSlowWholeDocumentDraw();
            } else {
                WebView
                        .enablePlatformNotifications();
            }
        }
        super.onCreate(savedInstanceState);
        // initView, which clears this folder when clearCacheBeforeLoad is set, runs inside
        // setContentView.
        cachePath = getCacheDir().getAbsolutePath();
        setContentView(R.layout.activity_main);
        // Storage permission is requested on every creation until it is granted.
        requestStoragePermission();
        // The dialog appears only when the agreement feature is on and the stored "userAgreement"
        // flag is not true. Because the default is false, the first launch with the feature on
        // always shows it.
        if (ContentValue.userAgreement && !CommonUtils.getBooleanWithDefault("userAgreement", false)) {
            AppUtils.showAgreementDialog(this);
        }
    }

    /**
     * Fixes the title, then opens the starting tab, and only then creates uiController. switchTab
     * does not touch the controller, so this order works; every apply call after that passes views
     * into the controller for it to configure.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    protected void initView() {
        // A non-empty appNameTitle pins the title bar. switchTab then skips applyTabTitle, so
        // per-tab titles are never shown.
        if (!TextUtils.isEmpty(ContentValue.appNameTitle)) {
            titleView.setText(ContentValue.appNameTitle);
        }
        // 默认显示首页
        switchTab(ContentValue.mainTabPosition);
        // Ui控制实例
        this.uiController = MainUiController.create(this);
        // 上报app使用时长
        if (ContentValue.requestAppEndTime) {
            // Reporting runs only when requestAppEndTime is set and is left to the controller.
            uiController.reportAppTime();
        }
        // 每次加载页面之前清除缓存
        if (ContentValue.clearCacheBeforeLoad) {
            // Exactly one of these two references becomes non-null, matching webKernel, and
            // CacheClearRunnable receives both. The WebView is created here only for cache
            // clearing and is never added to the layout.
            android.webkit.WebView systemWebView = null;
            WebView tbsWebView = null;
            if (ContentValue.webKernel == 1) {
                systemWebView = new android.webkit.WebView(MainActivity.this);
            } else {
                tbsWebView = new WebView(MainActivity.this);
            }
            // Run on the main thread, which created the WebView and alone may call it, and before
            // the first tab's page is loaded.
            new CacheClearRunnable(MainActivity.this, systemWebView, tbsWebView).run();
        }
        // 初始化分享
        uiController.initShareListener();
        // 应用沉浸式效果
        uiController.initSystemStatusBar(statusBarView);
        // 设置顶部栏
        uiController.applyTopBar(
                ll_tab_top_container,
                topLeftLayout,
                topLeftLayout2,
                topRightLayout,
                topRightLayout2,
                topRightLayout3);
        // 使用底部tab栏
        uiController.applyBottomTabBar(
                bottom_line,
                mainBottomLayout,
                ll_bottom_container,
                bottomTabLayout1,
                bottomTabLayout2,
                bottomTabLayout3,
                bottomTabLayout4,
                bottomTabLayout5,
                bottomTabIcon1,
                bottomTabIcon2,
                bottomTabIcon3,
                bottomTabIcon4,
                bottomTabIcon5,
                bottomTabText1,
                bottomTabText2,
                bottomTabText3,
                bottomTabText4,
                bottomTabText5);
        // 使用底部按钮栏
        uiController.applyBottomToolBar(
                bottom_tool,
                bottomToolLine,
                ll_bottom_tool,
                iv_tool_goBack,
                iv_tool_goForward,
                iv_tool_refresh,
                iv_tool_clean,
                iv_tool_home);
        // 设置顶部按钮
        uiController.setToolbarIcon(topLeftIcon, ContentValue.topLeftClick);
        // Each call takes the icon view and the action code that ContentValue configures for that
        // slot. The same code is later passed to onClickEvent when the slot is tapped.
        uiController.setToolbarIcon(topLeftIcon2, ContentValue.topLeftClick2);
        uiController.setToolbarIcon(topRightIcon, ContentValue.topRightClick);
        uiController.setToolbarIcon(topRightIcon2, ContentValue.topRightClick2);
        // 显示侧滑抽屉栏
        uiController.applyDrawer(
                drawerLayout,
                rl_drawer_container,
                rl_drawer_head,
                iv_drawer_img,
                iv_appIcon,
                tv_appName,
                ll_drawer_menu,
                ll_customMenu,
                ll_customMenuContainer,
                ll_drawer_share,
                ll_drawer_refresh,
                ll_drawer_clean,
                ll_drawer_sweep,
                ll_drawer_exit,
                iv_drawer_share,
                iv_drawer_refresh,
                iv_drawer_clean,
                iv_drawer_sweep,
                iv_drawer_exit,
                tv_drawer_share,
                tv_drawer_refresh,
                tv_drawer_clean,
                tv_drawer_sweep,
                tv_drawer_exit);
        // 显示悬浮按钮
        uiController.applyFloatButton(btn_function);
    }

    /**
     * Each of the five bottom tab handlers maps to a fixed index: tab 1 is index 0, and so on up
     * to tab 5 at index 4.
     */
    @Override
    public void bottomTabClick() {
        switchTab(0);
    }

    @Override
    public void bottomTabClick2() {
        switchTab(1);
    }

    @Override
    public void bottomTabClick3() {
        switchTab(2);
    }

    @Override
    public void bottomTabClick4() {
        switchTab(3);
    }

    @Override
    public void bottomTabClick5() {
        switchTab(4);
    }

    /**
     * Opening the drawer is left to the controller, which received the DrawerLayout in
     * applyDrawer.
     */
    @Override
    public void onSideDrawerClick() {
        uiController.openDrawer();
    }

    /**
     * After switchTab has shown index 0–4, the matching fragment is non-null because switchTab
     * creates it. For example, currentTab 2 returns thirdTabFragment, and any value outside 0–3
     * returns fifthTabFragment, which may be null.
     */
    public WebPageFragment getCurrentFragment() {
        if (currentTab == 0) {
            return firstTabFragment;
        } else if (currentTab == 1) {
            return secondTabFragment;
        } else if (currentTab == 2) {
            return thirdTabFragment;
        } else if (currentTab == 3) {
            return fourthTabFragment;
        }
        return fifthTabFragment;
    }

    /**
     * Reloads every tab created so far, including hidden ones; tabs that were never opened are
     * skipped.
     */
    public void reloadAllFragments() {
        if (null != firstTabFragment) {
            firstTabFragment.reload();
        }
        if (null != secondTabFragment) {
            secondTabFragment.reload();
        }
        if (null != thirdTabFragment) {
            thirdTabFragment.reload();
        }
        if (null != fourthTabFragment) {
            fourthTabFragment.reload();
        }
        if (null != fifthTabFragment) {
            fifthTabFragment.reload();
        }
    }

    /**
     * A missing or empty title for the current tab leaves the title bar text as it is.
     * setSelected(true) is what a TextView with marquee ellipsizing needs to start scrolling a
     * long title.
     */
    public void applyTabTitle() {
        String title = tabTitles.get(currentTab);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setSelected(true);
        }
    }

    /**
     * Top bar taps turn into configured action codes, which the controller carries out against the
     * visible tab's fragment.
     */
    @Override
    public void leftClick() {
        uiController.onClickEvent(getCurrentFragment(), ContentValue.topLeftClick);
    }

    @Override
    public void leftClick2() {
        uiController.onClickEvent(getCurrentFragment(), ContentValue.topLeftClick2);
    }

    /**
     * Delivered on the main thread. Only the visible tab is told about the network change; hidden
     * tabs receive nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netState(NetEvent event) {
        if (currentTab == 0) {
            firstTabFragment.onNetStateChanged(event);
        } else if (currentTab == 1) {
            secondTabFragment.onNetStateChanged(event);
        } else if (currentTab == 2) {
            thirdTabFragment.onNetStateChanged(event);
        } else if (currentTab == 3) {
            fourthTabFragment.onNetStateChanged(event);
        } else if (currentTab == 4) {
            fifthTabFragment.onNetStateChanged(event);
        }
    }

    /**
     * The controller sees every result first; then only the visible tab's fragment gets it,
     * whichever tab started the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiController.handleActivityResult(requestCode, resultCode, data);
        if (currentTab == 0) {
            firstTabFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentTab == 1) {
            secondTabFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentTab == 2) {
            thirdTabFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentTab == 3) {
            fourthTabFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentTab == 4) {
            fifthTabFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The recorded audio goes to whichever tab is visible when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRecordFinished(AudioInfo info) {
        getCurrentFragment().onAudioRecordFinished(info);
    }

    /**
     * Each drawer action closes the drawer after triggering its action. The drawer's refresh row
     * sends the same bottomTool3Click code as the tool bar's refresh icon, so both behave alike.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_drawer_share:
                uiController.shareCurrentPage(getCurrentFragment());
                drawerLayout.closeDrawer(rl_drawer_container);
                break;
            case R.id.ll_drawer_refresh:
                uiController.onClickEvent(getCurrentFragment(), ContentValue.bottomTool3Click);
                drawerLayout.closeDrawer(rl_drawer_container);
                break;
            case R.id.ll_drawer_sweep:
                uiController.openScanner();
                drawerLayout.closeDrawer(rl_drawer_container);
                break;
            case R.id.ll_drawer_clean:
                uiController.confirmClearCache();
                drawerLayout.closeDrawer(rl_drawer_container);
                break;
            case R.id.ll_drawer_exit:
                uiController.confirmExit();
                drawerLayout.closeDrawer(rl_drawer_container);
                break;
            case R.id.iv_tool_goBack:
                // The five tool icons map in order to bottomTool1Click through bottomTool5Click,
                // each applied to the visible fragment.
                uiController.onClickEvent(getCurrentFragment(), ContentValue.bottomTool1Click);
                break;
            case R.id.iv_tool_goForward:
                uiController.onClickEvent(getCurrentFragment(), ContentValue.bottomTool2Click);
                break;
            case R.id.iv_tool_refresh:
                uiController.onClickEvent(getCurrentFragment(), ContentValue.bottomTool3Click);
                break;
            case R.id.iv_tool_clean:
                uiController.onClickEvent(getCurrentFragment(), ContentValue.bottomTool4Click);
                break;
            case R.id.iv_tool_home:
                uiController.onClickEvent(getCurrentFragment(), ContentValue.bottomTool5Click);
                break;
            case R.id.btn_function:
                uiController.showFunctionPanel();
                break;
        }
    }

    /**
     * Closes any open share board when the configuration changes, for example on rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        uiController.closeShareBoard();
    }

    @Override
    protected void onDestroy() {
        // The share SDK's handle for this activity is released after the base teardown has run.
        super.onDestroy();
        UMShareAPI.get(activity).release();
    }

    /**
     * For tabs 0–4, the fragment's return value is final, so back-key and other key handling is
     * left entirely to the visible page. super.onKeyDown is reached only when currentTab is
     * outside 0–4.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentTab == 0) {
            return firstTabFragment.onKeyDown(keyCode, event);
        } else if (currentTab == 1) {
            return secondTabFragment.onKeyDown(keyCode, event);
        } else if (currentTab == 2) {
            return thirdTabFragment.onKeyDown(keyCode, event);
        } else if (currentTab == 3) {
            return fourthTabFragment.onKeyDown(keyCode, event);
        } else if (currentTab == 4) {
            return fifthTabFragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reaching the running activity is handed only to the visible tab's fragment.
        super.onNewIntent(intent);
        if (currentTab == 0) {
            firstTabFragment.onNewIntent(intent);
        } else if (currentTab == 1) {
            secondTabFragment.onNewIntent(intent);
        } else if (currentTab == 2) {
            thirdTabFragment.onNewIntent(intent);
        } else if (currentTab == 3) {
            fourthTabFragment.onNewIntent(intent);
        } else if (currentTab == 4) {
            fifthTabFragment.onNewIntent(intent);
        }
    }

    /**
     * eventType 0 returns to the first tab. Type 1 saves a screenshot of the whole current page and
     * type 2 of its visible area. Type 3 opens the share board with the event's data. Any other type
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsgEvent(MsgEvent event) {
        // The type-to-argument mapping is crossed over: type 1 passes 1 to saveScreenshot, and
        // type 2 passes 0.
        switch (event.eventType) {
            case 0:
                switchTab(0);
                break;
            case 1:
                getCurrentFragment().saveScreenshot(1);
                break;
            case 2:
                getCurrentFragment().saveScreenshot(0);
                break;
            case 3:
                uiController.setupShareBoard(false, event);
                break;
        }
    }

    /**
     * The three right-side slots each forward their own configured action code against the visible
     * fragment.
     */
    @Override
    public void rightClick() {
        uiController.onClickEvent(getCurrentFragment(), ContentValue.topRightClick);
    }

    @Override
    public void rightClick2() {
        uiController.onClickEvent(getCurrentFragment(), ContentValue.topRightClick2);
    }

    @Override
    public void rightClick3() {
        uiController.onClickEvent(getCurrentFragment(), ContentValue.topRightClick3);
    }

    /**
     * Updates currentTab and the title, then in one transaction hides every created tab and shows
     * or adds the chosen one. It also recolours the bar. The URL only matters when the fragment is
     * created; an existing tab keeps the page it was first given.
     */
    private void switchTab(int position) {
        // 设置当前tab
        currentTab = position;
        // 未设置应用标题时显示当前tab的标题
        if (TextUtils.isEmpty(ContentValue.appNameTitle)) {
            // Reads the title stored earlier for the new index, so returning to a tab restores the
            // title that tab last set.
            applyTabTitle();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        updateTabIconColors(position);
        // 切换fragment
        BottomTab bottomTab;
        // With the tab bar on, a position inside the configured list uses that entry's URL;
        // otherwise it falls back to hostUrl. For example, with three tabs configured, position 4
        // loads hostUrl. With the tab bar off, every tab loads hostUrl.
        if (ContentValue.showBottomTabBar) {
            if (position < ContentValue.tabs.size()) {
                bottomTab = ContentValue.tabs.get(position);
            } else {
                bottomTab = new BottomTab();
                bottomTab.url = ContentValue.hostUrl;
            }
        } else {
            bottomTab = new BottomTab();
            bottomTab.url = ContentValue.hostUrl;
        }
        // Positions other than 0–4 add or show nothing, so the container ends with every tab
        // hidden.
        switch (position) {
            case 0:
                if (firstTabFragment == null) {
                    firstTabFragment = WebPageFragment.newInstance(bottomTab.url);
                    transaction.add(R.id.fl_content, firstTabFragment);
                } else {
                    transaction.show(firstTabFragment);
                }
                break;
            case 1:
                if (secondTabFragment == null) {
                    secondTabFragment = WebPageFragment.newInstance(bottomTab.url);
                    transaction.add(R.id.fl_content, secondTabFragment);
                } else {
                    transaction.show(secondTabFragment);
                }
                break;
            case 2:
                if (thirdTabFragment == null) {
                    thirdTabFragment = WebPageFragment.newInstance(bottomTab.url);
                    transaction.add(R.id.fl_content, thirdTabFragment);
                } else {
                    transaction.show(thirdTabFragment);
                }
                break;
            case 3:
                if (fourthTabFragment == null) {
                    fourthTabFragment = WebPageFragment.newInstance(bottomTab.url);
                    transaction.add(R.id.fl_content, fourthTabFragment);
                } else {
                    transaction.show(fourthTabFragment);
                }
                break;
            case 4:
                if (fifthTabFragment == null) {
                    fifthTabFragment = WebPageFragment.newInstance(bottomTab.url);
                    transaction.add(R.id.fl_content, fifthTabFragment);
                } else {
                    transaction.show(fifthTabFragment);
                }
                break;
        }
        // Committing with state loss allowed means a switch made after the activity's state has
        // been saved does not throw, although that change may not survive a recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 设置tab的图片颜色
     */
    private void updateTabIconColors(int position) {
        switch (position) {
            case 0:
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontSelectColor, bottomTabIcon1);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon2);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon3);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon4);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon5);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontSelectColor, bottomTabText1);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText2);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText3);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText4);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText5);
                break;
            case 1:
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon1);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontSelectColor, bottomTabIcon2);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon3);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon4);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon5);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText1);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontSelectColor, bottomTabText2);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText3);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText4);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText5);
                break;
            case 2:
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon1);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon2);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontSelectColor, bottomTabIcon3);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon4);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon5);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText1);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText2);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontSelectColor, bottomTabText3);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText4);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText5);
                break;
            case 3:
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon1);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon2);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon3);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontSelectColor, bottomTabIcon4);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon5);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText1);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText2);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText3);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontSelectColor, bottomTabText4);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText5);
                break;
            case 4:
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon1);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon2);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon3);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon4);
                AppUtils.setImageTint(ContentValue.bottomBarTabIconFontSelectColor, bottomTabIcon5);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText1);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText2);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText3);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText4);
                AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontSelectColor, bottomTabText5);
                break;
        }
    }

    /**
     * Only tabs that exist are hidden. switchTab then shows or adds the chosen tab in the same
     * transaction, so the screen never shows two tabs at once.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (firstTabFragment != null) {
            transaction.hide(firstTabFragment);
        }
        if (secondTabFragment != null) {
            transaction.hide(secondTabFragment);
        }
        if (thirdTabFragment != null) {
            transaction.hide(thirdTabFragment);
        }
        if (fourthTabFragment != null) {
            transaction.hide(fourthTabFragment);
        }
        if (fifthTabFragment != null) {
            transaction.hide(fifthTabFragment);
        }
    }

    /**
     * Stores the title under the tab that is visible now, without changing the title bar; it is
     * shown the next time applyTabTitle runs for that tab.
     */
    public void setTabTitle(String title) {
        tabTitles.put(currentTab, title);
    }
}
