package com.valrizo.webappframe.frame.utils;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.Screens;
import com.valrizo.webappframe.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Job 4: the web page's long-press menu (AppUtils.createWebLongClickDialog) and its rows. */
@RunWith(RobolectricTestRunner.class)
public class LongPressMenuTest {
    private static final String LINK = "https://www.example.com/news/1";
    private static final int LINK_TYPE = WebView.HitTestResult.SRC_ANCHOR_TYPE;
    private static final int IMAGE_TYPE = WebView.HitTestResult.IMAGE_TYPE;
    private static final String SVG = "data:image/svg+xml,%3Csvg xmlns%3D%22http%3A%2F%2Fwww.w3.org%2F2000%2Fsvg%22%2F%3E";
    private static final int[] ROWS = {R.id.ll_web_short, R.id.ll_openInBrowser, R.id.ll_copyLink,
            R.id.ll_shareLink, R.id.ll_saveWebImg, R.id.ll_copyImgLink, R.id.ll_shareImg, R.id.ll_IdentifyQRCode};

    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    @Rule
    public final Screens screens = new Screens();

    private final MockWebServer server = screens.server();
    private final Events events = new Events();
    private WebActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        ContentValue.IMAGE_PATH = temp.getRoot().getAbsolutePath() + "/image/";
        activity = screens.open(1, URL).get();
        webView = web(activity);
        events.register();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    /** A finger held on the page: after a second the page's own touch handling opens the menu. */
    private Dialog hold(int hitType, String extra) {
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(hitType, extra));
        Dialog before = latestDialog();
        long down = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
        await(() -> latestDialog() != before);
        webView.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 50, 50, 0));
        return latestDialog();
    }

    /** The long-press path of the page: the WebView's hit type and extra go to the menu. */
    private Dialog longPress(int hitType, String extra) {
        AppUtils.createWebLongClickDialog(activity, extra, hitType, webView, null);
        idle();
        return latestDialog();
    }

    private static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Exactly the rows given are visible. */
    private static void assertRows(Dialog menu, Integer... visible) {
        for (int id : ROWS) {
            assertEquals("row " + Integer.toHexString(id), Arrays.asList(visible).contains(id), shown(menu, id));
        }
    }

    private void tap(int hitType, String extra, int row) {
        longPress(hitType, extra).findViewById(row).performClick();
        idle();
    }

    private static String tip() {
        return text(latestDialog(), R.id.message);
    }

    private Intent started(String action) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    private String sharedText() {
        return shared(activity).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void rowsFollowSettingsAndHitTypeAndLinkRowsCopyOrOpen() {
        Dialog menu = hold(LINK_TYPE, LINK);
        assertRows(menu, R.id.ll_web_short, R.id.ll_openInBrowser, R.id.ll_copyLink, R.id.ll_shareLink);
        menu.findViewById(R.id.ll_copyLink).performClick();
        idle();
        assertFalse(menu.isShowing());
        assertEquals(LINK, clipboard());
        assertEquals("复制成功", tip());
        tap(LINK_TYPE, LINK, R.id.ll_openInBrowser);
        assertEquals(LINK, started(Intent.ACTION_VIEW).getDataString());

        // Rows switched off in the settings are gone; an inline image has no link to copy or share.
        ContentValue.enableWebScreenshot = false;
        ContentValue.enableLongClickCopyLink = false;
        ContentValue.enableShareWebLink = false;
        ContentValue.enableIdentifyQRCode = false;
        assertRows(longPress(IMAGE_TYPE, "data:image/png;base64,AAAA"), R.id.ll_saveWebImg);
    }

    @Test
    public void imageLinkRowsCopyAndShareBySheetOrEvent() {
        ContentValue.enableIdentifyQRCode = false;
        String image = "https://www.example.com/img/a.png";
        tap(IMAGE_TYPE, image, R.id.ll_copyImgLink);
        assertEquals(image, clipboard());
        assertEquals("复制成功", tip());

        ContentValue.shareType = 1;
        tap(IMAGE_TYPE, image, R.id.ll_shareImg);
        assertEquals(image, sharedText());
        tap(LINK_TYPE, LINK, R.id.ll_shareLink);
        assertEquals(LINK, sharedText());
        assertTrue(events.messages.isEmpty());

        ContentValue.shareType = 2;
        tap(LINK_TYPE, LINK, R.id.ll_shareLink);
        tap(IMAGE_TYPE, image, R.id.ll_shareImg);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, events.messages.size());
        assertEquals(3, events.messages.get(0).eventType);
        assertEquals(LINK, events.messages.get(0).content);
        assertEquals(2, events.messages.get(0).shareType);
        assertEquals(image, events.messages.get(1).content);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotRowSavesVisibleAreaOrWholePage() throws Exception {
        ContentValue.screenShotType = 1;
        tap(LINK_TYPE, LINK, R.id.ll_web_short);
        // WebActivity saves its page's visible area as a PNG in the image folder.
        File[] saved = new File(ContentValue.IMAGE_PATH).listFiles();
        assertEquals(1, saved.length);
        byte[] png = Files.readAllBytes(saved[0].toPath());
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
        // The whole page has no content height under Robolectric: only the event is checked.
        ContentValue.screenShotType = 0;
        tap(LINK_TYPE, LINK, R.id.ll_web_short);
        assertEquals(2, events.messages.size());
        assertEquals(2, events.messages.get(0).eventType);
        assertEquals(1, events.messages.get(1).eventType);
    }

    @Test
    public void saveImageDownloadsHttpImageAndWritesDataImage() throws Exception {
        ContentValue.enableIdentifyQRCode = false;
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        tap(IMAGE_TYPE, server.url("/img/photo").toString(), R.id.ll_saveWebImg);
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/img/photo", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertArrayEquals(png, Files.readAllBytes(new File(ContentValue.IMAGE_PATH, "photo_.png").toPath()));
        assertFalse(latestDialog().isShowing());

        // as on a new phone: neither the image folder nor its parent is there yet
        ContentValue.IMAGE_PATH = temp.getRoot().getAbsolutePath() + "/new/WebAppFrame/image/";
        tap(IMAGE_TYPE, "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP), R.id.ll_saveWebImg);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        String path = ShadowToast.getTextOfLatestToast().substring("图片已保存到".length());
        assertTrue(path.startsWith(ContentValue.IMAGE_PATH) && path.endsWith(".png"));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedImageSaveClosesItsDialogAndSaysSo() {
        ContentValue.enableIdentifyQRCode = false;
        server.enqueue(new MockResponse().setResponseCode(404));
        tap(IMAGE_TYPE, server.url("/img/gone.png").toString(), R.id.ll_saveWebImg);
        Dialog progress = latestDialog();
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());

        tap(IMAGE_TYPE, SVG, R.id.ll_saveWebImg);
        Dialog saving = latestDialog();
        await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saving.isShowing());
    }

    /** A PNG of the text as a QR code, or a blank one for null. */
    private static byte[] png(String text, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? color : Color.WHITE);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String inline(byte[] png) {
        return "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrRowShowsForCodedImageAndOpensOrCopies() throws Exception {
        Dialog menu = longPress(IMAGE_TYPE, inline(png("https://www.example.com/qr", Color.BLACK)));
        assertTrue(shown(menu, R.id.ll_IdentifyQRCode));
        menu.findViewById(R.id.ll_IdentifyQRCode).performClick();
        assertEquals("https://www.example.com/qr", started(Intent.ACTION_VIEW).getDataString());

        // An image from the web is fetched and scanned; with opening off, the text is copied.
        ContentValue.enableOpenLinkQRCode = false;
        server.enqueue(new MockResponse().setBody(new Buffer().write(png("会员码 2024", Color.BLUE)))
                .setHeadersDelay(500, TimeUnit.MILLISECONDS));
        Dialog fetched = longPress(IMAGE_TYPE, server.url("/qr.png").toString());
        // no row while the image is on its way: the first image's text is not offered for it
        assertFalse(shown(fetched, R.id.ll_IdentifyQRCode));
        await(() -> shown(fetched, R.id.ll_IdentifyQRCode));
        fetched.findViewById(R.id.ll_IdentifyQRCode).performClick();
        idle();
        assertEquals("会员码 2024", clipboard());
        assertEquals("识别结果已复制到粘贴板", tip());

        // A failed fetch, or an image without a code: no row, and the earlier result is dropped.
        server.enqueue(new MockResponse().setResponseCode(404));
        Dialog missing = longPress(IMAGE_TYPE, server.url("/gone.png").toString());
        await(() -> "".equals(AppUtils.qrResult));
        assertFalse(shown(missing, R.id.ll_IdentifyQRCode));
        assertFalse(shown(longPress(IMAGE_TYPE, inline(png(null, 0))), R.id.ll_IdentifyQRCode));
        // An inline image that is not Base64, or empty: no code.
        assertFalse(shown(longPress(IMAGE_TYPE, SVG), R.id.ll_IdentifyQRCode));
        assertFalse(shown(longPress(IMAGE_TYPE, "data:,"), R.id.ll_IdentifyQRCode));
    }
}
