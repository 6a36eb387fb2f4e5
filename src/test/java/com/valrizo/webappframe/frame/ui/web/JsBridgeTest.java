package com.valrizo.webappframe.frame.ui.web;

import static com.valrizo.webappframe.ui.fragment.WebPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;

import com.unionpay.uppay.PayActivity;
import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.frame.model.MsgEvent;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.ContactActivity;
import com.valrizo.webappframe.ui.ContactActivityTest;
import com.valrizo.webappframe.ui.FileReaderActivity;
import com.valrizo.webappframe.ui.WebActivity;
import com.valrizo.webappframe.ui.image.PreviewImgActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** The page calls window.jsBridge on the WebView's JavaBridge thread; so do the tests. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    @Rule
    public final ConfigRule config = new ConfigRule();

    private final List<MsgEvent> events = new ArrayList<>();

    @Subscribe
    public void onMsgEvent(MsgEvent event) {
        events.add(event);
    }

    @Test
    public void phoneInfoForThePageNeedsThePhonePermission() throws Exception {
        onKernel(1, (activity, kernel) -> {
            JsBridge bridge = bridge(activity);
            assertEquals("", ask(bridge::getPhoneIMEI));
            assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf(activity.getSystemService(TelephonyManager.class)).setImei(0, "862000000000001");
            assertEquals("862000000000001", ask(bridge::getPhoneIMEI));
            assertTrue(new JSONObject(ask(bridge::getPhoneNetInfo)).getBoolean("available"));
        });
    }

    @Test
    public void fingerVerifyShowsTheFingerprintDialogOrWhyNot() throws Exception {
        onKernel(1, (activity, kernel) -> {
            ShadowFingerprintManager fingerprints = Shadow.extract(activity.getSystemService(FingerprintManager.class));
            fingerprints.setIsHardwareDetected(false);
            call(bridge(activity)::fingerVerify);
            assertTrue(texts(ShadowDialog.getLatestDialog()).contains("指纹验证初始化失败：设备硬件不支持指纹识别"));
            fingerprints.setIsHardwareDetected(true);
            fingerprints.setDefaultFingerprints(1);
            call(bridge(activity)::fingerVerify);
            assertTrue(texts(ShadowDialog.getLatestDialog()).contains("请按压指纹感应区验证指纹"));
        });
    }

    @Test
    public void chosenContactsReachThePageCallbacks() throws Exception {
        Robolectric.setupContentProvider(ContactActivityTest.PhoneRows.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        eachKernel((activity, kernel) -> {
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
        EventBus.getDefault().register(this);
        try {
            onKernel(1, (activity, kernel) -> {
                JsBridge bridge = bridge(activity);
                call(() -> bridge.shareWebLink("", "", "https://www.example.com/t.png", "描述"));
                call(() -> bridge.shareImg("", ""));
                assertEquals("图片链接不能为空", ShadowToast.getTextOfLatestToast());
                call(() -> bridge.shareImg("aGVsbG8=", "https://www.example.com/t.png"));
            });
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, events.size());
        MsgEvent link = events.get(0);
        assertEquals("3 2 WebAppFrame 描述", link.eventType + " " + link.shareType + " " + link.title + " " + link.description);
        assertEquals(ContentValue.hostUrl, link.content);
        assertEquals("3 1 aGVsbG8=", events.get(1).eventType + " " + events.get(1).shareType + " " + events.get(1).content);
    }

    @Test
    public void showImagesOpensThePreviewWithTheImages() throws Exception {
        onKernel(1, (activity, kernel) -> {
            call(() -> bridge(activity).showImages(2, true, false, "图集", "[]"));
            assertNull(shadowOf(activity).getNextStartedActivity());
            String images = "[{\"url\":\"https://www.example.com/a.png\",\"text\":\"甲\"}]";
            call(() -> bridge(activity).showImages(2, true, false, "图集", images));
            Intent preview = shadowOf(activity).getNextStartedActivity();
            assertEquals(PreviewImgActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(images, preview.getStringExtra("imageList"));
            assertEquals("2 true false 图集", preview.getIntExtra("screenOrientation", 0) + " " + preview.getBooleanExtra("save", false)
                    + " " + preview.getBooleanExtra("share", true) + " " + preview.getStringExtra("share_text"));
        });
    }

    @Test
    public void paymentsAnswerUnpaid() throws Exception {
        eachKernel((activity, kernel) -> {
            call(() -> bridge(activity).YinLianPay("tn-0001"));
            Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
            ShadowActivity payScreen = shadowOf(Robolectric.buildActivity(PayActivity.class, pay).setup().get());
            shadowOf(activity).receiveResult(pay, payScreen.getResultCode(), payScreen.getResultIntent());
            assertEquals(" 你已取消了本次订单的支付！ ", ShadowToast.getTextOfLatestToast());
            // another screen's result (a QR scan) is no pay result
            int toasts = ShadowToast.shownToastCount();
            Intent scan = new Intent("scan");
            activity.startActivityForResult(scan, 4);
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "https://www.example.com/q"));
            assertEquals(toasts, ShadowToast.shownToastCount());
        });
        onKernel(1, (activity, kernel) -> {
            int toasts = ShadowToast.shownToastCount();
            call(() -> bridge(activity).AliPay("app_id=1&biz_content=x"));
            for (int i = 0; i < 2000 && ShadowToast.shownToastCount() == toasts; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(" 你已取消了本次订单的支付！ ", ShadowToast.getTextOfLatestToast());
            // WeChat is not installed here, so it takes no order
            call(() -> bridge(activity).WXPay("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\","
                    + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}"));
            assertEquals(" 支付失败！ ", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void readFileOpensOfficeDocumentsOnTbsOnly() throws Exception {
        eachKernel((activity, kernel) -> {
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
        onKernel(1, (activity, kernel) -> {
            call(bridge(activity)::userAgreement);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("android.resource://com.valrizo.webappframe/raw/splash", page.getStringExtra("url"));
            ContentValue.userAgreement = false;
            call(bridge(activity)::userAgreement);
            assertNull(shadowOf(activity).getNextStartedActivity());
        });
    }

    @Test
    public void signInNeedsTheAppAndAnswersThroughTheLoginListener() throws Exception {
        onKernel(1, (activity, kernel) -> {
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

    static JsBridge bridge(FragmentActivity activity) {
        return (JsBridge) shadowOf(web(activity)).getJavascriptInterface("jsBridge");
    }

    static void call(Runnable call) throws Exception {
        ask(() -> {
            call.run();
            return null;
        });
    }

    /** Calls the bridge as the page does, on the JavaBridge thread, then lets the main thread run. */
    @SuppressWarnings("unchecked")
    static <T> T ask(Callable<T> call) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        Thread bridgeThread = new Thread(() -> {
            try {
                answer.set(call.call());
            } catch (Throwable t) {
                answer.set(t);
            }
        }, "JavaBridge");
        bridgeThread.start();
        bridgeThread.join();
        if (answer.get() instanceof Throwable) {
            throw new AssertionError(answer.get());
        }
        ShadowLooper.idleMainLooper();
        return (T) answer.get();
    }
}
