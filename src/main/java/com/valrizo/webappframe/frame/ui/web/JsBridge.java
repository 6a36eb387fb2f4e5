/*
 * Exposes native features to a page in a WebView through methods the page calls by name: social
 * login, device info, contact picking, sharing, image preview, payments, file viewing,
 * mini-program launch and an agreement page. Results that arrive later go back by loading a
 * "javascript:" URL that calls a fixed global function on the page, with the view cast to either
 * the platform WebView or the X5 WebView. Login uses Umeng OAuth with one shared
 * LoginAuthListener, which shows and closes the dialog created in the constructor. Share requests
 * are posted as MsgEvent on the default EventBus rather than handled here, and several features
 * are gated by static ContentValue flags.
 */
package com.valrizo.webappframe.frame.ui.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.third.pay.PayHelper;
import com.valrizo.webappframe.frame.model.MsgEvent;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.NetworkUtil;
import com.valrizo.webappframe.frame.utils.CommonUtils;
import com.valrizo.webappframe.ui.FileReaderActivity;
import com.valrizo.webappframe.ui.WebActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONArray;

public class JsBridge {

    /**
     * Used as the context for SDK calls, toasts and launched screens; LoginAuthListener reads it
     * through package access.
     */
    FragmentActivity activity;
    /**
     * Held as Object so either WebView type fits; a callback whose view matches neither type does
     * nothing.
     */
    Object webView;
    /**
     * Kept in a field so LoginAuthListener can show and close the same dialog around each OAuth
     * attempt.
     */
    AlertDialog alertDialog;

    public JsBridge(FragmentActivity activity, Object web) {
        this.activity = activity;
        webView = web;
        alertDialog = AppUtils.showLoadingDialog(activity);
    }

    @android.webkit.JavascriptInterface
    public void showSource(String html) {
    }

    /**
     * OAuth starts only when the QQ package is installed and ContentValue.enableQQLogin is set;
     * installed but disabled returns with no feedback. The outcome arrives later in authListener,
     * which calls qqLoginCallBack on the page.
     */
    @android.webkit.JavascriptInterface
    public void qqLogin() {
        if (hasQQInstalled()) {
            if (ContentValue.enableQQLogin) {
                // The authorization state is only logged; doOauthVerify runs whether or not it is
                // true.
                boolean res = UMShareAPI.get(activity).isAuthorize(activity, SHARE_MEDIA.QQ);
                Log.e("isAuth", "QQ Auth-->" + res);
                UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.QQ, authListener);
            }
        } else {
            AppUtils.showToast("未安装QQ");
        }
    }

    /**
     * Same gating as qqLogin with the WeChat package and enableWXLogin; success reaches the page
     * through wxLoginCallBack.
     */
    @android.webkit.JavascriptInterface
    public void wxLogin() {
        if (hasWeChatInstalled()) {
            if (ContentValue.enableWXLogin) {
                boolean res = UMShareAPI.get(activity).isAuthorize(activity, SHARE_MEDIA.WEIXIN);
                Log.e("isAuth", "WX Auth-->" + res);
                UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, authListener);
            }
        } else {
            AppUtils.showToast("未安装微信");
        }
    }

    @android.webkit.JavascriptInterface
    public String getPhoneIMEI() {
        return CommonUtils.getImei(activity);
    }

    /**
     * The string goes back synchronously to the JavaScript caller, which must parse the JSON text
     * itself.
     */
    @android.webkit.JavascriptInterface
    public String getPhoneNetInfo() {
        return NetworkUtil.getNetworkInfoJson(activity);
    }

    @android.webkit.JavascriptInterface
    public void fingerVerify() {
        // The page calls in on the WebView's JavaBridge thread; the dialogs need the UI thread.
        activity.runOnUiThread(() -> AppUtils.startFingerprintVerify(activity));
    }

    /**
     * Only opens the picker; the choice comes back through onContactAllResult, which has no
     * JavascriptInterface annotation, so the page cannot call it directly.
     */
    @android.webkit.JavascriptInterface
    public void contactAll() {
        if (ContentValue.enableChooseContact) {
            AppUtils.chooseAllContacts(activity);
        }
    }

    /**
     * The result is spliced in unquoted, so it must already be JavaScript literal text, e.g.
     * "[{...}]" becomes javascript:contactAllCallBack([{...}]). The flag is checked again here.
     */
    public void onContactAllResult(String result) {
        if (ContentValue.enableChooseContact) {
            if (webView instanceof WebView) {
                WebView systemWebView = (WebView) webView;
                systemWebView.loadUrl("javascript:contactAllCallBack(" + result + ")");
            } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
                com.tencent.smtt.sdk.WebView x5WebView = (com.tencent.smtt.sdk.WebView) webView;
                x5WebView.loadUrl("javascript:contactAllCallBack(" + result + ")");
            }
        }
    }

    @android.webkit.JavascriptInterface
    public void contactOne() {
        if (ContentValue.enableChooseContact) {
            AppUtils.chooseOneContact(activity);
        }
    }

    /**
     * Same delivery as onContactAllResult, but to contactOneCallBack.
     */
    public void onContactOneResult(String result) {
        if (ContentValue.enableChooseContact) {
            if (webView instanceof WebView) {
                WebView systemWebView = (WebView) webView;
                systemWebView.loadUrl("javascript:contactOneCallBack(" + result + ")");
            } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
                com.tencent.smtt.sdk.WebView x5WebView = (com.tencent.smtt.sdk.WebView) webView;
                x5WebView.loadUrl("javascript:contactOneCallBack(" + result + ")");
            }
        }
    }

    @android.webkit.JavascriptInterface
    public void imageClick(String src) {
        Log.e("imageClick", "----点击了图片");
        Log.e("src", src);
    }

    /**
     * Logs only, and only when both arguments are non-empty.
     */
    @android.webkit.JavascriptInterface
    public void textClick(String type, String item_pk) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(item_pk)) {
            Log.e("textClick", "----点击了文字");
            Log.e("type", type);
            Log.e("item_pk", item_pk);
        }
    }

    /**
     * Empty title falls back to the app-name string resource and an empty link to
     * ContentValue.hostUrl; e.g. title "" and link null give the app name and hostUrl. Thumbnail
     * and description pass through as given, possibly null.
     */
    @android.webkit.JavascriptInterface
    public void shareWebLink(String title, String link, String thumbImgLink, String description) {
        MsgEvent event = new MsgEvent();
        if (!TextUtils.isEmpty(title)) {
            event.title = title;
        } else {
            event.title = activity.getResources().getString(ContentValue.appAppName);
        }
        // Differs from shareImg's value 1 so the EventBus subscriber can tell a link share from an
        // image share.
        event.shareType = 2;
        event.content = (TextUtils.isEmpty(link) ? ContentValue.hostUrl : link);
        event.thumbImgLink = thumbImgLink;
        event.description = description;
        event.eventType = 3;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @android.webkit.JavascriptInterface
    public void shareImg(String base_64, String thumbImgLink) {
        // An empty string shows a toast and posts no event.
        if (TextUtils.isEmpty(base_64)) {
            AppUtils.showToast("图片链接不能为空");
            return;
        }
        MsgEvent event = new MsgEvent();
        event.shareType = 1;
        // The base64 text itself travels as the content, not a link.
        event.content = base_64;
        event.thumbImgLink = thumbImgLink;
        event.eventType = 3;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @android.webkit.JavascriptInterface
    public void showImages(int startWhere, boolean showSaveBtn, boolean collectMultiImg, String title, String images_json) {
        // Null, empty, unparsable or zero-length arrays all end without a preview; parse errors
        // are caught and printed.
        if (!TextUtils.isEmpty(images_json)) {
            try {
                JSONArray jsonArray = new JSONArray(images_json);
                if (jsonArray.length() == 0) {
                    return;
                }
                // The parsed array serves only as a check; the preview gets the raw JSON string.
                AppUtils.showImagePreview(startWhere, showSaveBtn, collectMultiImg, title, images_json, "", activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each pay method hands the page's info string to PayHelper unparsed.
     */
    @android.webkit.JavascriptInterface
    public void AliPay(String info) {
        PayHelper.aliPay(activity, info);
    }

    @android.webkit.JavascriptInterface
    public void YinLianPay(String info) {
        PayHelper.unionPay(activity, info, "00");
    }

    @android.webkit.JavascriptInterface
    public void WXPay(String info) {
        PayHelper.wxPay(activity, info);
    }

    /**
     * Checks by package name; the login methods use this as their first gate.
     */
    public boolean hasWeChatInstalled() {
        return AppUtils.isAppInstalled(activity, "com.tencent.mm");
    }

    public boolean hasQQInstalled() {
        return AppUtils.isAppInstalled(activity, "com.tencent.mobileqq");
    }

    /**
     * Opens FileReaderActivity only when ContentValue.webKernel is 2 and the path ends with a
     * listed extension; the match is case-sensitive, so "a.PDF" is ignored. The path must be
     * non-null.
     */
    @android.webkit.JavascriptInterface
    public void readFile(String path){
        if (ContentValue.webKernel == 2) {
            if (path.endsWith(".doc") || path.endsWith(".docx") || path.endsWith(".ppt")
                    || path.endsWith(".pptx") || path.endsWith(".xls") || path.endsWith(".xlsx")
                    || path.endsWith(".txt") || path.endsWith(".pdf") || path.endsWith(".epub")) {
                Intent intent = new Intent();
                intent.putExtra("filePath", path);
                AppUtils.startActivityWithIntent(activity, FileReaderActivity.class, intent);
            }
        }
    }

    /**
     * A new IWXAPI is created on each call from ContentValue.wx_appid; username and path go
     * through unchecked.
     */
    @android.webkit.JavascriptInterface
    public void MiniProgram(String username,String path){
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ContentValue.wx_appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    @android.webkit.JavascriptInterface
    public void userAgreement(){
        if(ContentValue.userAgreement){
            Intent mIntent = new Intent();
            mIntent.setClass(activity, WebActivity.class);
            mIntent.putExtra("url","android.resource://" + activity.getPackageName() + "/raw/splash");
            activity.startActivity(mIntent);
        }
    }

    /**
     * Initialized before the constructor body runs; LoginAuthListener reads bridge fields only
     * when callbacks fire, so that order is harmless. Both logins share this one instance.
     */
    private UMAuthListener authListener = new LoginAuthListener(JsBridge.this);

}
