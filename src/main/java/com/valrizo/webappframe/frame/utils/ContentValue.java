package com.valrizo.webappframe.frame.utils;

import android.os.Environment;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.BottomTab;
import com.valrizo.webappframe.frame.model.DrawerMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置：默认值在这里，PluginConfigLoader 启动时按 res/raw/plugin.json 覆盖
 */

public class ContentValue {
    // ---- 没有配置项的常量 ----
    /** 应用显示的网站 */
    public static String hostUrl = "https://www.example.com/";
    public static boolean showAdvPage = false;
    public static int advTime = 3;
    /** 1 用 Glide 加载启动图，其它直接 setImageResource */
    public static int splashType = 0;
    public static int splashImgId = R.drawable.img_splash;
    public static int appIcon = R.mipmap.ic_launcher;
    public static int appAppName = R.string.app_name;
    public static int shareThumbResId = R.drawable.img_share_thumb;
    /** 按钮动作：1 返回(无历史时退出) 2 扫一扫 3 首页 4 分享 5 后退 6 前进 7 刷新 8 清除缓存 9 退出 */
    public static int topLeftClick = 1;
    public static int topLeftClick2 = 2;
    public static int topRightClick = 3;
    public static int topRightClick2 = 4;
    public static int topRightClick3 = 7;
    public static int bottomTool1Click = 5;
    public static int bottomTool2Click = 6;
    public static int bottomTool3Click = 7;
    public static int bottomTool4Click = 8;
    public static int bottomTool5Click = 3;
    public static boolean showFloatPanel = true;
    public static boolean showCaptureItem = true;
    public static boolean showRecordItem = true;
    public static boolean showFileItem = true;
    public static boolean userAgreement = true;
    public static boolean enableLocate = true;
    public static boolean enableOpenNewPage = false;
    public static boolean immerseStatusBar = false;

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WebAppFrame/";
    public static String IMAGE_PATH = ROOT + "image/";
    public static String PRIVATE_IMAGE_PATH = ROOT + ".private/";
    public static String VIDEO = ROOT + "video/";
    public static String DOWNLOAD_PATH = ROOT + "download/";
    public static String CACHE = ROOT + "cache/";
    public static String LOG_PATH = ROOT + "log/";

    // ---- plugin.json ----
    public static boolean enablePullRefresh = false;
    public static int splashTime = 0;
    public static int vertical_type = 2;
    /** 1 系统 WebView，2 腾讯 X5 */
    public static int webKernel = 1;
    public static boolean requestAppEndTime = false;
    public static String app_time_url = "";
    public static String appId = "";
    public static String appName = "";
    public static boolean clearCacheBeforeLoad = false;

    public static boolean showTopBar = true;
    public static boolean fullScreen = false;
    public static String appNameTitle = "";
    public static boolean showWebTitle = false;
    public static boolean showTopBack = false;
    public static boolean showTopSweep = false;
    public static boolean showTopHome = false;
    public static boolean showTopShare = false;
    public static boolean showTopRefresh = false;
    public static String systemStatusBarColor = "#1E88E5";
    public static boolean statusBarDarkFont = false;
    public static String topBarColor = "#1E88E5";
    public static String topBarIconFontColor = "#FFFFFF";

    public static boolean hasDrawer = false;
    public static boolean showDrawerHeadImg = false;
    public static String headFontColor = "#FFFFFF";
    /** 1 headBackground 是颜色，其它是图片地址 */
    public static int headImgType = 1;
    public static String headBackground = "#1E88E5";
    public static String sideMenuBackgroundColor = "#FFFFFF";
    public static String sideMenuIconColor = "#757575";
    public static String sideMenuFontColor = "#333333";
    public static List<DrawerMenu> customMenuList = new ArrayList<>();
    public static boolean showDrawerShare = false;
    public static boolean showDrawerRefresh = false;
    public static boolean showDrawerClean = false;
    public static boolean showDrawerSweep = false;
    public static boolean showDrawerExit = false;

    public static String navigationBarColor = "#000000";
    public static boolean navigationBarDarkIcon = false;
    public static boolean enableSysScreenshot = true;

    public static boolean enableWebScreenshot = false;
    /** 0 整个网页截屏，其它可视区域截屏 */
    public static int screenShotType = 0;
    public static int afterScreenshot = 0;
    public static boolean enableLongClickCopyText = false;
    public static boolean enableLongClickCopyLink = false;
    public static boolean enableShareWebLink = false;
    public static boolean enableSaveImg = false;
    public static boolean enableCopyImgLink = false;
    public static boolean enableShareWebImg = false;
    public static boolean enableIdentifyQRCode = false;
    public static boolean enableOpenLinkQRCode = false;
    public static boolean enableWebPageLongClickDialog = false;

    public static boolean showGuidePage = false;
    public static List<String> guidePageUrl = new ArrayList<>();
    public static int guidePageVersion = 0;

    public static boolean showBottomTabBar = false;
    /** 0 图标+文字 1 图标 2 文字 */
    public static int tabShowType = 0;
    public static String bottomLineColor = "#E0E0E0";
    public static String bottomBarTabColor = "#FFFFFF";
    public static String bottomBarTabIconFontColor = "#757575";
    public static String bottomBarTabIconFontSelectColor = "#1E88E5";
    public static List<BottomTab> tabs = new ArrayList<>();
    public static int tabNum = 1;
    public static int mainTabPosition = 0;

    public static boolean showBottomToolBar = false;
    public static boolean showBottomToolGoBack = false;
    public static boolean showBottomToolForward = false;
    public static boolean showBottomToolFresh = false;
    public static boolean showBottomToolClean = false;
    public static boolean showBottomToolHome = false;
    public static String bottomToolLineColor = "#E0E0E0";
    public static String bottomToolBarColor = "#FFFFFF";
    public static String bottomToolBarIconColor = "#757575";

    public static boolean enableSweep = false;
    public static String appendUA = "";
    public static String replaceUA = "";
    public static boolean showNetErrorTip = false;
    public static boolean disableLoadAnim = false;
    public static boolean showProgress = true;
    public static boolean showAnim = false;
    public static int animStyle = 0;
    public static boolean enableScreenOnLight = false;
    public static boolean enableChooseContact = false;

    public static boolean enableKeyBack = true;
    /** 0 有历史后退否则再按一次退出，1 有历史后退否则确认退出，2 再按一次退出，其它确认退出 */
    public static int backType = 0;
    public static boolean backExitDialogTip = true;
    /** 0 结束进程，其它回到桌面 */
    public static int exitAppType = 0;

    public static boolean imgPreviewShowSaveBtn = true;
    public static boolean imgPreviewShowShareBtn = true;
    public static int imgPreviewScreenDirection = 2;
    public static boolean enableFilePreview = false;
    public static boolean showFileShare = false;
    public static boolean enableAppJump = false;

    public static boolean UMENG_WXShare = false;
    public static boolean UMENG_QQShare = false;
    public static boolean enableWXLogin = false;
    public static boolean enableQQLogin = false;
    public static String wx_appid = "";
    public static String wx_secret = "";
    public static String qq_appid = "";
    public static String qq_key = "";
    /** 1 系统分享，其它友盟分享面板 */
    public static int shareType = 1;
    public static String umeng_key = "";
}
