/*
 * Fills static settings on ContentValue from the JSON resource R.raw.plugin. loadPluginConfig
 * reads the resource into one string, parses it, and walks its top-level sections in a fixed
 * order, mapping optional keys onto ContentValue fields. A key that is absent or empty leaves its
 * field unchanged. A flag is true only for the exact string "1", and numeric settings go through
 * Integer.parseInt. Some fields are derived from others set earlier in the same pass, such as the
 * long-press dialog switch, the login switches and shareType, so section order matters. A single
 * catch covers everything, so the first failure ends the pass and keeps the values already
 * assigned.
 */
package com.valrizo.webappframe.frame.utils;

import android.text.TextUtils;

import com.valrizo.webappframe.MApplication;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.BottomTab;
import com.valrizo.webappframe.frame.model.DrawerMenu;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * plugin配置文件按name转ContentValue有用静态变量
 */

public class PluginConfigLoader {
    /**
     * Static entry point with no return value: its only output is the writes to ContentValue. It
     * takes resources from MApplication.getInstance(), so the application instance must already
     * exist. Code that reads ContentValue before this runs sees the field defaults. The lists in
     * ContentValue are only appended to here and never cleared, so entries from an earlier call
     * stay in place.
     */
    public static void loadPluginConfig(){
        // Everything from opening the resource to the last key sits in this try. A missing
        // resource, malformed JSON, or a non-numeric value reaching Integer.parseInt jumps
        // straight to the catch at the end, skipping every section after the failing one.
        try {
            // 加载配置文件
            StringBuilder builder = new StringBuilder();
            // openRawResource throws Resources.NotFoundException if the id has no resource. That
            // exception is handled by the catch below like any other failure, and then no field is
            // touched.
            InputStream is = MApplication.getInstance().getResources().openRawResource(R.raw.plugin);
            // No charset is passed, so the bytes are decoded with the platform default charset.
            InputStreamReader streamReader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            String line;
            // readLine strips line terminators, so the lines are joined with nothing between them.
            // JSON allows raw line breaks only as whitespace between tokens, so the parsed result
            // is unchanged. For example, a resource holding {, "scan":"1" and } on three lines
            // becomes {"scan":"1"}.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            // Closing the BufferedReader also closes the reader and stream it wraps. The next two
            // calls repeat that on the same objects.
            bufferedReader.close();
            streamReader.close();
            is.close();
            String result = builder.toString();
            // The JSONObject constructor throws JSONException on text that is not a single JSON
            // object, including an empty resource. In that case nothing in ContentValue is
            // assigned.
            JSONObject jsonObject = new JSONObject(result);
            // optString returns an empty string when the key is missing, and converts a non-string
            // value to text. The isEmpty test is therefore what separates "not configured" from a
            // real value. For example, a missing xl_refresh keeps enablePullRefresh's default, "1"
            // sets it true and "0" sets it false.
            String xl_refresh = jsonObject.optString("xl_refresh");
            if(!TextUtils.isEmpty(xl_refresh)){
                // Only the exact string "1" yields true, so "true", "yes" or " 1" all give false.
                // The same rule holds for every flag read below.
                ContentValue.enablePullRefresh = xl_refresh.equals("1");
            }
            String app_adv_time = jsonObject.optString("app_adv_time");
            if(!TextUtils.isEmpty(app_adv_time)){
                // The value must be a whole integer. Something like "3.5" or "3s" throws
                // NumberFormatException and stops the rest of the load, including every section
                // after this one.
                ContentValue.splashTime = Integer.parseInt(app_adv_time);
            }
            String vertical_type = jsonObject.optString("vertical_type");
            if(!TextUtils.isEmpty(vertical_type)){
                ContentValue.vertical_type = Integer.parseInt(vertical_type);
            }
            String nh_x5 = jsonObject.optString("nh_x5");
            if(!TextUtils.isEmpty(nh_x5)){
                // Maps the setting onto two codes: "0" gives webKernel 1, and any other integer,
                // say "1" or "7", gives 2. A non-numeric value throws before the mapping happens.
                ContentValue.webKernel = Integer.parseInt(nh_x5)==0?1:2;
            }
            // optJSONObject yields null when the key is missing or holds something other than an
            // object. Either way the whole end_time group is skipped and its four fields keep
            // their values.
            JSONObject end_time = jsonObject.optJSONObject("end_time");
            if(end_time!=null){
                String end_time_status = end_time.optString("end_time_status");
                if(!TextUtils.isEmpty(end_time_status)){
                    ContentValue.requestAppEndTime = end_time_status.equals("1");
                }
                String end_time_url = end_time.optString("end_time_url");
                if(!TextUtils.isEmpty(end_time_url)){
                    ContentValue.app_time_url = end_time_url;
                }
                // The id and name here are stored only when non-empty. An empty string in the JSON
                // cannot clear a value ContentValue already holds.
                String app_id = end_time.optString("app_id");
                if(!TextUtils.isEmpty(app_id)){
                    ContentValue.appId = app_id;
                }
                String app_name = end_time.optString("app_name");
                if(!TextUtils.isEmpty(app_name)){
                    ContentValue.appName = app_name;
                }
            }
            String cache_admin = jsonObject.optString("cache_admin");
            if(!TextUtils.isEmpty(cache_admin)){
                // Read as a flag like the others. Only "1" sets clearCacheBeforeLoad true.
                ContentValue.clearCacheBeforeLoad = cache_admin.equals("1");
            }
            // ys_title holds four nested groups plus four values at its own level. Each nested
            // group is checked for null on its own, so a missing group leaves only its own fields
            // untouched and the remaining groups are still read.
            JSONObject ys_title = jsonObject.optJSONObject("ys_title");
            if(ys_title!=null){
                // The status group carries two independent switches, the top bar and full screen.
                // Each is applied only when its key is non-empty.
                JSONObject ys_title_status = ys_title.optJSONObject("ys_title_status");
                if(ys_title_status!=null){
                        String ys_title_status_ystitle = ys_title_status.optString("ys_title_status_ystitle");
                        if(!TextUtils.isEmpty(ys_title_status_ystitle)){
                            ContentValue.showTopBar = ys_title_status_ystitle.equals("1");
                        }
                        String ys_fullscreen = ys_title_status.optString("ys_fullscreen");
                        if(!TextUtils.isEmpty(ys_fullscreen)){
                            ContentValue.fullScreen = ys_fullscreen.equals("1");
                        }
                }
                // The preview font value is stored as text in appNameTitle. The preview status is
                // a separate "1" flag.
                JSONObject ys_title_preview = ys_title.optJSONObject("ys_title_preview");
                if(ys_title_preview!=null){
                    String ys_title_preview_font = ys_title_preview.optString("ys_title_preview_font");
                    if(!TextUtils.isEmpty(ys_title_preview_font)){
                        ContentValue.appNameTitle = ys_title_preview_font;
                    }
                    String ys_title_preview_status = ys_title_preview.optString("ys_title_preview_status");
                    if(!TextUtils.isEmpty(ys_title_preview_status)){
                        ContentValue.showWebTitle = ys_title_preview_status.equals("1");
                    }
                }
                // The left-button group covers the back and scan switches, and the right-button
                // group below covers home, share and refresh. All of them follow the same "1"
                // rule.
                JSONObject ys_title_leftbtn = ys_title.optJSONObject("ys_title_leftbtn");
                if(ys_title_leftbtn!=null){
                    String ys_title_leftbtn_return = ys_title_leftbtn.optString("ys_title_leftbtn_return");
                    if(!TextUtils.isEmpty(ys_title_leftbtn_return)){
                        ContentValue.showTopBack = ys_title_leftbtn_return.equals("1");
                    }
                    String ys_title_leftbtn_scan = ys_title_leftbtn.optString("ys_title_leftbtn_scan");
                    if(!TextUtils.isEmpty(ys_title_leftbtn_scan)){
                        ContentValue.showTopSweep = ys_title_leftbtn_scan.equals("1");
                    }
                }
                JSONObject ys_title_rightbtn = ys_title.optJSONObject("ys_title_rightbtn");
                if(ys_title_rightbtn!=null){
                    String ys_title_rightbtn_homepage = ys_title_rightbtn.optString("ys_title_rightbtn_homepage");
                    if(!TextUtils.isEmpty(ys_title_rightbtn_homepage)){
                        ContentValue.showTopHome = ys_title_rightbtn_homepage.equals("1");
                    }
                    String ys_title_rightbtn_share = ys_title_rightbtn.optString("ys_title_rightbtn_share");
                    if(!TextUtils.isEmpty(ys_title_rightbtn_share)){
                        ContentValue.showTopShare = ys_title_rightbtn_share.equals("1");
                    }
                    String ys_title_rightbtn_refresh = ys_title_rightbtn.optString("ys_title_rightbtn_refresh");
                    if(!TextUtils.isEmpty(ys_title_rightbtn_refresh)){
                        ContentValue.showTopRefresh = ys_title_rightbtn_refresh.equals("1");
                    }
                }
                // Color values are copied as given, with no format check. Whatever text is
                // configured reaches ContentValue unchanged.
                String ys_title_status_backgroundcolor = ys_title.optString("ys_title_status_backgroundcolor");
                if(!TextUtils.isEmpty(ys_title_status_backgroundcolor)){
                    ContentValue.systemStatusBarColor = ys_title_status_backgroundcolor;
                }
                String ys_title_status_fontcolor= ys_title.optString("ys_title_status_fontcolor");
                if(!TextUtils.isEmpty(ys_title_status_fontcolor)){
                    // This value is read as a flag, not as a color string. "1" sets
                    // statusBarDarkFont true and any other non-empty value sets it false.
                    ContentValue.statusBarDarkFont = ys_title_status_fontcolor.equals("1");
                }
                String ys_title_title_backgroundcolor = ys_title.optString("ys_title_title_backgroundcolor");
                if(!TextUtils.isEmpty(ys_title_title_backgroundcolor)){
                    ContentValue.topBarColor = ys_title_title_backgroundcolor;
                }
                String ys_title_title_fontcolor = ys_title.optString("ys_title_title_fontcolor");
                if(!TextUtils.isEmpty(ys_title_title_fontcolor)){
                    ContentValue.topBarIconFontColor = ys_title_title_fontcolor;
                }


            }
            // The sidebar section has one top-level switch and two nested groups, the head and the
            // menu. The groups are read even when ch_sidebar_status is not "1", so their fields
            // are filled regardless of hasDrawer.
            JSONObject ch_sidebar = jsonObject.optJSONObject("ch_sidebar");
            if(ch_sidebar!=null){
                String ch_sidebar_status = ch_sidebar.optString("ch_sidebar_status");
                if(!TextUtils.isEmpty(ch_sidebar_status)){
                    ContentValue.hasDrawer = ch_sidebar_status.equals("1");
                }
                // The head group stores a visibility flag, a font color, an integer background
                // type and a background image value. Each is applied only when non-empty.
                JSONObject ch_sidebar_head = ch_sidebar.optJSONObject("ch_sidebar_head");
                if(ch_sidebar_head!=null){
                    String ch_sidebar_head_see = ch_sidebar_head.optString("ch_sidebar_head_see");
                    if(!TextUtils.isEmpty(ch_sidebar_head_see)){
                        ContentValue.showDrawerHeadImg  = ch_sidebar_head_see.equals("1");
                    }
                    String ch_sidebar_head_fontcolor = ch_sidebar_head.optString("ch_sidebar_head_fontcolor");
                    if(!TextUtils.isEmpty(ch_sidebar_head_fontcolor)){
                        ContentValue.headFontColor = ch_sidebar_head_fontcolor;
                    }
                    String ch_sidebar_head_backgroundcss = ch_sidebar_head.optString("ch_sidebar_head_backgroundcss");
                    if(!TextUtils.isEmpty(ch_sidebar_head_backgroundcss)){
                        // Parsed as an integer code. A non-numeric value ends the load here,
                        // before the background image and every menu setting are read.
                        ContentValue.headImgType = Integer.parseInt(ch_sidebar_head_backgroundcss);
                    }
                    String ch_sidebar_head_backgroundimg = ch_sidebar_head.optString("ch_sidebar_head_backgroundimg");
                    if(!TextUtils.isEmpty(ch_sidebar_head_backgroundimg)){
                        ContentValue.headBackground = ch_sidebar_head_backgroundimg;
                    }
                }
                JSONObject ch_sidebar_menu= ch_sidebar.optJSONObject("ch_sidebar_menu");
                if(ch_sidebar_menu!=null){
                    String ch_sidebar_menu_backgroundcolor = ch_sidebar_menu.optString("ch_sidebar_menu_backgroundcolor");
                    if(!TextUtils.isEmpty(ch_sidebar_menu_backgroundcolor)){
                        ContentValue.sideMenuBackgroundColor  = ch_sidebar_menu_backgroundcolor;
                    }
                    String ch_sidebar_menu_iconcolor = ch_sidebar_menu.optString("ch_sidebar_menu_iconcolor");
                    if(!TextUtils.isEmpty(ch_sidebar_menu_iconcolor)){
                        ContentValue.sideMenuIconColor  = ch_sidebar_menu_iconcolor;
                    }
                    String ch_sidebar_menu_fontcolor = ch_sidebar_menu.optString("ch_sidebar_menu_fontcolor");
                    if(!TextUtils.isEmpty(ch_sidebar_menu_fontcolor)){
                        ContentValue.sideMenuFontColor  = ch_sidebar_menu_fontcolor;
                    }
                    // Each array element becomes one DrawerMenu, but only if all four of its
                    // fields are non-empty. Elements that are not objects, or that lack a field,
                    // are dropped without affecting the rest. For example, with three entries
                    // where the second lacks a target, two menus are appended in array order.
                    JSONArray ch_sidebar_menu_custom = ch_sidebar_menu.optJSONArray("ch_sidebar_menu_custom");
                    if(ch_sidebar_menu_custom!=null){
                        int len = ch_sidebar_menu_custom.length();
                        for(int i=0; i<len; i++){
                            JSONObject ch_sidebar_menu_custom_obj = ch_sidebar_menu_custom.optJSONObject(i);
                            if(ch_sidebar_menu_custom_obj!=null){
                                String ch_sidebar_menu_custom_icon = ch_sidebar_menu_custom_obj.optString("ch_sidebar_menu_custom_icon");
                                String ch_sidebar_menu_custom_title = ch_sidebar_menu_custom_obj.optString("ch_sidebar_menu_custom_title");
                                String ch_sidebar_menu_custom_action = ch_sidebar_menu_custom_obj.optString("ch_sidebar_menu_custom_action");
                                String ch_sidebar_menu_custom_target = ch_sidebar_menu_custom_obj.optString("ch_sidebar_menu_custom_target");
                                // A new list is made per element, so it holds at most one menu.
                                // Menus reach ContentValue one at a time, as each element passes
                                // the check.
                                List<DrawerMenu> custom_menu_tmp = new ArrayList<>();
                                if(!TextUtils.isEmpty(ch_sidebar_menu_custom_icon)&& !TextUtils.isEmpty(ch_sidebar_menu_custom_title) && !TextUtils.isEmpty(ch_sidebar_menu_custom_action)
                                        && !TextUtils.isEmpty(ch_sidebar_menu_custom_target)){
                                    DrawerMenu menu = new DrawerMenu();
                                    menu.iconUrl = ch_sidebar_menu_custom_icon;
                                    menu.menuTitle = ch_sidebar_menu_custom_title;
                                    menu.menuUrl = ch_sidebar_menu_custom_action;
                                    // The target must be an integer. A non-numeric target throws
                                    // and ends the whole load, but menus from earlier elements
                                    // stay appended.
                                    menu.menuShowType =Integer.parseInt(ch_sidebar_menu_custom_target);
                                    custom_menu_tmp.add(menu);
                                }
                                if(custom_menu_tmp.size()>0){
                                    ContentValue.customMenuList.addAll(custom_menu_tmp);
                                }
                            }
                        }
                    }
                    // The system menu group holds five independent "1" flags for share, refresh,
                    // clear cache, scan and exit. Each is applied only when present.
                    JSONObject ch_sidebar_menu_system = ch_sidebar_menu.optJSONObject("ch_sidebar_menu_system");
                    if(ch_sidebar_menu_system!=null){
                        String ch_sidebar_menu_system_share = ch_sidebar_menu_system.optString("ch_sidebar_menu_system_share");
                        if(!TextUtils.isEmpty(ch_sidebar_menu_system_share)){
                            ContentValue.showDrawerShare = ch_sidebar_menu_system_share.equals("1");
                        }
                        String ch_sidebar_menu_system_refresh = ch_sidebar_menu_system.optString("ch_sidebar_menu_system_refresh");
                        if(!TextUtils.isEmpty(ch_sidebar_menu_system_refresh)){
                            ContentValue.showDrawerRefresh = ch_sidebar_menu_system_refresh.equals("1");
                        }
                        String ch_sidebar_menu_system_clearcache = ch_sidebar_menu_system.optString("ch_sidebar_menu_system_clearcache");
                        if(!TextUtils.isEmpty(ch_sidebar_menu_system_clearcache)){
                            ContentValue.showDrawerClean = ch_sidebar_menu_system_clearcache.equals("1");
                        }
                        String ch_sidebar_menu_system_scan = ch_sidebar_menu_system.optString("ch_sidebar_menu_system_scan");
                        if(!TextUtils.isEmpty(ch_sidebar_menu_system_scan)){
                            ContentValue.showDrawerSweep = ch_sidebar_menu_system_scan.equals("1");
                        }
                        String ch_sidebar_menu_system_return = ch_sidebar_menu_system.optString("ch_sidebar_menu_system_return");
                        if(!TextUtils.isEmpty(ch_sidebar_menu_system_return)){
                            ContentValue.showDrawerExit = ch_sidebar_menu_system_return.equals("1");
                        }
                    }
                }
            }
            // Only the Android subgroup is read. Its background color is stored as text, and its
            // icon color is read as a dark-icon flag.
            JSONObject xt_avigation = jsonObject.optJSONObject("xt_avigation");
            if(xt_avigation!=null){
                JSONObject xt_avigation_android = xt_avigation.optJSONObject("xt_avigation_android");
                if(xt_avigation_android!=null){
                    String xt_avigation_android_backgroundcolor = xt_avigation_android.optString("xt_avigation_android_backgroundcolor");
                    if(!TextUtils.isEmpty(xt_avigation_android_backgroundcolor)){
                        ContentValue.navigationBarColor = xt_avigation_android_backgroundcolor;
                    }
                    String xt_avigation_android_iconcolor= xt_avigation_android.optString("xt_avigation_android_iconcolor");
                    if(!TextUtils.isEmpty(xt_avigation_android_iconcolor)){
                        ContentValue.navigationBarDarkIcon = xt_avigation_android_iconcolor.equals("1");
                    }
                }
            }
            // Only the Android key inside app_screenshots is read, as a "1" flag for
            // enableSysScreenshot.
            JSONObject app_screenshots = jsonObject.optJSONObject("app_screenshots");
            if(app_screenshots!=null){
                String app_screenshots_android = app_screenshots.optString("app_screenshots_android");
                if(!TextUtils.isEmpty(app_screenshots_android)){
                    ContentValue.enableSysScreenshot = app_screenshots_android.equals("1");
                }
            }
            // long_press mixes "1" flags with two integer settings, range and after. A non-numeric
            // range or after value throws before the later flags and the dialog switch are set.
            JSONObject long_press = jsonObject.optJSONObject("long_press");
            if(long_press!=null){
                String app_screenshots_html_press_status = long_press.optString("app_screenshots_html_press_status");
                if(!TextUtils.isEmpty(app_screenshots_html_press_status)){
                    ContentValue.enableWebScreenshot = app_screenshots_html_press_status.equals("1");
                }
                String app_screenshots_html_press_range = long_press.optString("app_screenshots_html_press_range");
                if(!TextUtils.isEmpty(app_screenshots_html_press_range)){
                    ContentValue.screenShotType = Integer.parseInt(app_screenshots_html_press_range);
                }
                String app_screenshots_html_press_after= long_press.optString("app_screenshots_html_press_after");
                if(!TextUtils.isEmpty(app_screenshots_html_press_after)){
                    ContentValue.afterScreenshot = Integer.parseInt(app_screenshots_html_press_after);
                }
                String app_screenshots_html_press_copyfont = long_press.optString("app_screenshots_html_press_copyfont");
                if(!TextUtils.isEmpty(app_screenshots_html_press_copyfont)){
                    ContentValue.enableLongClickCopyText = app_screenshots_html_press_copyfont.equals("1");
                }
                String app_screenshots_html_press_fopyurl = long_press.optString("app_screenshots_html_press_fopyurl");
                if(!TextUtils.isEmpty(app_screenshots_html_press_fopyurl)){
                    ContentValue.enableLongClickCopyLink = app_screenshots_html_press_fopyurl.equals("1");
                }
                String app_screenshots_html_press_shareurl = long_press.optString("app_screenshots_html_press_shareurl");
                if(!TextUtils.isEmpty(app_screenshots_html_press_shareurl)){
                    ContentValue.enableShareWebLink = app_screenshots_html_press_shareurl.equals("1");
                }
                String app_screenshots_html_press_album = long_press.optString("app_screenshots_html_press_album");
                if(!TextUtils.isEmpty(app_screenshots_html_press_album)){
                    ContentValue.enableSaveImg = app_screenshots_html_press_album.equals("1");
                }
                String app_screenshots_html_press_copyimg = long_press.optString("app_screenshots_html_press_copyimg");
                if(!TextUtils.isEmpty(app_screenshots_html_press_copyimg)){
                    ContentValue.enableCopyImgLink = app_screenshots_html_press_copyimg.equals("1");
                }
                String app_screenshots_html_press_shareimg = long_press.optString("app_screenshots_html_press_shareimg");
                if(!TextUtils.isEmpty(app_screenshots_html_press_shareimg)){
                    ContentValue.enableShareWebImg = app_screenshots_html_press_shareimg.equals("1");
                }
                String app_screenshots_html_press_scan = long_press.optString("app_screenshots_html_press_scan");
                if(!TextUtils.isEmpty(app_screenshots_html_press_scan)){
                    ContentValue.enableIdentifyQRCode = app_screenshots_html_press_scan.equals("1");
                }
                String app_screenshots_html_press_scantohtml = long_press.optString("app_screenshots_html_press_scantohtml");
                if(!TextUtils.isEmpty(app_screenshots_html_press_scantohtml)){
                    ContentValue.enableOpenLinkQRCode = app_screenshots_html_press_scantohtml.equals("1");
                }
                // The long-press dialog switch is computed from the current ContentValue flags,
                // not only the keys in this section, so a flag absent here counts with its
                // existing value. For example, if only copyfont is "1" and the rest are absent
                // with false defaults, the dialog is enabled. If all nine flags are false it is
                // turned off. When long_press is missing, the switch is left as it was.
                if(ContentValue.enableWebScreenshot || ContentValue.enableLongClickCopyText || ContentValue.enableLongClickCopyLink ||ContentValue.enableShareWebLink || ContentValue.enableSaveImg || ContentValue.enableCopyImgLink ||ContentValue.enableShareWebImg || ContentValue.enableIdentifyQRCode || ContentValue.enableOpenLinkQRCode){
                    ContentValue.enableWebPageLongClickDialog = true;
                }else {
                    ContentValue.enableWebPageLongClickDialog = false;
                }
            }
            JSONObject boot_page = jsonObject.optJSONObject("boot_page");
            if(boot_page!=null){
                // Guide image entries are gathered locally first, so showGuidePage and
                // guidePageUrl change only when at least one usable entry exists.
                JSONArray boot_page_img = boot_page.optJSONArray("boot_page_img");
                if(boot_page_img!=null){
                    int len = boot_page_img.length();
                    List<String> tmp_guide_url = new ArrayList<>();
                    for(int i=0; i<len; i++){
                        // Empty entries are skipped. For example, ["a.png","","b.png"] yields two
                        // guide pages, kept in array order.
                        String guide_url = boot_page_img.optString(i);
                        if(!TextUtils.isEmpty(guide_url)){
                            tmp_guide_url.add(guide_url);
                        }
                    }
                    // showGuidePage is only ever set to true here. An empty or all-blank array
                    // leaves it at its existing value rather than turning it off.
                    if(tmp_guide_url.size()>0){
                        ContentValue.showGuidePage = true;
                        ContentValue.guidePageUrl.addAll(tmp_guide_url);
                    }
                }
                String boot_page_version = boot_page.optString("boot_page_version");
                if(!TextUtils.isEmpty(boot_page_version)){
                    // The version is parsed as an integer, independent of whether any images were
                    // found.
                    ContentValue.guidePageVersion = Integer.parseInt(boot_page_version);
                }
            }
            JSONObject dd_navigation = jsonObject.optJSONObject("dd_navigation");
            if(dd_navigation!=null){
                // The bottom tab bar switch and display type are applied before the colors and
                // tabs. A non-numeric btn_display stops the load before those are read.
                String dd_navigation_status = dd_navigation.optString("dd_navigation_status");
                if(!TextUtils.isEmpty(dd_navigation_status)){
                    ContentValue.showBottomTabBar = dd_navigation_status.equals("1");
                }
                String dd_navigation_btn_display = dd_navigation.optString("dd_navigation_btn_display");
                if(!TextUtils.isEmpty(dd_navigation_btn_display)){
                    ContentValue.tabShowType = Integer.parseInt(dd_navigation_btn_display);
                }
                // The four tab bar colors, for the top line, background, font and selected state,
                // are copied as text when non-empty.
                JSONObject dd_navigation_color = dd_navigation.optJSONObject("dd_navigation_color");
                if(dd_navigation_color!=null){
                    String dd_navigation_color_topline = dd_navigation_color.optString("dd_navigation_color_topline");
                    if(!TextUtils.isEmpty(dd_navigation_color_topline)){
                        ContentValue.bottomLineColor = dd_navigation_color_topline;
                    }
                    String dd_navigation_color_backgroundcolor = dd_navigation_color.optString("dd_navigation_color_backgroundcolor");
                    if(!TextUtils.isEmpty(dd_navigation_color_backgroundcolor)){
                        ContentValue.bottomBarTabColor  = dd_navigation_color_backgroundcolor;
                    }
                    String dd_navigation_color_fontcolor = dd_navigation_color.optString("dd_navigation_color_fontcolor");
                    if(!TextUtils.isEmpty(dd_navigation_color_fontcolor)){
                        ContentValue.bottomBarTabIconFontColor  = dd_navigation_color_fontcolor;
                    }
                    String dd_navigation_color_btncolor = dd_navigation_color.optString("dd_navigation_color_btncolor");
                    if(!TextUtils.isEmpty(dd_navigation_color_btncolor)){
                        ContentValue.bottomBarTabIconFontSelectColor  = dd_navigation_color_btncolor;
                    }
                }
                // Tabs are collected locally and published only if the list is non-empty. An array
                // with no usable entries leaves tabs and tabNum untouched.
                JSONArray dd_navigation_btn = dd_navigation.optJSONArray("dd_navigation_btn");
                if(dd_navigation_btn!=null){
                    List<BottomTab> tabs = new ArrayList<>();
                    int len = dd_navigation_btn.length();
                    for(int i=0; i<len; i++){
                        JSONObject tab = dd_navigation_btn.optJSONObject(i);
                        if(tab!=null){
                            String dd_navigation_btn_name = tab.optString("dd_navigation_btn_name");
                            String dd_navigation_btn_url = tab.optString("dd_navigation_btn_url");
                            String dd_navigation_btn_img = tab.optString("dd_navigation_btn_img");
                            String dd_navigation_btn_status = tab.optString("dd_navigation_btn_status");
                            // A tab is kept when any one of its four fields is non-empty. An
                            // empty status counts as 0; any other status must parse as an integer.
                            if(!TextUtils.isEmpty(dd_navigation_btn_name)|| !TextUtils.isEmpty(dd_navigation_btn_url)||!TextUtils.isEmpty(dd_navigation_btn_img)||!TextUtils.isEmpty(dd_navigation_btn_status)){
                                // Examples: status "" gives 0, "1" gives 1, and "abc" throws
                                // NumberFormatException, ending the load before any tab from this
                                // array is published.
                                int default_tab = TextUtils.isEmpty(dd_navigation_btn_status)?0:Integer.parseInt(dd_navigation_btn_status);
                                // Example: entries A with status 0, then an all-empty object, then
                                // C with status 1, give tabs [A, C] and mainTabPosition 1. If no
                                // tab has status 1, mainTabPosition keeps its previous value.
                                if(default_tab==1){
                                    // The last tab whose status is 1 becomes the main tab. Its
                                    // index is its position in tabs, not in the JSON array, as
                                    // skipped entries leave no tab.
                                    ContentValue.mainTabPosition = tabs.size();
                                }
                                BottomTab bottomTab = new BottomTab();
                                bottomTab.name = dd_navigation_btn_name;
                                bottomTab.url = dd_navigation_btn_url;
                                bottomTab.img = dd_navigation_btn_img;
                                bottomTab.status = default_tab;
                                tabs.add(bottomTab);
                            }
                        }
                    }
                    if(tabs.size()>0){
                        ContentValue.tabs.addAll(tabs);
                        // tabNum counts only the tabs from this pass, while addAll appends them
                        // after whatever the list already held.
                        ContentValue.tabNum = tabs.size();
                    }
                }
            }

            // The bottom toolbar section has a switch, a group of five button flags and a group of
            // three colors. Each group is read independently and applied key by key.
            JSONObject db_tool = jsonObject.optJSONObject("db_tool");
            if(db_tool!=null){
                String db_tool_status = db_tool.optString("db_tool_status");
                if(!TextUtils.isEmpty(db_tool_status)){
                    ContentValue.showBottomToolBar = db_tool_status.equals("1");
                }
                JSONObject db_tool_btn = db_tool.optJSONObject("db_tool_btn");
                if(db_tool_btn!=null){
                    String db_tool_btn_retreat = db_tool_btn.optString("db_tool_btn_retreat");
                    if(!TextUtils.isEmpty(db_tool_btn_retreat)){
                        ContentValue.showBottomToolGoBack = db_tool_btn_retreat.equals("1");
                    }
                    String db_tool_btn_forward = db_tool_btn.optString("db_tool_btn_forward");
                    if(!TextUtils.isEmpty(db_tool_btn_forward)){
                        ContentValue.showBottomToolForward = db_tool_btn_forward.equals("1");
                    }
                    String db_tool_btn_refresh = db_tool_btn.optString("db_tool_btn_refresh");
                    if(!TextUtils.isEmpty(db_tool_btn_refresh)){
                        ContentValue.showBottomToolFresh = db_tool_btn_refresh.equals("1");
                    }
                    String db_tool_btn_clearcache = db_tool_btn.optString("db_tool_btn_clearcache");
                    if(!TextUtils.isEmpty(db_tool_btn_clearcache)){
                        ContentValue.showBottomToolClean = db_tool_btn_clearcache.equals("1");
                    }
                    String db_tool_btn_index = db_tool_btn.optString("db_tool_btn_index");
                    if(!TextUtils.isEmpty(db_tool_btn_index)){
                        ContentValue.showBottomToolHome = db_tool_btn_index.equals("1");
                    }
                }
                JSONObject db_tool_color = db_tool.optJSONObject("db_tool_color");
                if(db_tool_color!=null){
                    String db_tool_color_topline = db_tool_color.optString("db_tool_color_topline");
                    if(!TextUtils.isEmpty(db_tool_color_topline)){
                        ContentValue.bottomToolLineColor  = db_tool_color_topline;
                    }
                    String db_tool_color_backgroundcolor = db_tool_color.optString("db_tool_color_backgroundcolor");
                    if(!TextUtils.isEmpty(db_tool_color_backgroundcolor)){
                        ContentValue.bottomToolBarColor  = db_tool_color_backgroundcolor;
                    }
                    String db_tool_color_iconcolor = db_tool_color.optString("db_tool_color_iconcolor");
                    if(!TextUtils.isEmpty(db_tool_color_iconcolor)){
                        ContentValue.bottomToolBarIconColor  =db_tool_color_iconcolor;
                    }
                }
            }
            // A top-level "1" flag for enableSweep. It is separate from the scan entries in the
            // title bar and sidebar groups.
            String scan = jsonObject.optString("scan");
            if(!TextUtils.isEmpty(scan)){
                ContentValue.enableSweep = scan.equals("1");
            }
            // Both the append and the complete user-agent strings are stored when present. This
            // code does not choose between them.
            JSONObject html_ua = jsonObject.optJSONObject("html_ua");
            if(html_ua!=null){
                JSONObject html_ua_android = html_ua.optJSONObject("html_ua_android");
                if(html_ua_android!=null){
                    String html_ua_android_append = html_ua_android.optString("html_ua_android_append");
                    if(!TextUtils.isEmpty(html_ua_android_append)){
                        ContentValue.appendUA  = html_ua_android_append;
                    }
                    String html_ua_android_complete = html_ua_android.optString("html_ua_android_complete");
                    if(!TextUtils.isEmpty(html_ua_android_complete)){
                        ContentValue.replaceUA  = html_ua_android_complete;
                    }
                }
            }
            String ww_tips = jsonObject.optString("ww_tips");
            if(!TextUtils.isEmpty(ww_tips)){
                ContentValue.showNetErrorTip = ww_tips.equals("1");
            }
            // optInt returns 0 when the key is missing or not numeric, so an absent jz_animation
            // selects the progress display rather than disabling loading feedback. Examples: 0
            // gives showProgress true and showAnim false; 3 gives showProgress false, showAnim
            // true and animStyle 3; -1 sets only disableLoadAnim.
            int jz_animation = jsonObject.optInt("jz_animation");
            if(jz_animation>=0){
                ContentValue.disableLoadAnim = false;
                ContentValue.showProgress = jz_animation==0;
                if(ContentValue.showProgress){
                    ContentValue.showAnim = false;
                }else {
                    ContentValue.showAnim = true;
                }
                ContentValue.animStyle = jz_animation;
            }else {
                ContentValue.disableLoadAnim = true;
            }
            String pm_changlang = jsonObject.optString("pm_changlang");
            if(!TextUtils.isEmpty(pm_changlang)){
                // Read as a "1" flag, and likewise hq_maillist below. Neither depends on any other
                // setting.
                ContentValue.enableScreenOnLight = pm_changlang.equals("1");
            }
            String hq_maillist = jsonObject.optString("hq_maillist");
            if(!TextUtils.isEmpty(hq_maillist)){
                ContentValue.enableChooseContact = hq_maillist.equals("1");
            }
            // The object key and one of its inner keys are both "ft_return", and the inner one
            // holds the back-key flag. All four values are read first, then each is applied only
            // when non-empty.
            JSONObject ft_return = jsonObject.optJSONObject("ft_return");
            if(ft_return!=null){
                String ft_return_toogle = ft_return.optString("ft_return");
                String ft_return_type = ft_return.optString("ft_return_type");
                String ft_return_box = ft_return.optString("ft_return_box");
                String ft_return_where= ft_return.optString("ft_return_where");
                if(!TextUtils.isEmpty(ft_return_toogle)){
                    ContentValue.enableKeyBack  = ft_return_toogle.equals("1");
                }
                if(!TextUtils.isEmpty(ft_return_type)){
                    // backType must be an integer. A non-numeric value throws before
                    // backExitDialogTip and exitAppType are applied.
                    ContentValue.backType = Integer.parseInt(ft_return_type);
                }
                if(!TextUtils.isEmpty(ft_return_box)){
                    ContentValue.backExitDialogTip = ft_return_box.equals("1");
                }
                if(!TextUtils.isEmpty(ft_return_where)){
                    ContentValue.exitAppType = Integer.parseInt(ft_return_where);
                }
            }
            // The image preview section has a button group, with save and share flags, and a
            // screen direction integer read at the section's own level.
            JSONObject dt_see = jsonObject.optJSONObject("dt_see");
            if(dt_see!=null){
                JSONObject dt_see_btn = dt_see.optJSONObject("dt_see_btn");
                if(dt_see_btn!=null){
                    String dt_see_btn_preservation = dt_see_btn.optString("dt_see_btn_preservation");
                    if(!TextUtils.isEmpty(dt_see_btn_preservation)){
                        ContentValue.imgPreviewShowSaveBtn = dt_see_btn_preservation.equals("1");
                    }
                    String dt_see_btn_sharefirend = dt_see_btn.optString("dt_see_btn_sharefirend");
                    if(!TextUtils.isEmpty(dt_see_btn_sharefirend)){
                        ContentValue.imgPreviewShowShareBtn = dt_see_btn_sharefirend.equals("1");
                    }
                }
                String dt_see_screendirection = dt_see.optString("dt_see_screendirection");
                if(!TextUtils.isEmpty(dt_see_screendirection)){
                    // The direction is stored as an integer code. A non-numeric value ends the
                    // load before the file preview and every share setting.
                    ContentValue.imgPreviewScreenDirection = Integer.parseInt(dt_see_screendirection);
                }
            }
            JSONObject read_text = jsonObject.optJSONObject("read_text");
            if(read_text!=null){
                // The presence of read_text alone enables file preview, even for an empty object.
                // read_text_status only controls the share option.
                ContentValue.enableFilePreview = true;
                String read_text_status = read_text.optString("read_text_status");
                if(!TextUtils.isEmpty(read_text_status)){
                    ContentValue.showFileShare = read_text_status.equals("1");
                }
            }
            String app_jump = jsonObject.optString("app_jump");
            if(!TextUtils.isEmpty(app_jump)){
                // A top-level "1" flag for enableAppJump.
                ContentValue.enableAppJump = app_jump.equals("1");
            }
            JSONObject wx_share = jsonObject.optJSONObject("wx_share");
            if(wx_share!=null){
                String appid = wx_share.optString("wx_share_appid");
                String appsecret = wx_share.optString("wx_share_appsecret");
                // Sharing is enabled only when both the id and the secret are non-empty. A
                // half-filled group changes nothing, not even the stored id.
                if(!TextUtils.isEmpty(appid)&&!TextUtils.isEmpty(appsecret)){
                    ContentValue.UMENG_WXShare = true;
                    ContentValue.wx_appid = appid;
                    ContentValue.wx_secret = appsecret;
                }
            }
            // The login group reads the same key names as the share group. This block must run
            // after the wx_share block, because it reads UMENG_WXShare set there. Login is
            // switched on if sharing was enabled, even without its own keys. When its own id and
            // secret are both present, they also replace the values stored by the share block.
            JSONObject wx_login = jsonObject.optJSONObject("wx_login");
            if(wx_login!=null){
                String appid = wx_login.optString("wx_share_appid");
                String appsecret = wx_login.optString("wx_share_appsecret");
                if(ContentValue.UMENG_WXShare){
                   ContentValue.enableWXLogin = true;
                }
                if(!TextUtils.isEmpty(appid)&&!TextUtils.isEmpty(appsecret)){
                    ContentValue.enableWXLogin = true;
                    ContentValue.wx_appid = appid;
                    ContentValue.wx_secret = appsecret;
                }
            }
            JSONObject qq_share = jsonObject.optJSONObject("qq_share");
            if(qq_share!=null){
                String appid = qq_share.optString("qq_share_appid");
                String appkey = qq_share.optString("qq_share_key");
                // As with the other share group, both the id and the key must be non-empty before
                // anything is stored.
                if(!TextUtils.isEmpty(appid)&&!TextUtils.isEmpty(appkey)){
                    ContentValue.UMENG_QQShare =  true;
                    ContentValue.qq_appid = appid;
                    ContentValue.qq_key = appkey;
                }
            }
            // Same pattern as the wx_login block. Login is on if UMENG_QQShare is already true,
            // and this group's own id and key, when both present, override the share values.
            JSONObject qq_login = jsonObject.optJSONObject("qq_login");
            if(qq_login!=null){
                String appid = qq_login.optString("qq_share_appid");
                String appkey = qq_login.optString("qq_share_key");
                if(ContentValue.UMENG_QQShare){
                    ContentValue.enableQQLogin = true;
                }
                if(!TextUtils.isEmpty(appid)&&!TextUtils.isEmpty(appkey)){
                        ContentValue.enableQQLogin = true;
                        ContentValue.qq_appid = appid;
                        ContentValue.qq_key = appkey;
                }
            }
            // shareType becomes 2 only when both share flags are true. Otherwise it keeps its
            // previous value, since neither flag is ever set false in this method.
            if(ContentValue.UMENG_WXShare&&ContentValue.UMENG_QQShare){
               ContentValue.shareType = 2;
            }
            JSONObject ali_umeng = jsonObject.optJSONObject("ali_umeng");
            if(ali_umeng!=null){
                String ali_umeng_androidappkey = ali_umeng.optString("ali_umeng_androidappkey");
                if(!TextUtils.isEmpty(ali_umeng_androidappkey)){
                    // Only the key string is stored. An absent or empty value leaves umeng_key at
                    // its default.
                    ContentValue.umeng_key = ali_umeng_androidappkey;
                }
            }
        }catch (Exception e){
            // The exception is only printed, and the method returns normally, so a caller cannot
            // tell a partial load from a full one. Fields assigned before the failure keep their
            // new values, and those after it keep their defaults.
            e.printStackTrace();
        }
    }
}
