/*
 * Applies the static settings in ContentValue to the main screen and handles its actions. The
 * apply* methods show, hide, color and fill the top bar, bottom tab bar, tool bar, drawer and
 * floating button, and keep the drawer views for openDrawer. onClickEvent handles scan, home,
 * share, cache-clear and exit codes itself and passes every other code to the WebPageFragment.
 * Sharing uses either the system share sheet or a UMeng board that is rebuilt each time it opens.
 * openScanner and handleActivityResult share request code 4, so the two must change together.
 */
package com.valrizo.webappframe.ui.actions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.adapter.FunctionPanelAdapter;
import com.valrizo.webappframe.frame.model.BottomTab;
import com.valrizo.webappframe.frame.model.DrawerMenu;
import com.valrizo.webappframe.frame.model.FunctionPanel;
import com.valrizo.webappframe.frame.model.MsgEvent;
import com.valrizo.webappframe.frame.ui.button.DragFloatActionButton;
import com.valrizo.webappframe.frame.utils.ActionUtils;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.OkGoHttpUtil;
import com.valrizo.webappframe.frame.utils.PermissionUtil;
import com.valrizo.webappframe.ui.MainActivity;
import com.valrizo.webappframe.ui.fragment.WebPageFragment;
import com.bumptech.glide.Glide;
import com.common.zxing.CaptureActivity;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no settings of its own: every decision is read from static ContentValue fields at call
 * time, so changing a setting and calling the matching apply method again refreshes that part of
 * the screen.
 */
public class MainUiController {

    /**
     * Host activity used for dialogs, toasts, Glide, intents and the window. It is
     * package-private, set once by create, and read by the helper listener classes that receive
     * this controller.
     */
    MainActivity activity;

    /**
     * Stays null until initShareListener runs.
     */
    ShareListener shareListener;

    /**
     * The share board currently in use. setupShareBoard replaces it on each opening, so
     * closeShareBoard only closes the most recently built board.
     */
    private ShareAction shareAction;


    /**
     * Set by applyDrawer and null until it runs, so openDrawer must not be reached with hasDrawer
     * true before applyDrawer has been called.
     */
    private DrawerLayout drawerLayout;
    private RelativeLayout drawerContainer;

    public void initShareListener() {
        shareListener = new ShareListener();
    }

    /**
     * This is the only setup path. It binds the activity and creates the first ShareAction;
     * setupShareBoard replaces it with a fresh one for every share board opened later.
     */
    public static MainUiController create(MainActivity activity) {
        MainUiController controller = new MainUiController();
        controller.activity = activity;
        controller.shareAction = new ShareAction(activity);
        return controller;
    }

    /**
     * When backExitDialogTip is on, a centered exit confirmation dialog is shown and the decision
     * is left to ExitAppDialogListener. Otherwise the app exits at once by the route exitApp
     * picks.
     */
    public void confirmExit() {
        if (ContentValue.backExitDialogTip) {
            AppUtils.showConfirmDialog(activity, "确定要退出APP吗？", Gravity.CENTER, new ExitAppDialogListener(this));
        } else {
            exitApp();
        }
    }

    /**
     * Type 0 finishes the activity and then ends the whole process with System.exit(0), so code
     * after this call does not run. Any other exitAppType value only sends a HOME intent, which
     * brings up the launcher and leaves the activity and process alive in the background.
     */
    final void exitApp() {
        if (ContentValue.exitAppType == 0) {
            activity.finish();
            System.exit(0);
        } else {
            Intent launcherIntent = new Intent();
            launcherIntent.setAction(Intent.ACTION_MAIN);
            launcherIntent.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(launcherIntent);
        }

    }


    /**
     * Builds a fresh list on every call, so the panel grid never shares item objects between
     * openings. List order sets grid order, and the type codes do not follow it: copy link (type
     * 7) sits before exit (type 6), so a new item must be given its own code rather than one
     * inferred from its position.
     */
    private List<FunctionPanel> buildFunctionPanels() {
        List<FunctionPanel> panels = new ArrayList<>();
        FunctionPanel item1 = new FunctionPanel();
        item1.functionName = "回到首页";
        item1.iconResId = R.drawable.icon_panel_home;
        item1.functionType = 0;
        panels.add(item1);

        FunctionPanel item2 = new FunctionPanel();
        item2.functionName = "后退";
        item2.iconResId = R.drawable.icon_panel_back;
        item2.functionType = 1;
        panels.add(item2);

        FunctionPanel item3 = new FunctionPanel();
        item3.functionName = "前进";
        item3.iconResId = R.drawable.icon_panel_forward;
        item3.functionType = 2;
        panels.add(item3);

        FunctionPanel item4 = new FunctionPanel();
        item4.functionName = "刷新";
        item4.iconResId = R.drawable.icon_panel_refresh;
        item4.functionType = 3;
        panels.add(item4);

        FunctionPanel item5 = new FunctionPanel();
        item5.functionName = "分享";
        item5.iconResId = R.drawable.icon_panel_share;
        item5.functionType = 4;
        panels.add(item5);


        FunctionPanel item6 = new FunctionPanel();
        item6.functionName = "清理";
        item6.iconResId = R.drawable.icon_panel_clean;
        item6.functionType = 5;
        panels.add(item6);

        FunctionPanel item7 = new FunctionPanel();
        item7.functionName = "复制链接";
        item7.iconResId = R.drawable.icon_panel_copylink;
        item7.functionType = 7;
        panels.add(item7);

        FunctionPanel item8 = new FunctionPanel();
        item8.functionName = "退出";
        item8.iconResId = R.drawable.icon_panel_exit;
        item8.functionType = 6;
        panels.add(item8);

        return panels;
    }


    /**
     * Closes the board held in shareAction, which after any setupShareBoard call is the last one
     * opened, not necessarily the first one built in create.
     */
    public void closeShareBoard() {
        shareAction.close();
    }

    /**
     * The loading dialog is shown before the work starts and handed to ClearAppCacheTask along
     * with the WebViews. Exactly one WebView is created: webKernel 1 gives a platform
     * android.webkit.WebView and leaves the X5 one null, and any other value gives an X5 WebView
     * and leaves the platform one null. The task must cope with either argument being null.
     */
    final void clearCache() {

        final AlertDialog loadingDialog = AppUtils.showProgressLoadingDialog(activity, "清理中...");
        WebView x5WebView;
        android.webkit.WebView systemWebView = null;
        if (ContentValue.webKernel == 1) {
            systemWebView = new android.webkit.WebView(activity);
            x5WebView = null;
        } else {
            x5WebView = new WebView(activity);
        }
        new ClearAppCacheTask(this, loadingDialog, systemWebView, x5WebView).execute();



    }

    /**
     * Clearing starts only after the user confirms. ClearAppCacheDialogListener receives this
     * controller to act on the answer.
     */
    public void confirmClearCache() {
        AppUtils.showConfirmDialog(activity, "确定要清理缓存吗？", Gravity.CENTER, new ClearAppCacheDialogListener(this));
    }

    /**
     * Does nothing when hasDrawer is false, which matches applyDrawer locking the drawer closed
     * and hiding its container in that case.
     */
    public void openDrawer() {
        if (ContentValue.hasDrawer) {
            drawerLayout.openDrawer(drawerContainer);
        }
    }

    /**
     * The dialog is created first so the GridView can be found inside its inflated layout. The
     * item listener is given the dialog too, so it can act on the panel that was clicked.
     */
    public void showFunctionPanel() {

        AlertDialog panelDialog = AppUtils.showCustomDialog(activity, R.layout.layout_float_funtion_panel,true);
        GridView gv_function_panel = panelDialog.findViewById(R.id.gv_function_panel);
        List<FunctionPanel> panelList = buildFunctionPanels();

        FunctionPanelAdapter funtionPanelAdapter = new FunctionPanelAdapter(panelList, activity);
        gv_function_panel.setAdapter(funtionPanelAdapter);

        gv_function_panel.setOnItemClickListener(new FunctionPanelItemListener(this, panelDialog));



    }

    /**
     * Request code 4 is the code handleActivityResult checks to pick up the scan text. Without
     * camera permission this call only requests it and does not open the scanner in the same call,
     * so the user has to trigger the scan again after granting.
     */
    public void openScanner() {
        if (PermissionUtil.hasCameraPermission(activity)) {
            AppUtils.startActivityForResultByClass(activity, CaptureActivity.class, 4);
        } else {
            PermissionUtil.requestPermissions(activity, Manifest.permission.CAMERA);
        }
    }

    /**
     * Window flag and placeholder view are always set together. In full screen the system status
     * bar is hidden and the placeholder is GONE. Otherwise the flag is cleared and the placeholder
     * shown, so content does not move when the setting is switched back.
     */
    public void initSystemStatusBar(View systemStatusBar) {
        //设置系统全屏
        if (ContentValue.fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            systemStatusBar.setVisibility(View.GONE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            systemStatusBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The codes match the index table in setIconAndText: 2 scan, 3 home, 4 share, 8 clear cache, 9
     * exit are handled here, and anything else (for example 5 go back) goes to
     * webPageFragment.onClickEvent. For home with tabNum 1 the fragment reloads its page directly.
     * With several tabs a MsgEvent(0, "", 2) is posted on the default EventBus instead, so
     * subscribers handle it.
     */
    public void onClickEvent(WebPageFragment webPageFragment, int action) {
        if (action == 2 || action == 3 || action == 4 || action == 8 || action == 9) {
            if (action == 2) {
                openScanner();
            } else if (action == 3) {
                if (ContentValue.tabNum == 1) {
                    webPageFragment.loadPageUrl();
                } else {
                    EventBus.getDefault().post(new MsgEvent(0, "", 2));
                }

            } else if (action == 4) {
                shareCurrentPage(webPageFragment);
            } else if (action == 8) {
                confirmClearCache();
            } else {
                confirmExit();
            }
        } else {
            webPageFragment.onClickEvent(action);
        }

    }

    /**
     * Sends only app_id as form data, asynchronously, to app_time_url. The reply is handled by
     * ServerMessageCallback, which gets this controller, so nothing here waits for the server.
     */
    public void reportAppTime() {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("app_id", ContentValue.appId);
        OkGoHttpUtil.getInstance().asyncPost(ContentValue.app_time_url, requestData, new ServerMessageCallback(this));
    }

    public void setupShareBoard(boolean toCopylink, MsgEvent msgEvent) {
        // The share board is configured and opened only if copy-link is requested or at least one
        // share platform is enabled. Each board starts from a fresh ShareAction, so buttons added
        // for an earlier board are not carried over.
        if (toCopylink || ContentValue.UMENG_WXShare || ContentValue.UMENG_QQShare) {
            shareAction = new ShareAction(activity);
            // Both platforms enabled gives four targets, and one enabled gives its own pair. When
            // only toCopylink is true, setDisplayList is never called and the board is built from
            // the copy-link button alone.
            if (ContentValue.UMENG_WXShare && ContentValue.UMENG_QQShare) {
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
            } else {
                if (ContentValue.UMENG_WXShare) {
                    shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (ContentValue.UMENG_QQShare) {
                    shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
                }
            }

            // The label and icon name strings are passed as the library expects.
            // ShareBoardCallback receives the MsgEvent and this controller to handle a tap on any
            // board entry, including this custom one.
            if (toCopylink) {
                shareAction.addButton("复制链接", "复制链接", "umeng_socialize_copyurl", "umeng_socialize_copyurl");
            }

            shareAction.setShareboardclickCallback(new ShareBoardCallback(this, msgEvent));
            shareAction.open();
        }
    }

    /**
     * Index 1 to 9 picks a drawable and label, the same numbering onClickEvent uses for actions.
     * Any other index matches no case and leaves both views untouched, showing whatever they held
     * before.
     */
    public void setIconAndText(ImageView iconView, TextView textView, int index) {
        switch (index) {
            case 1:
                iconView.setImageResource(R.drawable.icon_back);
                textView.setText("返回");
                break;
            case 2:
                iconView.setImageResource(R.drawable.icon_sweep);
                textView.setText("扫一扫");
                break;
            case 3:
                iconView.setImageResource(R.drawable.icon_home);
                textView.setText("首页");
                break;
            case 4:
                iconView.setImageResource(R.drawable.icon_share);
                textView.setText("分享");
                break;
            case 5:
                iconView.setImageResource(R.drawable.icon_go_back);
                textView.setText("回退");
                break;
            case 6:
                iconView.setImageResource(R.drawable.icon_go_forward);
                textView.setText("前进");
                break;
            case 7:
                iconView.setImageResource(R.drawable.icon_refresh);
                textView.setText("刷新");
                break;
            case 8:
                iconView.setImageResource(R.drawable.icon_clean);
                textView.setText("清空缓存");
                break;
            case 9:
                iconView.setImageResource(R.drawable.icon_exit);
                textView.setText("退出");
                break;
        }
    }

    /**
     * Uses the same index-to-drawable table as setIconAndText without touching any text, so the
     * two switches must be kept in step when an index is added or changed.
     */
    public void setToolbarIcon(ImageView iconView, int index) {
        switch (index) {
            case 1:
                iconView.setImageResource(R.drawable.icon_back);
                break;
            case 2:
                iconView.setImageResource(R.drawable.icon_sweep);
                break;
            case 3:
                iconView.setImageResource(R.drawable.icon_home);
                break;
            case 4:
                iconView.setImageResource(R.drawable.icon_share);
                break;
            case 5:
                iconView.setImageResource(R.drawable.icon_go_back);
                break;
            case 6:
                iconView.setImageResource(R.drawable.icon_go_forward);
                break;
            case 7:
                iconView.setImageResource(R.drawable.icon_refresh);
                break;
            case 8:
                iconView.setImageResource(R.drawable.icon_clean);
                break;
            case 9:
                iconView.setImageResource(R.drawable.icon_exit);
                break;
        }
    }

    /**
     * topBarColor must be a string Color.parseColor accepts, such as "#RRGGBB". Otherwise parsing
     * throws IllegalArgumentException before any child visibility is set. Each child is set
     * VISIBLE or GONE explicitly, so calling this again after a settings change fully refreshes
     * the bar.
     */
    public void applyTopBar(LinearLayout ll_top_bar, RelativeLayout top_back, RelativeLayout top_toSweep, RelativeLayout top_home, RelativeLayout top_share, RelativeLayout top_refresh) {

        if (ContentValue.showTopBar) {
            ll_top_bar.setVisibility(View.VISIBLE);
            ll_top_bar.setBackgroundColor(Color.parseColor(ContentValue.topBarColor));
            if (ContentValue.showTopBack) {
                top_back.setVisibility(View.VISIBLE);
            } else {
                top_back.setVisibility(View.GONE);
            }
            // The scan button shows if either showTopSweep or the general enableSweep switch is
            // on, so turning enableSweep on overrides showTopSweep being off.
            if (ContentValue.showTopSweep || ContentValue.enableSweep) {
                top_toSweep.setVisibility(View.VISIBLE);
            } else {
                top_toSweep.setVisibility(View.GONE);
            }
            if (ContentValue.showTopHome) {
                top_home.setVisibility(View.VISIBLE);
            } else {
                top_home.setVisibility(View.GONE);
            }
            if (ContentValue.showTopShare) {
                top_share.setVisibility(View.VISIBLE);
            } else {
                top_share.setVisibility(View.GONE);
            }

            if (ContentValue.showTopRefresh) {
                top_refresh.setVisibility(View.VISIBLE);
            } else {
                top_refresh.setVisibility(View.GONE);
            }
        } else {
            ll_top_bar.setVisibility(View.GONE);
        }


    }

    /**
     * Shows the first tabNum slots and fills each from ContentValue.tabs in order. For tabNum 3,
     * slots 1 to 3 get tabs.get(0) to tabs.get(2) and slots 4 and 5 are GONE. tabs must hold at
     * least tabNum entries, or get throws IndexOutOfBoundsException. A tabNum outside 1 to 5
     * leaves slot visibility and content as they were.
     */
    public void applyBottomTabBar(View topLineView, LinearLayout ll_bottom_tab_bar_layout, LinearLayout ll_bottom_bar, LinearLayout ll_bottom_bar_1, LinearLayout ll_bottom_bar_2, LinearLayout ll_bottom_bar_3, LinearLayout ll_bottom_bar_4, LinearLayout ll_bottom_bar_5, ImageView iv_bottom_bar_icon_1, ImageView iv_bottom_bar_icon_2, ImageView iv_bottom_bar_icon_3, ImageView iv_bottom_bar_icon_4, ImageView iv_bottom_bar_icon_5, TextView tv_bottom_bar_tv_1, TextView tv_bottom_bar_tv_2, TextView tv_bottom_bar_tv_3, TextView tv_bottom_bar_tv_4, TextView tv_bottom_bar_tv_5) {
        if (ContentValue.showBottomTabBar) {


            ll_bottom_tab_bar_layout.setVisibility(View.VISIBLE);

            // Both color strings are parsed here, so an invalid value throws before any tab is
            // configured.
            topLineView.setBackgroundColor(Color.parseColor(ContentValue.bottomLineColor));
            ll_bottom_bar.setBackgroundColor(Color.parseColor(ContentValue.bottomBarTabColor));


            // tabShowType 0 shows icons and text, 1 shows icons only and 2 shows text only. Any
            // other value changes neither, keeping the views' previous visibility.
            if (ContentValue.tabShowType == 0) {
                iv_bottom_bar_icon_1.setVisibility(View.VISIBLE);
                iv_bottom_bar_icon_2.setVisibility(View.VISIBLE);
                iv_bottom_bar_icon_3.setVisibility(View.VISIBLE);
                iv_bottom_bar_icon_4.setVisibility(View.VISIBLE);
                iv_bottom_bar_icon_5.setVisibility(View.VISIBLE);

                tv_bottom_bar_tv_1.setVisibility(View.VISIBLE);
                tv_bottom_bar_tv_2.setVisibility(View.VISIBLE);
                tv_bottom_bar_tv_3.setVisibility(View.VISIBLE);
                tv_bottom_bar_tv_4.setVisibility(View.VISIBLE);
                tv_bottom_bar_tv_5.setVisibility(View.VISIBLE);
            } else if (ContentValue.tabShowType == 1) {
                iv_bottom_bar_icon_1.setVisibility(View.VISIBLE);
                iv_bottom_bar_icon_2.setVisibility(View.VISIBLE);
                iv_bottom_bar_icon_3.setVisibility(View.VISIBLE);
                iv_bottom_bar_icon_4.setVisibility(View.VISIBLE);
                iv_bottom_bar_icon_5.setVisibility(View.VISIBLE);

                tv_bottom_bar_tv_1.setVisibility(View.GONE);
                tv_bottom_bar_tv_2.setVisibility(View.GONE);
                tv_bottom_bar_tv_3.setVisibility(View.GONE);
                tv_bottom_bar_tv_4.setVisibility(View.GONE);
                tv_bottom_bar_tv_5.setVisibility(View.GONE);
            } else if (ContentValue.tabShowType == 2) {
                iv_bottom_bar_icon_1.setVisibility(View.GONE);
                iv_bottom_bar_icon_2.setVisibility(View.GONE);
                iv_bottom_bar_icon_3.setVisibility(View.GONE);
                iv_bottom_bar_icon_4.setVisibility(View.GONE);
                iv_bottom_bar_icon_5.setVisibility(View.GONE);

                tv_bottom_bar_tv_1.setVisibility(View.VISIBLE);
                tv_bottom_bar_tv_2.setVisibility(View.VISIBLE);
                tv_bottom_bar_tv_3.setVisibility(View.VISIBLE);
                tv_bottom_bar_tv_4.setVisibility(View.VISIBLE);
                tv_bottom_bar_tv_5.setVisibility(View.VISIBLE);
            }

            if (ContentValue.tabNum == 1) {
                ll_bottom_bar_1.setVisibility(View.VISIBLE);
                ll_bottom_bar_2.setVisibility(View.GONE);
                ll_bottom_bar_3.setVisibility(View.GONE);
                ll_bottom_bar_4.setVisibility(View.GONE);
                ll_bottom_bar_5.setVisibility(View.GONE);

                // Glide ties the image load to the activity's lifecycle, and bottomTab.img is
                // passed straight to load, so any source Glide accepts works there.
                BottomTab bottomTab = ContentValue.tabs.get(0);

                tv_bottom_bar_tv_1.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_1);
            } else if (ContentValue.tabNum == 2) {
                ll_bottom_bar_1.setVisibility(View.VISIBLE);
                ll_bottom_bar_2.setVisibility(View.VISIBLE);
                ll_bottom_bar_3.setVisibility(View.GONE);
                ll_bottom_bar_4.setVisibility(View.GONE);
                ll_bottom_bar_5.setVisibility(View.GONE);
                BottomTab bottomTab = ContentValue.tabs.get(0);
                tv_bottom_bar_tv_1.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_1);
                bottomTab = ContentValue.tabs.get(1);
                tv_bottom_bar_tv_2.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_2);

            } else if (ContentValue.tabNum == 3) {
                ll_bottom_bar_1.setVisibility(View.VISIBLE);
                ll_bottom_bar_2.setVisibility(View.VISIBLE);
                ll_bottom_bar_3.setVisibility(View.VISIBLE);
                ll_bottom_bar_4.setVisibility(View.GONE);
                ll_bottom_bar_5.setVisibility(View.GONE);


                BottomTab bottomTab = ContentValue.tabs.get(0);
                tv_bottom_bar_tv_1.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_1);
                bottomTab = ContentValue.tabs.get(1);
                tv_bottom_bar_tv_2.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_2);

                bottomTab = ContentValue.tabs.get(2);
                tv_bottom_bar_tv_3.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_3);


            } else if (ContentValue.tabNum == 4) {
                ll_bottom_bar_1.setVisibility(View.VISIBLE);
                ll_bottom_bar_2.setVisibility(View.VISIBLE);
                ll_bottom_bar_3.setVisibility(View.VISIBLE);
                ll_bottom_bar_4.setVisibility(View.VISIBLE);
                ll_bottom_bar_5.setVisibility(View.GONE);


                BottomTab bottomTab = ContentValue.tabs.get(0);
                tv_bottom_bar_tv_1.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_1);
                bottomTab = ContentValue.tabs.get(1);
                tv_bottom_bar_tv_2.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_2);

                bottomTab = ContentValue.tabs.get(2);
                tv_bottom_bar_tv_3.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_3);

                bottomTab = ContentValue.tabs.get(3);
                tv_bottom_bar_tv_4.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_4);


            } else if (ContentValue.tabNum == 5) {
                ll_bottom_bar_1.setVisibility(View.VISIBLE);
                ll_bottom_bar_2.setVisibility(View.VISIBLE);
                ll_bottom_bar_3.setVisibility(View.VISIBLE);
                ll_bottom_bar_4.setVisibility(View.VISIBLE);
                ll_bottom_bar_5.setVisibility(View.VISIBLE);


                BottomTab bottomTab = ContentValue.tabs.get(0);
                tv_bottom_bar_tv_1.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_1);
                bottomTab = ContentValue.tabs.get(1);
                tv_bottom_bar_tv_2.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_2);

                bottomTab = ContentValue.tabs.get(2);
                tv_bottom_bar_tv_3.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_3);

                bottomTab = ContentValue.tabs.get(3);
                tv_bottom_bar_tv_4.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_4);


                bottomTab = ContentValue.tabs.get(4);
                tv_bottom_bar_tv_5.setText(bottomTab.name);
                Glide.with(activity).load(bottomTab.img).into(iv_bottom_bar_icon_5);

            }

        } else {
            ll_bottom_tab_bar_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The icon tint is applied to all five icons before their visibility is decided, so hidden
     * icons are already tinted if a later call shows them. Color strings must be parseable by
     * Color.parseColor, or it throws.
     */
    public void applyBottomToolBar(LinearLayout ll_bottom_tool_bar_layout, View topLineViewToolBar, LinearLayout ll_bottom_bar_toolbar, ImageView iv_item_go_back, ImageView iv_item_forward, ImageView iv_item_refresh, ImageView iv_item_clean, ImageView iv_item_home) {
        if (ContentValue.showBottomToolBar) {
            ll_bottom_tool_bar_layout.setVisibility(View.VISIBLE);
            ll_bottom_bar_toolbar.setBackgroundColor(Color.parseColor(ContentValue.bottomToolBarColor));
            topLineViewToolBar.setBackgroundColor(Color.parseColor(ContentValue.bottomToolLineColor));
            AppUtils.setImageTint(ContentValue.bottomToolBarIconColor, iv_item_go_back, iv_item_forward, iv_item_refresh, iv_item_clean, iv_item_home);
            if (ContentValue.showBottomToolGoBack) {
                iv_item_go_back.setVisibility(View.VISIBLE);

            } else {
                iv_item_go_back.setVisibility(View.GONE);
            }
            if (ContentValue.showBottomToolForward) {
                iv_item_forward.setVisibility(View.VISIBLE);

            } else {
                iv_item_forward.setVisibility(View.GONE);
            }

            if (ContentValue.showBottomToolFresh) {
                iv_item_refresh.setVisibility(View.VISIBLE);

            } else {
                iv_item_refresh.setVisibility(View.GONE);
            }

            if (ContentValue.showBottomToolClean) {
                iv_item_clean.setVisibility(View.VISIBLE);

            } else {
                iv_item_clean.setVisibility(View.GONE);
            }

            if (ContentValue.showBottomToolHome) {
                iv_item_home.setVisibility(View.VISIBLE);

            } else {
                iv_item_home.setVisibility(View.GONE);
            }
        } else {
            ll_bottom_tool_bar_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The drawer and container are stored before the hasDrawer check so openDrawer has them either
     * way. With hasDrawer false the drawer is locked closed and its container hidden, so a swipe
     * cannot open it and none of the other views are touched.
     */
    public void applyDrawer(DrawerLayout drawer, RelativeLayout drawerContainer, RelativeLayout ll_head_img, ImageView iv_app_head_background, ImageView iv_app_icon, TextView tv_app_name, LinearLayout ll_functions_item_parent, LinearLayout ll_custom_menu, LinearLayout ll_custom_list, LinearLayout ll_function_share, LinearLayout ll_function_refresh, LinearLayout ll_function_clean, LinearLayout ll_function_sweep, LinearLayout ll_function_exit, ImageView iv_item_share, ImageView iv_item_refresh, ImageView iv_item_clean, ImageView iv_item_sweep, ImageView iv_item_exit, TextView tv_item_share, TextView tv_item_refresh, TextView tv_item_clean, TextView tv_item_sweep, TextView tv_item_exit) {

        this.drawerLayout = drawer;
        this.drawerContainer = drawerContainer;
        if (ContentValue.hasDrawer) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerContainer.setVisibility(View.VISIBLE);
            if (ContentValue.showDrawerHeadImg) {
                ll_head_img.setVisibility(View.VISIBLE);
                // headImgType 1 treats headBackground as a color string for Color.parseColor. Any
                // other type passes the same string to Glide as an image source, so the field's
                // format depends on this type.
                if (ContentValue.headImgType == 1) {
                    iv_app_head_background.setBackgroundColor(Color.parseColor(ContentValue.headBackground));
                } else {
                    Glide.with(activity).load(ContentValue.headBackground).into(iv_app_head_background);

                }

                iv_app_icon.setImageResource(ContentValue.appIcon);
                tv_app_name.setText(ContentValue.appAppName);

                AppUtils.setTextColorHex(ContentValue.headFontColor, tv_app_name);
            } else {
                ll_head_img.setVisibility(View.GONE);
            }

            // Tint and text color are applied to the five fixed items up front. Custom rows get
            // the same colors inside the loop, since they are inflated afterwards and this call
            // cannot reach them.
            ll_functions_item_parent.setBackgroundColor(Color.parseColor(ContentValue.sideMenuBackgroundColor));
            AppUtils.setImageTint(ContentValue.sideMenuIconColor, iv_item_share, iv_item_refresh, iv_item_clean, iv_item_sweep, iv_item_exit);
            AppUtils.setTextColorHex(ContentValue.sideMenuFontColor, tv_item_share, tv_item_refresh, tv_item_clean, tv_item_sweep, tv_item_exit);

            List<DrawerMenu> customMenu = ContentValue.customMenuList;

            // An empty customMenuList hides the whole custom section. Rows are appended to
            // whatever ll_custom_list already holds, and it is not cleared here, so each call to
            // applyDrawer adds another full set of rows.
            int customSize = customMenu.size();
            if (customSize > 0) {
                ll_custom_menu.setVisibility(View.VISIBLE);
                for (int i = 0; i < customSize; i++) {
                    // Inflated with a null parent, so the row's root layout params come from
                    // addView below rather than from the layout file's parent.
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_custom_drawer_menu,null);
                    LinearLayout ll_menu = inflate.findViewById(R.id.ll_menu);
                    ImageView iv_icon = inflate.findViewById(R.id.iv_icon);
                    TextView tv_title = inflate.findViewById(R.id.tv_title);

                    DrawerMenu drawerMenu = customMenu.get(i);
                    Glide.with(activity).load(drawerMenu.iconUrl).into(iv_icon);
                    tv_title.setText(drawerMenu.menuTitle);

                    AppUtils.setImageTint(ContentValue.sideMenuIconColor, iv_icon);
                    AppUtils.setTextColorHex(ContentValue.sideMenuFontColor, tv_title);

                    // Each row gets its own listener bound to its DrawerMenu, so a click acts on
                    // that entry and not on a shared index.
                    ll_menu.setOnClickListener(new DrawerMenuClickListener(this, drawerMenu));


                    // Inserting at index i keeps rows in the same order as customMenuList, ahead
                    // of any views already in the list.
                    ll_custom_list.addView(inflate,i);


                }
            } else {
                ll_custom_menu.setVisibility(View.GONE);
            }


            if (ContentValue.showDrawerShare) {
                ll_function_share.setVisibility(View.VISIBLE);

            } else {
                ll_function_share.setVisibility(View.GONE);
            }

            if (ContentValue.showDrawerRefresh) {
                ll_function_refresh.setVisibility(View.VISIBLE);

            } else {
                ll_function_refresh.setVisibility(View.GONE);
            }

            if (ContentValue.showDrawerClean) {
                ll_function_clean.setVisibility(View.VISIBLE);

            } else {
                ll_function_clean.setVisibility(View.GONE);
            }

            // Like the top bar, the drawer's scan item also appears when enableSweep is on, even
            // if showDrawerSweep is off.
            if (ContentValue.showDrawerSweep || ContentValue.enableSweep) {
                ll_function_sweep.setVisibility(View.VISIBLE);

            } else {
                ll_function_sweep.setVisibility(View.GONE);
            }

            if (ContentValue.showDrawerExit) {
                ll_function_exit.setVisibility(View.VISIBLE);

            } else {
                ll_function_exit.setVisibility(View.GONE);
            }
        } else {
            //关闭
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            //关闭
            drawerContainer.setVisibility(View.GONE);
        }
    }

    public void applyFloatButton(DragFloatActionButton dragFloatActionButton) {

        if (ContentValue.showFloatPanel) {
            dragFloatActionButton.setVisibility(View.VISIBLE);
        } else {
            dragFloatActionButton.setVisibility(View.GONE);
        }
    }

    /**
     * shareType 1 hands the current URL to the system share sheet with the action_share string as
     * its title. Any other value opens the UMeng board with the copy-link button added, passing
     * the URL inside a MsgEvent whose first argument is 3, so the board callback has the URL when
     * an entry is tapped.
     */
    public void shareCurrentPage(WebPageFragment webPageFragment) {
        if (ContentValue.shareType == 1) {
            String title = activity.getString(R.string.action_share);
            ActionUtils.shareContent(activity, title, webPageFragment.getCurrentUrl(), null);
        } else {
            setupShareBoard(true, new MsgEvent(3, webPageFragment.getCurrentUrl(), 2));
        }
    }

    /**
     * Every result goes to UMShareAPI first, whatever its request code, so share platforms that
     * return through an activity result are completed. Only a RESULT_OK, non-null result with
     * request code 4 from openScanner is then read. Its "result" extra is copied to the clipboard
     * with a confirmation toast.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 4) {
                    String content = data.getStringExtra("result");
                    AppUtils.copyToClipboard(activity, content, "识别结果已复制到粘贴板");

                }

            }
        }

    }


    /**
     * Turns UMeng share outcomes into short toasts. onStart does nothing.
     */
    class ShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success toasts are skipped for the listed platforms, such as SMS, email and MORE.
            // Every other platform gets a toast naming it, for example "WEIXIN 分享成功啦".
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                && platform != SHARE_MEDIA.EMAIL
                && platform != SHARE_MEDIA.FLICKR
                && platform != SHARE_MEDIA.FOURSQUARE
                && platform != SHARE_MEDIA.TUMBLR
                && platform != SHARE_MEDIA.POCKET
                && platform != SHARE_MEDIA.PINTEREST
                && platform != SHARE_MEDIA.INSTAGRAM
                && platform != SHARE_MEDIA.GOOGLEPLUS
                && platform != SHARE_MEDIA.YNOTE
                && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                && platform != SHARE_MEDIA.EMAIL
                && platform != SHARE_MEDIA.FLICKR
                && platform != SHARE_MEDIA.FOURSQUARE
                && platform != SHARE_MEDIA.TUMBLR
                && platform != SHARE_MEDIA.POCKET
                && platform != SHARE_MEDIA.PINTEREST
                && platform != SHARE_MEDIA.INSTAGRAM
                && platform != SHARE_MEDIA.GOOGLEPLUS
                && platform != SHARE_MEDIA.YNOTE
                && platform != SHARE_MEDIA.EVERNOTE) {
                // A null message gets the generic failure toast. A message containing the 2008
                // error code gets the not-installed toast naming the platform, and any other
                // message gets the generic failure toast.
                if (t.getMessage() != null) {
                    if (t.getMessage().contains("错误码：2008")) {
                        Toast.makeText(activity, "未安装" + platform, Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(activity, platform + " 分享失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, platform + " 分享失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike onResult and onError there is no platform filter here, so a cancel toast
            // appears for every platform, including SMS and email.
            Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
