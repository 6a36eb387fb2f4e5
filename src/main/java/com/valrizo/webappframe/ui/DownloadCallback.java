package com.valrizo.webappframe.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valrizo.webappframe.frame.utils.ContentValue;
import com.vector.update_app.HttpManager;

import java.io.File;

/**
 * Download callback: dismisses the dialog, then shows, indexes and opens the downloaded file.
 */
class DownloadCallback implements HttpManager.FileCallback {
	final FileReaderActivity activity;
	final AlertDialog dialog;
	final String suffix;

	DownloadCallback(FileReaderActivity activity, AlertDialog dialog, String suffix) {
		this.activity = activity;
		this.dialog = dialog;
		this.suffix = suffix;
	}

	@Override
	public void onBefore() {

	}
	
	@Override
	public void onResponse(File file) {
		dialog.dismiss();
		// Stores the path of the downloaded file, the one that sharing uses.
		activity.localPath = file.getAbsolutePath();
        if (ContentValue.showFileShare) {
        	activity.topRightLayout2.setVisibility(View.VISIBLE); //下载完成显示分享图标
        }
		// 下载完毕刷新媒体库
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		//打开文件
		Bundle bundle = new Bundle(); //传值给打开页面
		bundle.putString("filePath", file.getAbsolutePath());
		bundle.putString("tempPath", ContentValue.CACHE);
		// preOpen is checked with the file's suffix, and openFile receives the path of the
		// downloaded file.
		if (activity.readerView.preOpen(suffix, false)) {
			activity.readerView.openFile(bundle);
		}
	}
	
	@Override
	public void onProgress(float progress, long totalSize) {
		//无需实现
	}

	/**
	 * On failure the dialog is closed and a toast is shown; localPath stays unset.
	 */
	@Override
	public void onError(String error) {
		//关闭对话框
		dialog.dismiss();
		Toast.makeText(activity, "文件加载失败!", Toast.LENGTH_SHORT).show();
	}
}
