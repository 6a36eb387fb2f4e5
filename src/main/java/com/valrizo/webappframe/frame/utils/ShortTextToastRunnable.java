/*
 * Runnable that shows its message as a short, centred toast using the application context; being a
 * Runnable, it can be posted to a thread with a Looper, which Toast.show needs.
 */
package com.valrizo.webappframe.frame.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.valrizo.webappframe.MApplication;

final class ShortTextToastRunnable implements Runnable {
    final String message;

    ShortTextToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(MApplication.getAppContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
