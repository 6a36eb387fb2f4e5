package com.valrizo.webappframe;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okserver.OkDownload;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.LogcatHelper;
import com.valrizo.webappframe.frame.utils.NetworkUtil;
import com.valrizo.webappframe.frame.utils.PluginConfigLoader;

/**
 * 应用入口：启动时加载 plugin.json 配置，提供主线程的执行入口
 */
public class MApplication extends Application {
    private static MApplication instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PluginConfigLoader.loadPluginConfig();
        NetworkUtil.initOkGo(this);
    }

    /** 主线程执行 */
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** 有存储权限后开始记录日志 */
    public void initLogDirectory() {
        LogcatHelper.getInstance(this).start();
    }

    /** 版本更新前的准备：安装包下载到下载目录 */
    public void prepareUpgrade() {
        OkDownload.getInstance().setFolder(ContentValue.DOWNLOAD_PATH);
    }

    /** 应用字体，没有则为 null */
    public Typeface getTypeface() {
        return null;
    }

    public ClipboardManager getClipboardManager() {
        return (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }
}
