/*
 * Shows a centered toast of a string resource for the given duration through the application
 * context; as a Runnable it can be posted to the main thread from elsewhere.
 */
package com.valrizo.webappframe.frame.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.valrizo.webappframe.MApplication;

final class CenterToastRunnable implements Runnable {
    final int messageRes;
    final int duration;

    CenterToastRunnable(int messageRes, int duration) {
        this.messageRes = messageRes;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(MApplication.getAppContext(), messageRes, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
