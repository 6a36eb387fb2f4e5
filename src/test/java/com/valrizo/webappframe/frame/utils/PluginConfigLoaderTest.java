package com.valrizo.webappframe.frame.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.MApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PluginConfigLoaderTest {
    @Rule
    public final ConfigRule config = new ConfigRule();

    @Test
    public void appStartLoadsPluginJsonIntoContentValue() {
        assertSame(MApplication.getInstance(), RuntimeEnvironment.getApplication());
        assertTrue(ContentValue.showTopBar);
        assertTrue(ContentValue.enablePullRefresh);
        assertEquals(3, ContentValue.splashTime);
        assertEquals(1, ContentValue.webKernel);
        assertEquals("#1E88E5", ContentValue.topBarColor);
        assertTrue(ContentValue.showBottomTabBar);
        assertEquals(3, ContentValue.tabNum);
        assertEquals("首页", ContentValue.tabs.get(0).name);
        assertEquals("https://www.example.com/discover", ContentValue.tabs.get(1).url);
        assertEquals(0, ContentValue.mainTabPosition);
        assertTrue(ContentValue.hasDrawer);
        assertEquals("帮助", ContentValue.customMenuList.get(1).menuTitle);
        assertEquals(1, ContentValue.customMenuList.get(1).menuShowType);
        assertTrue(ContentValue.enableWebPageLongClickDialog);
        assertFalse(ContentValue.requestAppEndTime);
    }

    @Test
    @Config(application = JsonApp.class)
    public void nonNumericNumberStopsTheLoadAtThatKey() {
        JsonApp.json = "{\"xl_refresh\":\"0\",\"app_adv_time\":\"three\",\"vertical_type\":\"1\"}";
        ContentValue.enablePullRefresh = true;
        ContentValue.splashTime = 7;
        ContentValue.vertical_type = 5;
        PluginConfigLoader.loadPluginConfig();
        assertFalse(ContentValue.enablePullRefresh);
        assertEquals(7, ContentValue.splashTime);
        assertEquals(5, ContentValue.vertical_type);
    }

    @Test
    @Config(application = JsonApp.class)
    public void missingOrEmptyKeysDoNotStopTheLoad() {
        JsonApp.json = "{\"ys_title\":{\"ys_title_rightbtn\":{\"ys_title_rightbtn_share\":\"1\"}},"
                + "\"dd_navigation\":{\"dd_navigation_btn\":[{\"dd_navigation_btn_name\":\"A\","
                + "\"dd_navigation_btn_url\":\"https://www.example.com/a\"}]},\"scan\":\"1\"}";
        ContentValue.showTopShare = false;
        ContentValue.tabs.clear();
        ContentValue.enableSweep = false;
        PluginConfigLoader.loadPluginConfig();
        assertTrue(ContentValue.showTopShare);
        assertEquals("A", ContentValue.tabs.get(0).name);
        assertTrue(ContentValue.enableSweep);
    }

    @Test
    @Config(application = JsonApp.class)
    public void groupKeysAreReadInsideTheirGroup() {
        JsonApp.json = "{\"dt_see\":{\"dt_see_btn\":{\"dt_see_btn_preservation\":\"0\"}},"
                + "\"ali_umeng\":{\"ali_umeng_androidappkey\":\"key\"}}";
        ContentValue.imgPreviewShowSaveBtn = true;
        ContentValue.umeng_key = "";
        PluginConfigLoader.loadPluginConfig();
        assertFalse(ContentValue.imgPreviewShowSaveBtn);
        assertEquals("key", ContentValue.umeng_key);
    }

    /** The app with the plugin.json that a test puts in {@link #json}. */
    public static class JsonApp extends MApplication {
        static String json = "{}";

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public InputStream openRawResource(int id) {
                    return new ByteArrayInputStream(json.getBytes());
                }
            };
        }
    }
}
