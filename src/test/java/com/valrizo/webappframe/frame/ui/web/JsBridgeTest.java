package com.valrizo.webappframe.frame.ui.web;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.unionpay.uppay.PayActivity;
import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.frame.model.MsgEvent;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.ContactActivity;
import com.valrizo.webappframe.ui.ContactActivityTest;
import com.valrizo.webappframe.ui.FileReaderActivity;
import com.valrizo.webappframe.ui.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The page calls window.jsBridge on the WebView's JavaBridge thread; so do the tests (Screens.call).
 * The bridge's other calls are followed to their screens: getPhoneIMEI, getPhoneNetInfo and
 * fingerVerify in PageRequestsTest, contactAll in ContactActivityTest, showImages in
 * PreviewImgActivityTest, readFile in FileReaderActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void chosenContactsReachThePageCallbacks() throws Exception {
        Robolectric.setupContentProvider(ContactActivityTest.PhoneRows.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        screens.eachKernel((activity, kernel) -> {
            JsBridge bridge = bridge(activity);
            ShadowActivity shadow = shadowOf(activity);
            call(bridge::contactAll);
            Intent all = shadow.getNextStartedActivityForResult().intent;
            assertEquals(ContactActivity.class.getName(), all.getComponent().getClassName());
            String list = "[{\"name\":\"张三\",\"phone\":\"10086\"}]";
            shadow.receiveResult(all, Activity.RESULT_OK, new Intent().putExtra("contacts", list));
            assertEquals("javascript:contactAllCallBack(" + list + ")", shadowOf(web(activity)).getLastLoadedUrl());
            call(bridge::contactOne);
            Intent one = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, one.getAction());
            shadow.receiveResult(one, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
            assertEquals("javascript:contactOneCallBack({\"name\":\"李四\",\"phone\":\"10010\"})", shadowOf(web(activity)).getLastLoadedUrl());
            ContentValue.enableChooseContact = false;
            call(bridge::contactAll);
            call(bridge::contactOne);
            assertNull(shadow.getNextStartedActivityForResult());
            ContentValue.enableChooseContact = true;
        });
    }

    @Test
    public void sharesGoToTheMainScreenAsShareEvents() throws Exception {
        Events events = new Events().register();
        try {
            screens.onKernel(1, (activity, kernel) -> {
                JsBridge bridge = bridge(activity);
                call(() -> bridge.shareWebLink("", "", "https://www.example.com/t.png", "描述"));
                call(() -> bridge.shareImg("", ""));
                assertEquals("图片链接不能为空", ShadowToast.getTextOfLatestToast());
                call(() -> bridge.shareImg("aGVsbG8=", "https://www.example.com/t.png"));
            });
        } finally {
            events.unregister();
        }
        assertEquals(2, events.messages.size());
        MsgEvent link = events.messages.get(0);
        assertEquals("3 2 WebAppFrame 描述", link.eventType + " " + link.shareType + " " + link.title + " " + link.description);
        assertEquals(ContentValue.hostUrl, link.content);
        MsgEvent image = events.messages.get(1);
        assertEquals("3 1 aGVsbG8=", image.eventType + " " + image.shareType + " " + image.content);
    }

    @Test
    public void paymentsAnswerUnpaid() throws Exception {
        screens.eachKernel((activity, kernel) -> {
            call(() -> bridge(activity).YinLianPay("tn-0001"));
            Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
            returnResult(activity, pay, screens.start(PayActivity.class, pay).get());
            assertEquals(" 你已取消了本次订单的支付！ ", ShadowToast.getTextOfLatestToast());
            // another screen's result (a QR scan) is no pay result
            int toasts = ShadowToast.shownToastCount();
            Intent scan = new Intent("scan");
            activity.startActivityForResult(scan, 4);
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "https://www.example.com/q"));
            assertEquals(toasts, ShadowToast.shownToastCount());
        });
        screens.onKernel(1, (activity, kernel) -> {
            int toasts = ShadowToast.shownToastCount();
            call(() -> bridge(activity).AliPay("app_id=1&biz_content=x"));
            await(() -> ShadowToast.shownToastCount() != toasts);
            assertEquals(" 你已取消了本次订单的支付！ ", ShadowToast.getTextOfLatestToast());
            // WeChat is not installed here, so it takes no order
            call(() -> bridge(activity).WXPay("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\","
                    + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}"));
            assertEquals(" 支付失败！ ", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void readFileOpensOfficeDocumentsOnTbsOnly() throws Exception {
        screens.eachKernel((activity, kernel) -> {
            call(() -> bridge(activity).readFile("/sdcard/a.png"));
            call(() -> bridge(activity).readFile("/sdcard/b.xlsx"));
            if (kernel == 2) {
                Intent reader = shadowOf(activity).getNextStartedActivity();
                assertEquals(FileReaderActivity.class.getName(), reader.getComponent().getClassName());
                assertEquals("/sdcard/b.xlsx", reader.getStringExtra("filePath"));
            }
            assertNull(shadowOf(activity).getNextStartedActivity());
        });
    }

    @Test
    public void userAgreementOpensTheAgreementPageWhenEnabled() throws Exception {
        screens.onKernel(1, (activity, kernel) -> {
            call(bridge(activity)::userAgreement);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("android.resource://com.valrizo.webappframe/raw/splash", page.getStringExtra("url"));
            ContentValue.userAgreement = false;
            call(bridge(activity)::userAgreement);
            assertNull(shadowOf(activity).getNextStartedActivity());
        });
    }

    /** Stands in for the WeChat app's open-SDK provider: keeps what it was asked to launch. */
    public static class WeChat extends QueryProvider {
        final List<String> asked = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            asked.add(uri.getPath() + " " + Arrays.toString(args));
            return null;
        }
    }

    @Test
    public void miniProgramAsksWeChatToLaunchTheReleaseOfIt() throws Exception {
        WeChat weChat = Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        // WeChat installed, signed as the served SDK checks
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ContentValue.wx_appid = "wx0123456789abcdef";
        screens.onKernel(1, (activity, kernel) -> {
            call(() -> bridge(activity).MiniProgram("gh_0123456789ab", "pages/index?id=1"));
            // app id, mini program id, path, type 0 (release)
            assertEquals("[/launchWXMiniprogram [wx0123456789abcdef, gh_0123456789ab, pages/index?id=1, 0, ]]",
                    weChat.asked.toString());
        });
    }

    @Test
    public void signInNeedsTheAppAndAnswersThroughTheLoginListener() throws Exception {
        screens.onKernel(1, (activity, kernel) -> {
            JsBridge bridge = bridge(activity);
            call(bridge::qqLogin);
            assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
            call(bridge::wxLogin);
            assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
            for (String app : new String[]{"com.tencent.mobileqq", "com.tencent.mm"}) {
                PackageInfo info = new PackageInfo();
                info.packageName = app;
                shadowOf(activity.getPackageManager()).installPackage(info);
            }
            int toasts = ShadowToast.shownToastCount();
            call(bridge::qqLogin);
            call(bridge::wxLogin);
            assertEquals(toasts, ShadowToast.shownToastCount());
            ContentValue.enableQQLogin = true;
            ContentValue.enableWXLogin = true;
            call(bridge::qqLogin);
            assertEquals("失败：QQ 登录在此不可用", ShadowToast.getTextOfLatestToast());
            call(bridge::wxLogin);
            assertEquals("失败：WEIXIN 登录在此不可用", ShadowToast.getTextOfLatestToast());
            assertFalse(bridge.alertDialog.isShowing());
        });
    }
}
