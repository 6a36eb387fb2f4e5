/*
 * Adapts the OkGo HTTP client to the update library's HttpManager. Check requests go through
 * UpdateCheckCallback, and file downloads through DownloadFileCallback. Each is given this
 * instance and the library's callback. Two helpers add UI on top of download: one shows a circular
 * progress dialog, the other a loading dialog unless the caller supplies its own callback.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.ui.progress.CircleProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

/**
 * okgo网络请求框架获取apk下载地址
 */
//实现了HttpManager的接口
public class OkGoHttpUtil implements HttpManager {
    private static OkGoHttpUtil okGoHttpUtil;

    /**
     * Builds a new instance on every call.
     */
    public static OkGoHttpUtil getInstance() {
        return new OkGoHttpUtil();
    }


    /**
     * 异步get请求
     */
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        // Every request is tagged with this instance, so OkGo can cancel them together by that
        // tag.
        OkGo.<String>get(url)
                .tag(this)
                .params(params)
                .execute(new UpdateCheckCallback(this, callBack));
    }

    /**
     * 异步post请求
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callBack) {
        OkGo.<String>post(url)
                .tag(this)
                .params(params)
                .execute(new UpdateCheckCallback(this, callBack));
    }

    /**
     * 下载
     */
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName,
                         @NonNull final FileCallback callback) {
        OkGo.<File>get(url)
                .tag(this)
                .execute(new DownloadFileCallback(this, path, fileName, callback));
    }


    //带进度条样式
    public void downloadShowProgress(final Activity activity, @NonNull String url, @NonNull String path, @NonNull String fileName,
                                     final boolean hasApkIcon) {
        // The progress bar is looked up on the dialog returned here, so dialog_progress_download
        // must contain cpb_progress; DownloadProgressListener then gets the bar, the dialog,
        // hasApkIcon and the activity.
        final AlertDialog progressDialog = AppUtils.showCustomDialog(activity, R.layout.dialog_progress_download, false);
        final CircleProgressBar progressBar = progressDialog.findViewById(R.id.cpb_progress);
        download(url, path, fileName, new DownloadProgressListener(this, progressBar, progressDialog, hasApkIcon, activity));
    }

    public void downloadWithCallback(Activity activity, @NonNull String url, @NonNull String path, @NonNull String fileName,
                                     FileCallback callback) {
        // A non-null callback is used as is, with no dialog. With null, a "加载中..." loading dialog
        // is shown and handed to UpdateInstallListener along with the activity.
        if (callback != null) {//自定义样式
            download(url, path, fileName, callback);
        } else {//默认加载动画样式
            final AlertDialog loadingDialog = AppUtils.showProgressLoadingDialog(activity, "加载中...");
            download(url, path, fileName, new UpdateInstallListener(this, loadingDialog, activity));
        }
    }
}
