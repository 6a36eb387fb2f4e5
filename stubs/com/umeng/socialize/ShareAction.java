// Stands in for Umeng's share action (com.umeng.socialize.ShareAction), a share service: plain
// stand-in. open() shows a board of the platforms and buttons added and hands the choice to the
// ShareBoardlistener; share() always reports through onError that the platform is not available
// here, never a success.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareAction {
    private final Activity activity;
    private List<SHARE_MEDIA> displayList = new ArrayList<>();
    /** Added buttons by keyword: a keyword added again replaces its button. */
    private final Map<String, String> buttons = new LinkedHashMap<>();
    private ShareBoardlistener boardListener;
    private AlertDialog board;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = new ArrayList<>(Arrays.asList(platforms));
        return this;
    }

    /** Adds a board entry that is not a platform; the icons are not shown on this board. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.put(keyword, showWord);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>();
        final List<SHARE_MEDIA> platforms = new ArrayList<>();
        for (SHARE_MEDIA media : displayList) {
            entries.add(new SnsPlatform(label(media)));
            platforms.add(media);
        }
        for (String showWord : buttons.values()) {
            entries.add(new SnsPlatform(showWord));
            platforms.add(null);
        }
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entries.get(i).mShowWord;
        }
        board = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, (dialog, which) -> {
                    if (boardListener != null) {
                        boardListener.onclick(entries.get(which), platforms.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Reports onStart, then onError (code 2008: the platform is not installed here), on the main thread. */
    public void share() {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onStart(platform);
            callback.onError(platform, new Throwable("错误码：2008 错误信息：" + platform + " 在此不可用"));
        });
    }

    private static String label(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case QZONE:
                return "QQ空间";
            default:
                return media.name();
        }
    }
}
