/*
 * Shows a document with the TbsReaderView placed inside rl_container, taking its path from the
 * "filePath" intent extra. Remote http or https paths are looked for in ContentValue.DOWNLOAD_PATH
 * under their last path segment and, when absent, downloaded there with a loading dialog while
 * DownloadCallback handles completion; other paths are opened from disk. ContentValue.CACHE is
 * created if needed and passed to the reader as its temp directory. localPath records the on-disk
 * file for the share button, which rightClick2 handles.
 */
package com.valrizo.webappframe.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.ActionUtils;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.OkGoHttpUtil;
import com.valrizo.webappframe.ui.base.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class FileReaderActivity extends BaseActivity {
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    TbsReaderView readerView;
    private String filePath;
    //参与分享的本地地址
    String localPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_reader);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tabTopContainer.setVisibility(View.VISIBLE);
        topLeftLayout.setVisibility(View.VISIBLE);
        readerView =new TbsReaderView(this,null);
        rl_container.addView(readerView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The path must contain a '.' after its last '/': "/sdcard/docs/report.pdf" gives the
        // title "report", while "docs/report" makes substring throw because its end index, -1, is
        // before its start.
        filePath=getIntent().getStringExtra("filePath");
        String fileName=filePath.substring(filePath.lastIndexOf("/")+1,filePath.lastIndexOf("."));
        if(!TextUtils.isEmpty(fileName)){
            titleView.setText(fileName);
            titleView.setSelected(true);
        }
        openFile();
    }
    private void openFile() {
        String suffix;
        String tempPath=ContentValue.CACHE;
        File file=new File(tempPath);
        if(!file.exists()){
            file.mkdirs();
        }
        String filePathName=getFileName(filePath);
        suffix=getFileExtension(filePathName);
        Log.e("filePath", "filePath---" + filePath);
        if(filePath.startsWith("http://")||filePath.startsWith("https://")){//网络路径
            // The cache is keyed only by file name, so two URLs ending in the same segment share
            // one cached file.
            file=new File(ContentValue.DOWNLOAD_PATH+filePathName);
            if(file.exists()){//文件已经缓存在地
                localPath=file.getAbsolutePath();
                if(ContentValue.showFileShare){
                    topRightLayout2.setVisibility(View.VISIBLE);
                }
                Bundle bundle = new Bundle();
                bundle.putString("filePath", file.getAbsolutePath());
                bundle.putString("tempPath", tempPath);
                // The reader opens the file only when preOpen returns true for this suffix;
                // otherwise the view stays empty.
                boolean result = readerView.preOpen(suffix, false);
                if (result) {
                    readerView.openFile(bundle);
                }
            }else{//未缓存则先缓存在打开
                // The dialog is shown here; DownloadCallback closes it on both success and error.
                AlertDialog progressDialog= AppUtils.showProgressLoadingDialog(activity,"加载中...");
                // The download target DOWNLOAD_PATH plus filePathName is the same path checked
                // above, so the next open of this URL takes the cached branch.
                OkGoHttpUtil.getInstance().downloadWithCallback(this, filePath, ContentValue.DOWNLOAD_PATH, filePathName, new DownloadCallback(this, progressDialog, suffix));
            }


        }else{//本地文件
            // The share button is shown before the existence check; for a missing file localPath
            // stays unset, so rightClick2 returns without sharing.
            if(ContentValue.showFileShare){
                topRightLayout2.setVisibility(View.VISIBLE);
            }
            file = new File(filePath);
            if (!file.exists()) {
                Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
            } else {
                localPath=file.getAbsolutePath();
                Bundle bundle = new Bundle();
                bundle.putString("filePath", filePath);
                bundle.putString("tempPath", tempPath);
                boolean result = readerView.preOpen(suffix, false);
                if (result) {
                    readerView.openFile(bundle);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader created in initView when the screen is destroyed.
        readerView.onStop();
    }

    @Override
    public void leftClick() {
        finish();
    }
    @Override
    public void rightClick2() {
        // Sharing needs a recorded path whose file still exists at click time.
        if (TextUtils.isEmpty(localPath)){
            return;
        }
        File file=new File(localPath);
        if(file.exists()){
            ActionUtils.shareImage(this,localPath);
        }
    }
    //获取文件后缀名
    private String getFileExtension(String path) {
        return path.substring(path.lastIndexOf(".") + 1);
    }
    //获取文件名
    private String getFileName(String filePath) {
        String name=null;
        // The finally has no catch: it only swaps an empty name for the current time in
        // milliseconds, and an exception such as a null path still propagates.
        try {
          name=filePath.substring(filePath.lastIndexOf("/")+1);
        }finally {
            if(TextUtils.isEmpty(name)){
                name=String.valueOf(System.currentTimeMillis());
            }
        }
        return name;
    }
}
