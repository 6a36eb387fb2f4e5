package com.valrizo.webappframe.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.QbSdk;
import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.WebActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens pages as the app does (WebActivity with a "url" extra, one WebPageFragment) and reaches
 * the kernel's WebView and clients as the page would. On kernel 2 the TBS WebView wraps a
 * platform WebView (getView()) that carries TBS's wrappers of the project's clients.
 */
public final class WebPages {
    public static final int[] KERNELS = {1, 2};
    public static final String URL = "https://www.example.com/page";

    private WebPages() {
    }

    public static ActivityController<WebActivity> open(int kernel, String url) {
        quietTbs();
        ContentValue.webKernel = kernel;
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", url)).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Runs the body on a page at URL on each kernel. */
    public static void eachKernel(Body body) throws Exception {
        for (int kernel : KERNELS) {
            onKernel(kernel, body);
        }
    }

    public static void onKernel(int kernel, Body body) throws Exception {
        ActivityController<WebActivity> controller = open(kernel, URL);
        body.run(controller.get(), kernel);
        close(controller);
    }

    public interface Body {
        void run(WebActivity activity, int kernel) throws Exception;
    }

    /** Keeps the TBS SDK from sending its usage reports (log.tbs.qq.com) from the tests. */
    public static void quietTbs() {
        Map<String, Object> settings = new HashMap<>();
        settings.put("SET_SENDREQUEST_AND_UPLOAD", "false");
        QbSdk.initTbsSettings(settings);
    }

    public static void close(ActivityController<? extends FragmentActivity> controller) {
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    public static WebPageFragment page(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebPageFragment && fragment.isVisible()) {
                return (WebPageFragment) fragment;
            }
        }
        throw new AssertionError("no page");
    }

    /** The kernel's own view: MWebView (1) or com.tencent.smtt.sdk.WebView (2). */
    public static View kernelView(FragmentActivity activity) {
        return ((ViewGroup) page(activity).getView().findViewById(R.id.fl_container)).getChildAt(0);
    }

    /** The platform WebView that loads the page on either kernel. */
    public static WebView web(FragmentActivity activity) {
        View view = kernelView(activity);
        return view instanceof WebView ? (WebView) view : (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
    }

    public static WebViewClient client(FragmentActivity activity) {
        return shadowOf(web(activity)).getWebViewClient();
    }

    public static WebChromeClient chrome(FragmentActivity activity) {
        return shadowOf(web(activity)).getWebChromeClient();
    }

    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
