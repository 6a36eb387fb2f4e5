/*
 * Confirm button of the forced-update exit prompt. It closes the prompt, then the update dialog it
 * was opened from, then kills the app's own process.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.os.Process;
import android.view.View;

/**
 * 强制更新时退出app服监听器类
 */
class ExitAppClickListener implements View.OnClickListener {
    final UpdateDialogClickListener updateDialog;
    final AlertDialog dialog;

    ExitAppClickListener(UpdateDialogClickListener updateDialog, AlertDialog dialog) {
        this.updateDialog = updateDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        updateDialog.dialog.dismiss();
        Process.killProcess(Process.myPid());    //获取PID
    }
}
