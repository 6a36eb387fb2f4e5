/*
 * Handles the close button of the update dialog. For type 2, a forced update, it opens a confirm
 * prompt instead of closing. Confirming kills the app through ExitAppClickListener, and cancelling
 * closes only the prompt. Any other type simply closes the update dialog.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrizo.webappframe.R;

/**
 * 更新对话框按钮监听器
 */
class UpdateDialogClickListener implements View.OnClickListener {
    final AppUtils appUtils;
    final int type;
    final Activity activity;
    final AlertDialog dialog;

    UpdateDialogClickListener(AppUtils appUtils, int type, Activity activity, AlertDialog dialog) {
        this.appUtils = appUtils;
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (type == 2) {  //强制更新，弹出对话框退出app
            // The title, message and both button views are found on the returned dialog, so
            // dialog_confirm must define all four ids.
            final AlertDialog exitDialog = AppUtils.showCustomDialog(activity, R.layout.dialog_confirm, false);
            TextView tv_title = exitDialog.findViewById(R.id.tv_title);
            TextView tv_message = exitDialog.findViewById(R.id.message);
            Button sureBtn = exitDialog.findViewById(R.id.tv_sure);
            Button cancelBtn = exitDialog.findViewById(R.id.tv_cancel);
            tv_title.setText("提示");
            tv_message.setText("必须更新app，才能正常使用，是否退出软件");
            // Passing this lets ExitAppClickListener reach the update dialog and dismiss it before
            // killing the process.
            sureBtn.setOnClickListener(new ExitAppClickListener(this, exitDialog));
            cancelBtn.setOnClickListener(new CancelDialogClickListener(this, exitDialog));
        } else {//不是强制更新，取消对话框
            dialog.dismiss();
        }
    }
}
