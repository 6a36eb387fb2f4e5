/*
 * Shared helpers for an Android web-app shell: they build and show the app's dialogs, turn a web
 * page's file, capture and record requests into activity launches, offer a long-press menu for web
 * links and images, and copy main-site cookies between saved storage and the active web kernel.
 * Most dialogs are shown first and only then given their content view and window size, so the
 * inflated layout replaces the AlertDialog's own content and the window settings act on a window
 * that already exists. The static qrResult is the one value every long-press menu shares, and each
 * menu refills or clears it when it opens. The instance members serve the upgrade flow:
 * showUpgradeDialog stores the progress views in fields, and downloadApk passes the main-thread
 * handler to the download listener. Toast helpers run directly on the main thread and post a
 * runnable through MApplication from any other thread.
 */
package com.valrizo.webappframe.frame.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valrizo.webappframe.MApplication;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.fingerprint.identify.FingerprintHelper;
import com.valrizo.webappframe.frame.ui.record.AudioRecorder;
import com.valrizo.webappframe.frame.ui.record.RecordPopupWindow;
import com.valrizo.webappframe.frame.ui.web.WebCallback;
import com.valrizo.webappframe.frame.ui.web.WebVideoHost;
import com.valrizo.webappframe.ui.ContactActivity;
import com.valrizo.webappframe.ui.image.CaptureImageVideoActivity;
import com.valrizo.webappframe.ui.image.PreviewImgActivity;
import com.common.zxing.decode.QrCodeDecoder;
import com.google.zxing.Result;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class AppUtils {
    /**
     * Static, so all long-press menus share this one value. createWebLongClickDialog sets it to
     * the decoded QR text or to "" on every path before it returns, so a menu never keeps the text
     * of an earlier image.
     */
    static String qrResult = "";
    int progressValue = 0;
    /**
     * These views belong to whichever upgrade dialog showUpgradeDialog built last on this
     * instance. They are instance fields, so the handler and listeners that receive this instance
     * can update them, and a second dialog built on the same instance replaces them.
     */
    TextView upgradeButton;
    TextView progressText;
    ProgressBar progressBar;
    /**
     * Bound to the main looper, so messages posted to it by the download listener in downloadApk
     * are handled on the UI thread, where the progress views may be touched.
     */
    private Handler mainHandler = new DownloadProgressHandler(this,
            Looper.getMainLooper());

    /**
     * 根据配置直接拍照、录音、选择文件，或弹出选项对话框
     */
    public static void showCaptureOptions(final FragmentActivity activity, WebVideoHost webLauncher,
                                          boolean acceptTypes, WebCallback cancelCallback) {
        // If all three items are switched off, nothing is launched and cancelCallback is not
        // called.
        if (!ContentValue.showCaptureItem && !ContentValue.showRecordItem && !ContentValue.showFileItem) {
            return;
        }
        // Exactly one enabled item is launched at once without a menu. A null dialog is passed,
        // which each helper checks before dismissing. For example, with only showFileItem set, the
        // file picker opens at once.
        if (ContentValue.showCaptureItem && !ContentValue.showRecordItem && !ContentValue.showFileItem) {
            openCamera(activity, webLauncher, null);
            return;
        } else if (!ContentValue.showCaptureItem && ContentValue.showRecordItem && !ContentValue.showFileItem) {
            recordAudio(activity, null);
            return;
        } else if (!ContentValue.showCaptureItem && !ContentValue.showRecordItem && ContentValue.showFileItem) {
            openFilePicker(webLauncher, acceptTypes, null);
            return;
        }
        // Two or more items are enabled, so a bottom menu is shown with the disabled rows hidden.
        final AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.MyDialog)).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_items_files, null);
        LinearLayout capture = view.findViewById(R.id.ll_capture);
        LinearLayout recordAudio = view.findViewById(R.id.ll_recordAudio);
        LinearLayout chooseFile = view.findViewById(R.id.ll_chooseFile);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        if (!ContentValue.showCaptureItem) capture.setVisibility(View.GONE);
        if (!ContentValue.showRecordItem) recordAudio.setVisibility(View.GONE);
        if (!ContentValue.showFileItem) chooseFile.setVisibility(View.GONE);
        capture.setOnClickListener(new OpenCameraClickListener(activity, webLauncher, dialog));
        recordAudio.setOnClickListener(new RecordAudioClickListener(activity, dialog));
        chooseFile.setOnClickListener(new WebOptionClickListener(webLauncher, acceptTypes, dialog));
        // Cancel and Back go through the cancel callback, so the web page's pending file request
        // can be answered and is not left open.
        cancel.setOnClickListener(new DialogDismissClickListener(dialog, cancelCallback));
        // Runs on Back only: touching outside is turned off below, and Cancel dismisses through
        // its own listener instead of cancelling.
        dialog.setOnCancelListener(d -> cancelCallback.onCallback());
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 打开相机
     */
    static void openCamera(final FragmentActivity activity, WebVideoHost mWebLauncher, AlertDialog dialog) {
        // Both permissions must already be granted. If either is missing, both are requested,
        // nothing opens and any menu stays up, so the user must tap again after granting.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (PermissionUtil.hasPermissions(activity, permissions)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Intent intent = new Intent();
            intent.setClass(activity, CaptureImageVideoActivity.class);
            // The capture screen is started through mWebLauncher, not the activity, with request
            // code 3.
            mWebLauncher.startActivityForResult(intent, 3);
        } else {
            PermissionUtil.requestPermissions(activity, permissions);
        }
    }

    /**
     * 录音
     */
    static void recordAudio(final FragmentActivity activity, AlertDialog dialog) {
        // Only microphone access is needed. Without it the permission is requested and the menu
        // stays open.
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        if (PermissionUtil.hasPermissions(activity, permissions)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showRecordDialog(activity);
        } else {
            PermissionUtil.requestPermissions(activity, permissions);
        }
    }

    /**
     * 文件选择
     */
    static void openFilePicker(WebVideoHost mWebLauncher, boolean acceptTypes, AlertDialog dialog) {
        // No permission is needed here, so the menu is closed before anything is launched.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (acceptTypes) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            //创建一个Chooser
            Intent fileAndCameraChooserIntent = new Intent(Intent.ACTION_CHOOSER);
            fileAndCameraChooserIntent.putExtra(Intent.EXTRA_INTENT, i);//真实的意图
            fileAndCameraChooserIntent.putExtra(Intent.EXTRA_TITLE, "文件选择");
            mWebLauncher.launchActivity(fileAndCameraChooserIntent, 2);
        } else {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            mWebLauncher.launchActivity(Intent.createChooser(i, "文件选择"), 1);
        }
    }

    /**
     * Moves the view from one full own height below its place up to rest over 1000 ms (fromY 1.0
     * to toY 0.0, relative to itself).
     */
    public static TranslateAnimation createSlideUpAnimation() {
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(1000);
        return mShowAction;

    }

    /**
     * Moves the view from rest up by one full own height over 1000 ms. fillAfter is left at its
     * default, so the view returns to its place when the animation ends unless the caller hides
     * it.
     */
    public static TranslateAnimation createSlideDownAnimation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(1000);
        return mHiddenAction;
    }


    public static void createWebLongClickDialog(final Activity activity, final String url, final int httpResultType, final WebView webView,
                                                final com.tencent.smtt.sdk.WebView tbsWebView) {
        final String hitTestResultExtra;

        final AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.MyDialog)).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_items_long_click, null);
        LinearLayout shortWeb = view.findViewById(R.id.ll_web_short);
        LinearLayout openInBrowser = view.findViewById(R.id.ll_openInBrowser);
        LinearLayout copyLink = view.findViewById(R.id.ll_copyLink);
        LinearLayout shareLink = view.findViewById(R.id.ll_shareLink);
        LinearLayout saveWebImg = view.findViewById(R.id.ll_saveWebImg);
        LinearLayout copyImgLink = view.findViewById(R.id.ll_copyImgLink);
        LinearLayout shareImg = view.findViewById(R.id.ll_shareImg);
        LinearLayout identifyQRCode = view.findViewById(R.id.ll_IdentifyQRCode);
        TextView dialogCancel = view.findViewById(R.id.tv_cancel);


        // One handler is shared by the three link listeners below.
        ActionHandler handler = new ActionHandler(activity);
        // Each row is shown or hidden from a ContentValue flag. Copy link and open in browser both
        // follow enableLongClickCopyLink.
        if (ContentValue.enableWebScreenshot) {
            shortWeb.setVisibility(View.VISIBLE);
        } else {
            shortWeb.setVisibility(View.GONE);
        }
        if (ContentValue.enableLongClickCopyLink) {
            copyLink.setVisibility(View.VISIBLE);
            openInBrowser.setVisibility(View.VISIBLE);
        } else {
            copyLink.setVisibility(View.GONE);
            openInBrowser.setVisibility(View.GONE);
        }
        if (ContentValue.enableShareWebLink) {
            shareLink.setVisibility(View.VISIBLE);
        } else {
            shareLink.setVisibility(View.GONE);
        }
        // The image rows apply only to the three image hit types. Any other type hides them and
        // clears qrResult.
        boolean isB64 = false;
        hitTestResultExtra = url;
        if (httpResultType == WebView.HitTestResult.IMAGE_TYPE
                || httpResultType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                || httpResultType == WebView.HitTestResult.IMAGE_ANCHOR_TYPE) {
            // A data URI is recognised by a "data:" prefix plus a comma, e.g.
            // "data:image/png;base64,AAAA". Such an image has no link to copy or share, so those
            // two rows are hidden, while saving still follows enableSaveImg.
            isB64 = hitTestResultExtra.startsWith("data:") && hitTestResultExtra.contains(",");
            if (ContentValue.enableSaveImg) {
                saveWebImg.setVisibility(View.VISIBLE);
            } else {
                saveWebImg.setVisibility(View.GONE);
            }

            if (ContentValue.enableCopyImgLink && !isB64) {
                copyImgLink.setVisibility(View.VISIBLE);
            } else {
                copyImgLink.setVisibility(View.GONE);
            }
            if (ContentValue.enableShareWebImg && !isB64) {
                shareImg.setVisibility(View.VISIBLE);
            } else {
                shareImg.setVisibility(View.GONE);
            }
            if (ContentValue.enableIdentifyQRCode) {
                //异步识别图中二维码
                if (isB64) {
                    // Inline images are decoded at once on this thread. If the payload is not
                    // Base64, decodeDataUri returns an empty array, and decodeByteArray then
                    // returns null instead of a bitmap.
                    byte[] imageData = decodeDataUri(hitTestResultExtra);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                    Result result = AppUtils.decodeQrCode(activity, bitmap);
                    if (result != null) {
                        qrResult = result.getText();
                        identifyQRCode.setVisibility(View.VISIBLE);
                    } else {
                        qrResult = "";
                        identifyQRCode.setVisibility(View.GONE);
                    }
                } else {
                    // Hidden, with the previous image's text dropped, until this image is read.
                    identifyQRCode.setVisibility(View.GONE);
                    qrResult = "";
                    // Remote images are read in a background task that is handed the hidden row,
                    // so the menu opens without waiting for the download and decode.
                    new QrDecodeTask(hitTestResultExtra, identifyQRCode, activity).execute();
                }
            } else {
                identifyQRCode.setVisibility(View.GONE);
                qrResult = "";
            }
        } else {
            saveWebImg.setVisibility(View.GONE);
            copyImgLink.setVisibility(View.GONE);
            shareImg.setVisibility(View.GONE);
            identifyQRCode.setVisibility(View.GONE);
            qrResult = "";
        }

        shortWeb.setOnClickListener(new ScreenshotClickListener(dialog));

        openInBrowser.setOnClickListener(new LinkActionClickListener(dialog, httpResultType, handler, webView, tbsWebView,
                activity, hitTestResultExtra));

        copyLink.setOnClickListener(new CopyLinkClickListener(dialog, httpResultType, handler, webView, tbsWebView,
                activity, hitTestResultExtra));

        shareLink.setOnClickListener(new ShareClickListener(dialog, httpResultType, handler, webView, tbsWebView,
                activity, hitTestResultExtra));

        // The save, copy, share and QR listeners get the raw hit-test extra, which for an inline
        // image is the whole data URI.
        saveWebImg.setOnClickListener(new SaveImageClickListener(dialog, hitTestResultExtra, activity));

        copyImgLink.setOnClickListener(new CopyTextClickListener(dialog, activity, hitTestResultExtra));
        shareImg.setOnClickListener(new ShareTextClickListener(dialog, activity, hitTestResultExtra));
        identifyQRCode.setOnClickListener(new ScanResultClickListener(dialog, activity, hitTestResultExtra));
        dialogCancel.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
        // Unlike the capture menu, this menu also closes when the user touches outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Fits an image into a 180 dp box on its longer side and keeps its aspect ratio, with floors
     * of 80 dp width and 50 dp height. For 100x400 the height is 180 dp and the width is 180/4 =
     * 45 dp, raised to 80 dp. For 400x100 the width is 180 dp and the height 45 dp becomes 50 dp.
     * A zero width against a positive height gives an infinite ratio, so the width becomes 0 and
     * then 80 dp. Zero by zero takes the square branch, 180x180.
     */
    private static int[] computeImageSize(Context activity, int width, int height) {
        int min_width = DensityUtils.dp2px(activity, 80);
        int min_height = DensityUtils.dp2px(activity, 50);

        int[] size = new int[2];
        if (width < height) {

            size[1] = DensityUtils.dp2px(activity, 180);
            size[0] = Math
                    .round(size[1] * 1.0f / (height * 1.0f / width));

            if (size[0] < min_width) {
                size[0] = min_width;

            }

        } else if (width == height) {
            size[0] = DensityUtils.dp2px(activity, 180);
            size[1] = DensityUtils.dp2px(activity, 180);
        } else {
            size[0] = DensityUtils.dp2px(activity, 180);
            size[1] = Math
                    .round(size[0] * 1.0f / (width * 1.0f / height));
            if (size[1] < min_height) {
                size[1] = min_height;
            }
        }
        return size;
    }

    /**
     * 显示自定义view的对话框
     */
    public static AlertDialog showCustomDialog(Context context, int ResId, boolean cancelable) {
        // cancelable only controls closing on an outside touch; Back always cancels because
        // setCancelable(true). The caller gets the dialog to find views in ResId and to dismiss
        // it.
        final AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.MyDialog)).create();
        View view = LayoutInflater.from(context).inflate(ResId, null);
        dialog.show();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * 显示对话框
     */
    public static void showAlertDialog(Context context, String alertStr) {
        // Built with the default theme, not MyDialog like most dialogs here. The message is
        // centred in code, so the layout's gravity is overridden.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView message = view.findViewById(R.id.message);
        TextView sure = view.findViewById(R.id.sureBT);
        title.setText(context.getResources().getString(R.string.tip));
        message.setText(alertStr);
        message.setGravity(Gravity.CENTER);
        sure.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 显示对话框
     */
    public static void showTipDialog(Context context, String str) {
        // Same as showAlertDialog but uses dialog_tip and keeps the message gravity set in that
        // layout.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView message = view.findViewById(R.id.message);
        TextView sure = view.findViewById(R.id.sureBT);
        title.setText(context.getResources().getString(R.string.tip));
        message.setText(str);
        sure.setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 显示录音对话框
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void showRecordDialog(FragmentActivity activity) {
        // Two layouts are used: the bottom sheet holding the record button, and a separate
        // animation layout shown in RecordPopupWindow while recording.
        final AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.MyDialog)).create();
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_record_audio, null);
        RadioButton mRaBtn = rootView.findViewById(R.id.rb_record);
        TextView cancel = rootView.findViewById(R.id.tv_cancel);

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_record_anim, null);
        ImageView mRecView = view.findViewById(R.id.iv_recording_icon);
        TextView mRecTime = view.findViewById(R.id.tv_recording_time);
        TextView mRecText = view.findViewById(R.id.tv_recording_text);
        final RecordPopupWindow mRecAnim = new RecordPopupWindow(activity, view);
        // A new recorder is made for each dialog. The touch listener drives it, and the status
        // listener updates the icon and elapsed time and is handed the dialog.
        final AudioRecorder mAudioManager = new AudioRecorder();
        mRaBtn.setOnTouchListener(new VoiceRecordTouchListener(mRecAnim, mRaBtn, mRecText, mAudioManager,
                activity, mRecTime, mRecView));
        mAudioManager.setOnAudioStatusUpdateListener(new VoiceRecordCallback(mRecView, mRecTime, dialog));

        // The same listener object serves Cancel and Back, so both take one path.
        final CancelAudioClickListener cancelAudio = new CancelAudioClickListener(dialog);
        cancel.setOnClickListener(cancelAudio);
        // Back answers the page as Cancel does.
        dialog.setOnCancelListener(d -> cancelAudio.onClick(cancel));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 显示加载对话框
     */
    public static AlertDialog showProgressLoadingDialog(Context context, String title) {
        // Shown at once. An outside touch does not close it, but Back does, so callers that need
        // it to stay must not rely on cancelable.
        final AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.MyDialog)).create();
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_progress_loading, null);
        TextView tvTitle = mView.findViewById(R.id.tv_progress_tip);
        tvTitle.setText(title);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(mView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * 更新版本提示对话框
     */
    public void showUpgradeDialog(int response, String content, String url, Activity activity) {
        // prepareUpgrade on the application runs before the dialog is built.
        MApplication.getInstance().prepareUpgrade();
        final AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.MyDialog)).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_version_upgrades, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView contentTxt = view.findViewById(R.id.tv_content);
        RelativeLayout progressView = view.findViewById(R.id.rl_progress);
        ImageView close = view.findViewById(R.id.iv_close);
        upgradeButton = view.findViewById(R.id.b_upgrade);
        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.pb_update_progress);
        // Progress is reset each time, because the bar may be reused from a fresh layout but the
        // fields outlive earlier dialogs.
        progressBar.setProgress(0);

        title.setText("版本内容");
        contentTxt.setText(content);

        // The cast requires tv_content's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentTxt.getLayoutParams();
        final int maxHeight = DensityUtils.dp2px(activity, 150);
        // The view has not been laid out yet, so it is measured here at the layout's 300 dp width.
        // The 150 dp cap applies only if the notes are taller.
        view.measure(View.MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(activity, 300), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // At density 3.0 the cap is 450 px. Notes measuring 600 px are limited to 450 px, and
        // notes measuring 300 px keep their natural height.
        if (contentTxt.getMeasuredHeight() > maxHeight) {
            layoutParams.height = maxHeight;
            contentTxt.setLayoutParams(layoutParams);
        }

        // For response 2 the close icon is hidden; any other value shows it. Back can still cancel
        // the dialog because setCancelable(true) below.
        if (response == 2) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }
        // The upgrade button gets this instance, so it reaches the progress fields and downloadApk
        // of the same object whose views were just stored.
        upgradeButton.setOnClickListener(new RetryClickListener(this, progressView,
                activity, url));

        close.setOnClickListener(new UpdateDialogClickListener(this, response, activity, dialog));

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Both sizes wrap the content, so the layout decides the width, unlike most dialogs here,
        // which fill the width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 判断是否录音取消
     */
    static boolean isOutsideView(View view, int x, int y) {
        // Coordinates are local to the view. Inside means x in [0, width] and y in [-50, height +
        // 50], with the 50 in raw pixels, not dp. For a 200x100 view, y = -40 is inside, y = -60
        // is outside, and so is x = 201.
        int LEFT = 0;
        int TOP = -50;
        int RIGHT = view.getWidth();
        int BOTTOM = view.getHeight() + 50;
        return x < LEFT || x > RIGHT || y < TOP || y > BOTTOM;
    }

    /**
     * 居中显示短时提示
     */
    public static void showToast(String text) {
        // Toast.makeText needs a Looper on the calling thread, so off the main thread the toast is
        // posted through MApplication instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast toast = Toast.makeText(MApplication.getInstance(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            MApplication.getInstance().post(new ShortTextToastRunnable(text));
        }
    }

    /**
     * 获取网络类型：0 无网络或未知，1 WiFi，2 2G，3 3G，4 4G
     */
    public static int getNetworkType() {
        // Stays 0 for no active network, other transport types, unlisted subtypes or any
        // exception.
        int type = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager) MApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        type = 1;
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // The subtype values are TelephonyManager network-type codes. For example,
                        // 13 (LTE) maps to 4, and any code not listed here, including newer ones,
                        // leaves 0.
                        switch (activeNetworkInfo.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                type = 2;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                type = 3;
                                break;
                            case 13:
                                type = 4;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 显示进度对话框
     */
    public static AlertDialog showProgressDialog(Activity activity, String message) {
        // Returns null when the activity is missing or finishing, so callers must check for null
        // before dismissing; closeLoadingDialog accepts null.
        if (activity != null && !activity.isFinishing()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
            ((TextView) view.findViewById(R.id.message)).setText(message);
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialog)).create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
        return null;
    }

    public static void applyStatusBarStyle(Activity activity) {
        // Devices that cannot show a dark status bar font get the bar darkened by alpha 0.3
        // instead.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(activity).statusBarDarkFont(ContentValue.statusBarDarkFont).init();
        } else {
            ImmersionBar.with(activity).statusBarDarkFont(ContentValue.statusBarDarkFont, 0.3F).init();
        }
    }

    /**
     * 保存主站点的 cookie
     */
    public static void syncCookies() {
        MApplication application = MApplication.getInstance();
        // webKernel 1 uses the system WebView cookie store. Any other value uses the
        // com.tencent.smtt.sdk store, with the same steps.
        if (ContentValue.webKernel == 1) {
            CookieSyncManager manager = CookieSyncManager.createInstance(application);
            CookieManager instance = CookieManager.getInstance();
            // Only cookies for the bare host of hostUrl are read. An empty result saves nothing
            // and leaves the previously saved string in place.
            String cookie = instance.getCookie(getHost(ContentValue.hostUrl));
            if (!TextUtils.isEmpty(cookie)) {
                CommonUtils.saveString("cookies", cookie);
                // CookieManager.flush exists from Lollipop. Older versions sync through
                // CookieSyncManager, which must be created first, so createInstance runs on every
                // path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    instance.flush();
                } else {
                    manager.sync();
                }
            }
        } else {
            com.tencent.smtt.sdk.CookieSyncManager manager = com.tencent.smtt.sdk.CookieSyncManager.createInstance(application);
            com.tencent.smtt.sdk.CookieManager instance = com.tencent.smtt.sdk.CookieManager.getInstance();
            String cookie = instance.getCookie(getHost(ContentValue.hostUrl));
            if (!TextUtils.isEmpty(cookie)) {
                CommonUtils.saveString("cookies", cookie);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    instance.flush();
                } else {
                    manager.sync();
                }
            }
        }
    }

    /**
     * 打开微信
     */
    public static void openWeChat(Activity activity) {
        // Starts a fixed package and launcher activity by explicit component. Only
        // ActivityNotFoundException becomes a toast; other exceptions reach the caller.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName name = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(name);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    public static void showToast(int resId, int duration) {
        // Same main-thread rule as showToast(String), with a resource id and a caller-chosen
        // duration.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast toast = Toast.makeText(MApplication.getInstance(), resId, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            MApplication.getInstance().post(new CenterToastRunnable(resId, duration));
        }
    }

    /**
     * 把保存的 cookie 写入指定地址所在的域名（仅当该地址属于主站点时）
     */
    public static void syncCookiesForUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && isMainSiteHost(url)) {
            MApplication application = MApplication.getInstance();
            String savedCookies = CommonUtils.getStringWithDefault("cookies", "");
            if (!TextUtils.isEmpty(savedCookies)) {
                // The saved header string is split on ";", so "a=1; b=2" gives "a=1" and " b=2",
                // with the leading space kept. Each part must contain "=": indexOf returns -1
                // otherwise, and substring(0, -1) throws. Splitting at the first "=" keeps later
                // ones, so "t=x=y" is rebuilt as "t=x=y".
                String[] cookies = savedCookies.split(";");
                int length = cookies.length;
                for (int i = 0; i < length; i++) {
                    int indexOf = cookies[i].indexOf("=");
                    String cookie = cookies[i].substring(0, indexOf) + "=" + cookies[i].substring(indexOf + 1);
                    // The kernel is chosen again for each cookie, and the store is flushed after
                    // every single cookie, not once at the end.
                    if (ContentValue.webKernel == 1) {
                        CookieSyncManager manager = CookieSyncManager.createInstance(application);
                        CookieManager instance = CookieManager.getInstance();
                        instance.setAcceptCookie(true);
                        instance.setCookie(getHost(url), cookie);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            instance.flush();
                        } else {
                            manager.sync();
                        }
                    } else {
                        com.tencent.smtt.sdk.CookieSyncManager manager = com.tencent.smtt.sdk.CookieSyncManager.createInstance(application);
                        com.tencent.smtt.sdk.CookieManager instance = com.tencent.smtt.sdk.CookieManager.getInstance();
                        instance.setAcceptCookie(true);
                        instance.setCookie(getHost(url), cookie);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            instance.flush();
                        } else {
                            manager.sync();
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty hostUrl never matches, and neither does a URL whose host part is empty.
     */
    private static boolean isMainSiteHost(String url) {
        if (TextUtils.isEmpty(ContentValue.hostUrl)) {
            return false;
        }
        String mainHost = getHost(ContentValue.hostUrl);
        return !TextUtils.isEmpty(mainHost) && mainHost.equalsIgnoreCase(getHost(url));
    }

    public static void showToast(int resId) {
        // Uses LENGTH_SHORT; off the main thread the toast is posted as in the other overloads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast toast = Toast.makeText(MApplication.getInstance(), resId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            MApplication.getInstance().post(new ToastRunnable(resId));
        }
    }

    /**
     * Nothing happens when no view has focus, because the window token is taken from the focused
     * view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * No handler check or catch: if no app handles the URI, ActivityNotFoundException reaches the
     * caller.
     */
    public static void sendTo(Activity activity, String uriString) {
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static void showToast(String text, int duration) {
        // Always uses the application context, even when posted from a background thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast toast = Toast.makeText(MApplication.getInstance(), text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            MApplication.getInstance().post(new ToastTextRunnable(MApplication.getInstance(), text, duration));
        }
    }

    /**
     * The task is keyed by the URL itself, saved before it starts, and reports to a listener that
     * holds this instance's main-thread handler.
     */
    void downloadApk(Activity activity, String url) {
        OkDownload.request(url,
                OkGo.<File>get(url).headers("aaa", "111").params("bbb", "222"))
                .save().register(new DownloadCallbackListener(activity, mainHandler)).start();
    }

    /**
     * 根据手机品牌返回对应应用市场的包名
     */
    public static String getMarketPackage() {
        // Prefixes are checked in order and the first match wins. Only "le" must match exactly.
        // Any other brand gives "", which rateApp treats as having no brand market.
        String brand = Build.BRAND.toLowerCase();
        return brand.startsWith("mi") ? "com.xiaomi.market"
                : brand.startsWith("meizu") ? "com.meizu.mstore"
                : brand.startsWith("oppo") ? "com.oppo.market"
                : brand.startsWith("vivo") ? "com.bbk.appstore"
                : brand.startsWith("huawei") ? "com.huawei.appmarket"
                : brand.startsWith("htc") ? "com.htcmarket"
                : brand.startsWith("zte") ? "zte.com.market"
                : brand.startsWith("coolpad") ? "com.yulong.android.coolmart"
                : brand.startsWith("lenovo") ? "com.lenovo.leos.appstore"
                : brand.startsWith("samsung") ? "com.sec.android.app.samsungapps"
                : brand.equals("le") ? "com.letv.tvos.appstore" : "";
    }

    public static void setOrientationFromConfig(Activity activity) {
        // 0 follows the sensor, 1 forces landscape, and any other value, negative ones included,
        // forces portrait.
        int vertical_type = ContentValue.vertical_type;
        if (vertical_type == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (vertical_type == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        // On the main thread a null context shows nothing. Off the main thread the context is
        // passed on with the posted runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (context != null) {
                Toast toast = Toast.makeText(context, resId, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            MApplication.getInstance().post(new ToastResRunnable(context, resId, duration));
        }
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 按名称取 drawable 资源 id，取不到时返回应用图标
     */
    public static int getDrawableId(String name) {
        // Looks up a static field of R.drawable by name through reflection. Since the field is
        // static, the argument to getInt is ignored. A blank name or any exception during the
        // lookup gives the launcher icon.
        if (name != null && !name.trim().equals("")) {
            try {
                return ReflectUtil.findDeclaredField(R.drawable.class, name).getInt(name);
            } catch (Exception e) {
                return R.mipmap.ic_launcher;
            }
        }
        return R.mipmap.ic_launcher;
    }

    public static void showToast(Context context, String text, int duration) {
        // String version of the context overload: a null context on the main thread shows nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (context != null) {
                Toast toast = Toast.makeText(context, text, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            MApplication.getInstance().post(new ToastTextRunnable(context, text, duration));
        }
    }

    public static void showKeyboardDelayed(EditText editText) {
        // The runnable runs 100 ms later on the application's handler, so this method returns
        // before the keyboard is asked to show.
        MApplication.getInstance().postDelayed(new ShowKeyboardRunnable(editText), 100L);
    }

    public static String appendTimestamp(String prefix) {
        // A null prefix gives only the current milliseconds; "img_" gives "img_" followed by the
        // milliseconds.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    public static BitmapFactory.Options getBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. inPurgeable and
        // inInputShareable are ignored from Lollipop on.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return options;
    }

    public static void chooseAllContacts(FragmentActivity activity) {
        try {
            // The in-app contact screen opens with request code 6 once READ_CONTACTS is held;
            // otherwise only the permission is requested.
            if (PermissionUtil.hasPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS})) {
                Intent intent = new Intent();
                intent.setClass(activity, ContactActivity.class);
                activity.startActivityForResult(intent, 6);
            } else {
                PermissionUtil.requestPermissions(activity, Manifest.permission.READ_CONTACTS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AlertDialog showProgressDialog(Activity activity, int messageId) {
        // Resource-id twin of the String version, with the same null result for a missing or
        // finishing activity.
        if (activity != null && !activity.isFinishing()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
            ((TextView) view.findViewById(R.id.message)).setText(messageId);
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialog)).create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
        return null;
    }

    /**
     * 跳转到应用市场评分，优先使用品牌自带的市场
     */
    public static void rateApp(Activity activity) {
        String marketPackage = getMarketPackage();
        if (CommonUtils.isNotEmpty(marketPackage)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The URI carries this app's own package name, so the market opens this app's
                // page.
                intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                intent.setPackage(marketPackage);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    showAlertDialog(activity, activity.getResources().getString(R.string.to_score_tip));
                }
            }
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showAlertDialog(activity, activity.getResources().getString(R.string.to_score_tip));
            }
        }
    }

    public static void sendSms(FragmentActivity activity, String uriString) {
        String[] permissions = {Manifest.permission.SEND_SMS};
        // Needs SEND_SMS before opening the composer with ACTION_SENDTO; without it the permission
        // is requested and nothing opens.
        if (PermissionUtil.hasPermissions(activity, new String[]{Manifest.permission.SEND_SMS})) {
            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SENDTO);
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            PermissionUtil.requestPermissions(activity, permissions);
        }
    }

    public static void bindIndicatorWithDivider(Context context, String[] titles, ViewPager pager,
                                                MagicIndicator indicator, boolean adjustMode, int indicatorColor) {
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new TabTitleAdapter(titles, indicatorColor, pager));
        navigator.setAdjustMode(adjustMode);
        indicator.setNavigator(navigator);
        // getTitleContainer is read after setNavigator, which is when CommonNavigator builds its
        // title container, so this order must be kept.
        navigator.getTitleContainer().setDividerPadding(DensityUtils.dp2px(1.0F));
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, pager);
    }

    /**
     * 去掉协议头和路径，只保留域名部分
     */
    public static String getHost(String url) {
        String host = url.replace("http://", "").replace("https://", "");
        return host.contains("/") ? host.substring(0, host.indexOf('/')) : host;
    }

    /**
     * 提醒对话框，确认或返回时关闭页面
     */
    public static AlertDialog showReminderDialog(Activity activity, String message) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialog)).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView messageView = view.findViewById(R.id.message);
        Button sure = view.findViewById(R.id.sureBT);
        sure.setTextColor(Color.BLACK);
        title.setText("提醒");
        messageView.setText(message);
        // Confirm finishes the activity, and the key listener also gets the activity for Back, so
        // leaving the dialog ends the screen.
        sure.setOnClickListener(new ActivityFinishListener(activity));
        dialog.setOnKeyListener(new ActivityBackKeyListener(activity));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static void chooseOneContact(FragmentActivity activity) {
        try {
            if (PermissionUtil.hasPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS})) {
                // Uses the system contact picker with request code 5 instead of the in-app list
                // used by chooseAllContacts.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI), 5);
            } else {
                PermissionUtil.requestPermissions(activity, Manifest.permission.READ_CONTACTS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subscription result is not kept; PermissionResultConsumer handles the grant outcome.
     */
    @SuppressLint("CheckResult")
    public static void requestStoragePermission(FragmentActivity activity) {
        // requestEachCombined emits one combined result for both storage permissions, and the
        // consumer receives the activity to act on it.
        new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new PermissionResultConsumer(activity));
    }

    public static AlertDialog showConfirmDialog(Context context, String content, int gravity, DialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyDialog)).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        TextView contentView = view.findViewById(R.id.tv_content);
        contentView.setGravity(gravity);
        contentView.setText(content);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView sure = view.findViewById(R.id.tv_sure);
        // Cancel and Back both dismiss without calling the callback; only the confirm button
        // reaches it.
        cancel.setOnClickListener(new DismissClickListener(dialog));
        sure.setOnClickListener(new ConfirmClickListener(callback, dialog));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * 指纹验证对话框
     */
    public static void startFingerprintVerify(Activity activity) {
        // Checks run in order: hardware, then enrolled fingerprints, then availability. The first
        // failure shows a tip and no verification dialog.
        FingerprintHelper fingerprintHelper = new FingerprintHelper(activity, new FingerprintInitErrorLogger());
        if (!fingerprintHelper.isHardwareDetected()) {
            showTipDialog(activity, "指纹验证初始化失败：设备硬件不支持指纹识别");
            return;
        }
        if (!fingerprintHelper.hasEnrolledFingerprints()) {
            showTipDialog(activity, "指纹验证初始化失败：未注册指纹");
            return;
        }
        if (!fingerprintHelper.isAvailable()) {
            showTipDialog(activity, "指纹验证初始化失败：指纹识别不可用");
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_finger_verify, null);
        view.findViewById(R.id.sureBT).setOnClickListener(new DismissClickListener(dialog));
        // The helper is handed to the show and dismiss listeners, so its use is tied to the dialog
        // being on screen.
        dialog.setOnShowListener(new FingerprintDialogShowListener(fingerprintHelper, activity));
        dialog.setOnDismissListener(new FingerprintDismissListener(fingerprintHelper));
        dialog.setOnKeyListener(new BackKeyBlocker());
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 创建不带文字的加载对话框（未显示）
     */
    public static AlertDialog showLoadingDialog(Context context) {
        // The dialog is returned unshown, so the caller must call show(). The window can be set up
        // now because create() has already made it.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyDialog)).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_loading, null);
        view.findViewById(R.id.tv_progress_tip).setVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Not shown yet: setView keeps the view through the first show(), where content set with
        // setContentView would be replaced.
        dialog.setView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static void closeLoadingDialog(AlertDialog dialog) {
        // Accepts null and dialogs already closed, which suits the null returned by
        // showProgressDialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void toggleKeyboard(Context context, boolean toggle) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With toggle false nothing happens, even when the keyboard is showing.
        if (imm != null && toggle) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyboard(EditText editText) {
        // The input service comes from the EditText's own context, so no Activity has to be
        // passed.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText's window token is used, so this works even when that field is not the
        // focused view.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty package name gives false. Otherwise the lookup is serialised on the
        // application object, and NameNotFoundException means false.
        if (packageName != null && !"".equals(packageName)) {
            synchronized (MApplication.getInstance()) {
                try {
                    // GET_UNINSTALLED_PACKAGES also finds packages that were removed with their
                    // data kept.
                    context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 压缩为 JPEG 字节数组，可选择回收原图
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 85 drops any alpha channel. When recycle is true the bitmap is freed
        // after compressing, so the caller must not draw it again.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * The parent must be a FrameLayout for the cast. From KitKat the top margin is a fixed 24 dp,
     * not the device's measured status bar height, and the bar height is fixed at 44 dp.
     */
    public static void setTitleBarMargin(View view, Context context) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.topMargin = DensityUtils.dp2px(context, 24.0F);
        } else {
            layoutParams.topMargin = DensityUtils.dp2px(context, 0.0F);
        }
        layoutParams.height = DensityUtils.dp2px(context, 44.0F);
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
    }

    public static void setTypeface(TextView... views) {
        // If the application has no custom typeface, the views keep their current one.
        Typeface typeface = MApplication.getInstance().getTypeface();
        if (typeface != null) {
            for (TextView view : views) {
                view.setTypeface(typeface);
            }
        }
    }

    /**
     * Without a title view, the bars are styled directly. With one, the title view is passed so
     * the library can offset it. The 0.2 argument appears only in the branches for devices that
     * cannot show a dark status bar font, where the bars are darkened by that alpha instead.
     */
    public static void applyImmersionBar(Activity activity, View titleView, boolean enable, int mode) {
        // All four branches pass the same keyboard settings; they differ only in the title view
        // and in alpha darkening.
        if (activity != null) {
            if (titleView == null) {
                if (ImmersionBar.isSupportStatusBarDarkFont()) {
                    ImmersionBar.with(activity).statusBarColor(ContentValue.systemStatusBarColor)
                            .statusBarDarkFont(ContentValue.statusBarDarkFont).navigationBarColor(ContentValue.navigationBarColor)
                            .navigationBarDarkIcon(ContentValue.navigationBarDarkIcon).keyboardEnable(enable).keyboardMode(mode).init();
                } else {
                    ImmersionBar.with(activity).statusBarColor(ContentValue.systemStatusBarColor)
                            .statusBarDarkFont(ContentValue.statusBarDarkFont, 0.2F).navigationBarColor(ContentValue.navigationBarColor)
                            .navigationBarDarkIcon(ContentValue.navigationBarDarkIcon, 0.2F).keyboardEnable(enable).keyboardMode(mode).init();
                }
            } else if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(activity).titleBar(titleView).statusBarColor(ContentValue.systemStatusBarColor)
                        .statusBarDarkFont(ContentValue.statusBarDarkFont).navigationBarColor(ContentValue.navigationBarColor)
                        .navigationBarDarkIcon(ContentValue.navigationBarDarkIcon).keyboardEnable(enable).keyboardMode(mode).init();
            } else {
                ImmersionBar.with(activity).titleBar(titleView).statusBarColor(ContentValue.systemStatusBarColor)
                        .statusBarDarkFont(ContentValue.statusBarDarkFont, 0.2F).navigationBarColor(ContentValue.navigationBarColor)
                        .navigationBarDarkIcon(ContentValue.navigationBarDarkIcon, 0.2F).keyboardEnable(enable).keyboardMode(mode).init();
            }
        }
    }

    public static void applyFragmentImmersionBar(Fragment fragment, View titleView, boolean enable, int mode) {
        // Works only on a fragment attached to an activity; otherwise nothing is applied.
        if (fragment != null && fragment.getActivity() != null) {
            if (titleView == null) {
                if (ImmersionBar.isSupportStatusBarDarkFont()) {
                    ImmersionBar.with(fragment).statusBarColor(ContentValue.systemStatusBarColor)
                            .statusBarDarkFont(ContentValue.statusBarDarkFont).navigationBarColor(ContentValue.navigationBarColor)
                            .navigationBarDarkIcon(ContentValue.navigationBarDarkIcon).keyboardEnable(enable).keyboardMode(mode).init();
                } else {
                    ImmersionBar.with(fragment).statusBarColor(ContentValue.systemStatusBarColor)
                            .statusBarDarkFont(ContentValue.statusBarDarkFont, 0.2F).navigationBarColor(ContentValue.navigationBarColor)
                            .navigationBarDarkIcon(ContentValue.navigationBarDarkIcon, 0.2F).keyboardEnable(enable).keyboardMode(mode).init();
                }
            } else if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(fragment).titleBar(titleView).statusBarColor(ContentValue.systemStatusBarColor)
                        .statusBarDarkFont(ContentValue.statusBarDarkFont).navigationBarColor(ContentValue.navigationBarColor)
                        .navigationBarDarkIcon(ContentValue.navigationBarDarkIcon).keyboardEnable(enable).keyboardMode(mode).init();
            } else {
                ImmersionBar.with(fragment).titleBar(titleView).statusBarColor(ContentValue.systemStatusBarColor)
                        .statusBarDarkFont(ContentValue.statusBarDarkFont, 0.2F).navigationBarColor(ContentValue.navigationBarColor)
                        .navigationBarDarkIcon(ContentValue.navigationBarDarkIcon, 0.2F).keyboardEnable(enable).keyboardMode(mode).init();
            }
        }
    }

    /**
     * 列表滑动到距末尾不足 threshold 项时触发加载更多
     */
    public static void checkLoadMore(RecyclerView view, int threshold, boolean canLoad, LoadMoreCallback callback) {
        // The layout manager must be a GridLayoutManager. With 20 items and threshold 3, loading
        // starts once the last visible position reaches 17. It fires on every call while that
        // holds, so canLoad must be cleared during a load.
        if (view.getAdapter().getItemCount() - threshold
                <= ((GridLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition() && canLoad) {
            callback.onLoadMore();
        }
    }

    public static void checkLoadMore(int threshold, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                                     boolean canLoad, LoadMoreCallback callback) {
        // Example: first 10, visible 8, total 20, threshold 2 gives 18 >= 18, so the callback
        // fires. It fires again on later calls until canLoad is false.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - threshold && canLoad) {
            callback.onLoadMore();
        }
    }

    public static void callPhone(FragmentActivity activity, String uriString) {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        // ACTION_DIAL opens the dialer with the number filled in, but this path still requires
        // CALL_PHONE to be held.
        if (PermissionUtil.hasPermissions(activity, new String[]{Manifest.permission.CALL_PHONE})) {
            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            PermissionUtil.requestPermissions(activity, permissions);
        }
    }

    public static void copyToClipboard(Context context, CharSequence text, String tip) {
        // The clip has a null label. Confirmation is a tip dialog, not a toast.
        MApplication.getInstance().getClipboardManager().setPrimaryClip(ClipData.newPlainText(null, text));
        showTipDialog(context, tip);
    }

    /**
     * 打开图片预览，优先使用图片列表，否则使用单张图片路径
     */
    public static void showImagePreview(int screenOrientation, boolean save, boolean share, String shareText,
                                     String imageList, String path, Context context) {
        Intent intent = new Intent();
        intent.putExtra("screenOrientation", screenOrientation);
        intent.putExtra("save", save);
        intent.putExtra("share", share);
        intent.putExtra("share_text", shareText);
        // A non-null imageList wins, even an empty string. With no list and an empty path, nothing
        // starts.
        if (imageList != null) {
            intent.putExtra("imageList", imageList);
            intent.setClass(context, PreviewImgActivity.class);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(path)) {
            intent.putExtra("path", path);
            intent.setClass(context, PreviewImgActivity.class);
            context.startActivity(intent);
        }
    }

    public static void resizeImageView(Context context, int width, int height, ImageView view) {
        // The view must already have layout params, which it has once inflated with a parent or
        // attached, or the assignments fail on null.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int[] size = computeImageSize(context, width, height);
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        view.setLayoutParams(layoutParams);
    }

    /**
     * The payload after the first comma of a data URI, decoded from Base64: for example
     * "data:image/png;base64,AAAA" gives the bytes of "AAAA", and "data:," none. Data that is not
     * Base64, such as a URL-encoded SVG, gives none too.
     */
    static byte[] decodeDataUri(String dataUri) {
        try {
            // The comma must be present: without one, split gives a single element and the index
            // throws ArrayIndexOutOfBoundsException, which is not caught. createWebLongClickDialog
            // checks for the comma first.
            return Base64.decode(dataUri.split(",", 2)[1], Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static Bitmap decodeBitmap(Resources resources, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The stream is closed by try-with-resources. An IOException gives null, as does a
        // resource decodeStream cannot read.
        try (InputStream in = resources.openRawResource(resId)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public static void bindIndicator(Context context, String[] titles, ViewPager pager,
                                     MagicIndicator indicator, boolean adjustMode, int indicatorColor) {
        CommonNavigator navigator = new CommonNavigator(context);
        // Same binding as bindIndicatorWithDivider, but with the other adapter and no divider
        // padding.
        navigator.setAdapter(new TabNavigatorAdapter(titles, indicatorColor, pager));
        navigator.setAdjustMode(adjustMode);
        indicator.setNavigator(navigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, pager);
    }

    public static void setColorSpan(CharSequence text, int color, int start, int end, TextView view) {
        SpannableString string = new SpannableString(text);
        // start and end are character indices with end exclusive: "Hello" with 0 and 2 colours
        // "He". Indices out of range make setSpan throw.
        string.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(string);
    }

    public static void startActivityByClass(Activity activity, Class cls) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    public static void startActivityWithIntent(Activity activity, Class cls, Intent intent) {
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    public static void startActivityForResultByClass(Activity activity, Class cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class cls, Intent intent, int requestCode) {
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M the two-argument overload resolves without a theme; earlier versions use the
            // older single-argument call.
            return context.getResources().getColor(resId, null);
        }
        return context.getResources().getColor(resId);
    }

    public static void setImageTint(String color, ImageView... views) {
        for (ImageView view : views) {
            // Accepts "#RRGGBB", "#AARRGGBB" or a named colour; anything else throws
            // IllegalArgumentException before the remaining views are tinted.
            view.setColorFilter(Color.parseColor(color));
        }
    }

    public static void setTextColorHex(String color, TextView... views) {
        for (TextView view : views) {
            // Same parsing rule as setImageTint; a bad string stops before the remaining views.
            view.setTextColor(Color.parseColor(color));
        }
    }

    public void installApk(String path, Context context) {
        File file = new File(path);
        // A missing file returns silently, with no toast or dialog.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets any context start the installer. From N the content URI needs a read grant
        // for the installer to open it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(FileProviderUtil.getUriForFile(context, file.toString()),
                "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(intent);
    }

    public static Result decodeQrCode(Activity activity, Bitmap bitmap) {
        // A new decoder is made for each call, with the activity as its context.
        return new QrCodeDecoder(activity).decode(bitmap);
    }

    /**
     * 用户协议对话框
     */
    public static void showAgreementDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialog)).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);
        TextView agreement = view.findViewById(R.id.tv_agreement);
        String text = activity.getResources().getString(R.string.user_agreement);
        SpannableString spannable = new SpannableString(text);
        // The highlight covers the 11 characters from the first 《 in user_agreement. The string
        // must contain 《 with at least 11 characters from there, or setSpan throws.
        int indexOf = text.indexOf("《");
        spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)), indexOf,
                indexOf + 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setText(spannable);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView sure = view.findViewById(R.id.tv_sure);
        // A tap anywhere on the agreement text runs this listener, not just on the coloured part.
        agreement.setOnClickListener(new SplashClickListener(activity));
        // Declining gets the activity as well as the dialog; accepting gets only the dialog.
        cancel.setOnClickListener(new AgreementDeclineClickListener(dialog, activity));
        sure.setOnClickListener(new AgreementClickListener(dialog));
        dialog.setOnKeyListener(new BackKeyBlocker());
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
