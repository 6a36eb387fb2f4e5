/*
 * Shows a short, centered toast of a string resource through the application context; as a
 * Runnable it can be posted to the main thread.
 */
package com.valrizo.webappframe.frame.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.valrizo.webappframe.MApplication;

final class ToastRunnable implements Runnable {
    final int messageRes;

    ToastRunnable(int messageRes) {
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(MApplication.getAppContext(), messageRes, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
