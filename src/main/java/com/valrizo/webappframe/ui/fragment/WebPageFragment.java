/*
 * Hosts one web page in a pull-to-refresh container and picks its engine from
 * ContentValue.webKernel: 1 builds an MWebView driven by AndroidWebHelper, any other value builds
 * an smtt.sdk WebView driven by BrowserController. The page URL comes from the "url" argument set
 * in newInstance, and the hosting activity comes from onAttach; initView needs both to build the
 * view and its helper. The chosen helper is bound to a WebPageController, which serves reloads,
 * loads, pause/resume and screenshots. Back keys, activity results, intents, audio results and the
 * current URL go straight to whichever helper webKernel selects.
 */
package com.valrizo.webappframe.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.receiver.NetEvent;
import com.valrizo.webappframe.frame.ui.web.WebProgress;
import com.valrizo.webappframe.frame.ui.web.android.AndroidWebHelper;
import com.valrizo.webappframe.frame.ui.web.android.MWebView;
import com.valrizo.webappframe.frame.ui.web.browser.BrowserController;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.DensityUtils;
import com.valrizo.webappframe.ui.actions.WebPageController;
import com.valrizo.webappframe.ui.base.BaseActivity;
import com.valrizo.webappframe.ui.base.BaseSubFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

public class WebPageFragment extends BaseSubFragment {
    /**
     * Null when the fragment has no arguments; an empty "url" argument falls back to
     * ContentValue.hostUrl.
     */
    private String pageUrl;
    /**
     * Set in onAttach, so the fragment must be attached to a BaseActivity before initView builds
     * the web view with it.
     */
    private BaseActivity activity;

    @BindView(R.id.pb_progress)
    WebProgress pb_progress;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.ll_netError)
    LinearLayout ll_netError;
    @BindView(R.id.iv_anim)
    ImageView iv_anim;
    /**
     * initView creates only one of these two helpers, picked by webKernel, and the other stays
     * null, so each kernel-dependent method below needs webKernel to keep the value it had in
     * initView.
     */
    BrowserController x5WebHelper;
    AndroidWebHelper androidWebHelper;
    /**
     * Bound in initView to whichever helper was created; the refresh listener, the error-bar
     * listener and onDestroy all reach the page through it.
     */
    WebPageController pageController;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_page;
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh is switched on only when the global flag allows it; otherwise no decider
        // or refresh listener is registered.
        if (ContentValue.enablePullRefresh) {
            smartRefreshLayout.setEnableRefresh(true);
            // Lets a pull start a refresh only while the active web view is scrolled to its top.
            smartRefreshLayout.setScrollBoundaryDecider(new WebPageScrollBoundaryDecider(this));
            smartRefreshLayout.setOnRefreshListener(new WebPageRefreshListener(this));
        } else {
            smartRefreshLayout.setEnableRefresh(false);
        }
        // A tap on the network error bar calls the controller's reloadPage.
        ll_netError.setOnClickListener(new NetErrorClickListener(this));
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageUrl = bundle.getString("url");
            // TextUtils.isEmpty covers both a missing key (null) and "", so either case loads the
            // host URL instead.
            if(TextUtils.isEmpty(pageUrl)){
                pageUrl = ContentValue.hostUrl;
            }
        }
    }

    @Override
    protected void initView() {
        // Only pull-down refresh is used; the decider also refuses load-more.
        smartRefreshLayout.setEnableLoadMore(false);
        pageController = WebPageController.create(activity);
        if (ContentValue.webKernel == 1) {//android webView kernel，  tencent kernel
            // The view is added to the container and given its progress bar and animation before
            // attachWebView gets the URL, and it is bound to the controller last.
            MWebView webView = new MWebView(activity);
            webView.setScrollBarSize(DensityUtils.dp2px(3.0f));
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            fl_container.addView(webView);
            androidWebHelper = new AndroidWebHelper(activity);
            androidWebHelper.setProgressView(pb_progress, iv_anim);
            androidWebHelper.attachWebView(webView, pageUrl);
            pageController.bindAndroidWebHelper(androidWebHelper, webView);
        } else {
            // Same steps as the branch above, but with the smtt WebView and BrowserController.
            WebView webView = new WebView(activity);
            webView.setScrollBarSize(DensityUtils.dp2px(3.0f));
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            fl_container.addView(webView);
            x5WebHelper = new BrowserController(activity);
            x5WebHelper.setProgressView(pb_progress, iv_anim);
            x5WebHelper.attachWebView(webView, pageUrl);
            pageController.bindX5WebHelper(x5WebHelper, webView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // File pickers and other results started from the page are handed to the helper that owns
        // the web view.
        if (ContentValue.webKernel == 1) {
            androidWebHelper.handleActivityResult(requestCode, resultCode, data);
        } else {
            x5WebHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void loadPageUrl() {
        pageController.loadUrl(pageUrl);
    }

    public void reload() {
        pageController.reloadPage();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ContentValue.webKernel == 1) {
            // Returns the helper's answer, passing the controller so the helper can act on the
            // page.
            return androidWebHelper.handleBackKey(keyCode, event, pageController);
        } else {
            return x5WebHelper.handleBackKey(keyCode, event, pageController);
        }
    }

    public String getCurrentUrl() {
        if (ContentValue.webKernel == 1) {
            return androidWebHelper.getCurrentUrl();
        } else {
            return x5WebHelper.getCurrentUrl();
        }
    }

    public void onNewIntent(Intent intent) {
        if (ContentValue.webKernel == 1) {
            androidWebHelper.handleIntent(intent);
        } else {
            x5WebHelper.handleIntent(intent);
        }
    }

    public void onClickEvent(int eventType) {
        pageController.onClickEvent(eventType);
    }

    public void onAudioRecordFinished(AudioInfo audioInfo) {
        if (ContentValue.webKernel == 1) {
            androidWebHelper.sendAudioResult(audioInfo);
        } else {
            x5WebHelper.sendAudioResult(audioInfo);
        }
    }

    public void onNetStateChanged(NetEvent netEvent) {
        // The error bar is shown only when tips are enabled and the event reports no network; any
        // other case hides it.
        if (ContentValue.showNetErrorTip) {
            if (netEvent.netIsAvailable) {
                ll_netError.setVisibility(View.GONE);
            } else {
                ll_netError.setVisibility(View.VISIBLE);
            }
        } else {
            ll_netError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops page loading when the fragment is destroyed.
        pageController.stopLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the web view and showing resumes it.
        if (hidden) {
            pageController.pauseWebView();
        } else {
            pageController.resumeWebView();
        }
    }

    /**
     * Stores the URL under the "url" key that initData reads; a null or empty URL ends up as
     * hostUrl there.
     */
    public static WebPageFragment newInstance(String url) {
        WebPageFragment webPageFragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webPageFragment.setArguments(bundle);
        return webPageFragment;
    }

    public void saveScreenshot(int screenCut) {
        // A value of 0 captures the container view through screenShortImg; any other value uses
        // captureWebPage instead.
        if(screenCut == 0){
            pageController.screenShortImg(fl_container);
        } else{
            pageController.captureWebPage();
        }
    }

    /**
     * Forwards the string unchanged to the controller's loadUrl, the same call loadPageUrl makes
     * with pageUrl.
     */
    public void loadUrl(String jsScript) {
        pageController.loadUrl(jsScript);
    }
}
