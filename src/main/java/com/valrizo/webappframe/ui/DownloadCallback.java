package com.valrizo.webappframe.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valrizo.webappframe.frame.utils.ContentValue;
import com.vector.update_app.HttpManager;

import java.io.File;

/**
 * Download callback: dismisses the dialog, then shows, indexes and opens the downloaded file.
 */
class DownloadCallback implements HttpManager.b_2 {
	final FileReaderActivity activity;
	final AlertDialog dialog;
	final String filePath;

	DownloadCallback(FileReaderActivity activity, AlertDialog dialog, String filePath) {
		this.activity = activity;
		this.dialog = dialog;
		this.filePath = filePath;
	}

	@Override
	public void a() {

	}
	
	@Override
	public void a(File file) {
		dialog.dismiss();
		// Stores the real path of the downloaded file, which may differ from the requested
		// filePath.
		activity.filePath = file.getAbsolutePath();
        if (ContentValue.showFileShare) {
        	activity.fileShareView.setVisibility(View.VISIBLE); //下载完成显示分享图标
        }
		// 下载完毕刷新媒体库
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		//打开文件
		Bundle bundle = new Bundle(); //传值给打开页面
		bundle.putString("filePath", file.getAbsolutePath());
		bundle.putString("tempPath", ContentValue.CACHE);
		// preOpen is checked with the requested path, while openFile receives the path of the
		// downloaded file.
		if (activity.fileOpener.preOpen(filePath, false)) {
			activity.fileOpener.openFile(bundle);
		}
	}
	
	@Override
	public void a(float v, long l) {
		//无需实现
	}

	/**
	 * On failure only the dialog is closed; activity.filePath keeps its previous value.
	 */
	@Override
	public void onError(String s) {
		//关闭对话框
		dialog.dismiss();
	}
}
