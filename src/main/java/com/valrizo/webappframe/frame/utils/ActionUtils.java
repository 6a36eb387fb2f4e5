package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valrizo.webappframe.R;

/**
 * 调起其它应用：浏览器、系统分享、外部 App
 */
public class ActionUtils {

    /**
     * 用第三方浏览器打开
     */
    public static void openInBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Hands a link the web page does not load itself (an app scheme, an apk or a download) to
     * whichever app handles it, when app jumps are turned on. Nothing happens when no app does.
     */
    public static void jumpToApp(Activity activity, String url) {
        if (!ContentValue.enableAppJump) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统分享文字
     */
    public static void shareText(Activity activity, String text) {
        shareContent(activity, activity.getString(R.string.action_share), text, null);
    }

    /**
     * Shares text through the system share sheet under the given title. An image link, when
     * given, is shared after the text, or alone when the text is empty.
     */
    public static void shareContent(Activity activity, String title, String text, String imageLink) {
        String content = text;
        if (!TextUtils.isEmpty(imageLink)) {
            content = TextUtils.isEmpty(text) ? imageLink : text + "\n" + imageLink;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Shares a local file, an image or a downloaded document, through a FileProvider Uri.
     */
    public static void shareImage(Activity activity, String localPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtil.getUriForFile(activity, localPath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)));
    }
}
