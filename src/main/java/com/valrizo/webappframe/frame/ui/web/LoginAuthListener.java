/*
 * Receives Umeng OAuth outcomes for JsBridge logins, showing the bridge's loading dialog at start
 * and closing it on success, error and cancel. On success it copies the returned map into a
 * JSONObject and passes its text to wxLoginCallBack or qqLoginCallBack on the page, picked by
 * platform name. Error and cancel only show a toast.
 */
package com.valrizo.webappframe.frame.ui.web;

import android.webkit.WebView;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class LoginAuthListener implements UMAuthListener {
    /**
     * Read for its activity, webView and alertDialog fields through package access.
     */
    final JsBridge bridge;

    LoginAuthListener(JsBridge bridge) {
        this.bridge = bridge;
    }

    public void onStart(SHARE_MEDIA media) {
        SocializeUtils.safeShowDialog(this.bridge.alertDialog);
    }

    public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
        SocializeUtils.safeCloseDialog(this.bridge.alertDialog);
        Toast.makeText(this.bridge.activity, "成功了", Toast.LENGTH_LONG).show();
        JSONObject json = new JSONObject();
        try {
            // Each entry becomes a string property, e.g. {uid=7, name=a} becomes
            // {"uid":"7","name":"a"}; a null map lands in the catch block and no page callback
            // runs.
            Iterator keys = data.keySet().iterator();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                json.put(key, data.get(key));
            }

            String result = json.toString();
            // Compares enum names; any platform other than WEIXIN or QQ gets no page callback.
            if (media.toString().equals("WEIXIN")) {
                if (this.bridge.webView instanceof WebView) {
                    WebView webView = (WebView)this.bridge.webView;
                    webView.loadUrl("javascript:wxLoginCallBack(" + result + ")");
                } else if (this.bridge.webView instanceof com.tencent.smtt.sdk.WebView) {
                    com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView)this.bridge.webView;
                    webView.loadUrl("javascript:wxLoginCallBack(" + result + ")");
                }
            } else if (media.toString().equals("QQ")) {
                if (this.bridge.webView instanceof WebView) {
                    WebView webView = (WebView)this.bridge.webView;
                    webView.loadUrl("javascript:qqLoginCallBack(" + result + ")");
                } else if (this.bridge.webView instanceof com.tencent.smtt.sdk.WebView) {
                    com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView)this.bridge.webView;
                    webView.loadUrl("javascript:qqLoginCallBack(" + result + ")");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError(SHARE_MEDIA media, int action, Throwable error) {
        SocializeUtils.safeCloseDialog(this.bridge.alertDialog);
        Toast.makeText(this.bridge.activity, "失败：" + error.getMessage(), Toast.LENGTH_LONG).show();
    }

    public void onCancel(SHARE_MEDIA media, int action) {
        SocializeUtils.safeCloseDialog(this.bridge.alertDialog);
        Toast.makeText(this.bridge.activity, "取消了", Toast.LENGTH_LONG).show();
    }
}
