package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valrizo.webappframe.ui.WebActivity;

/**
 * Opens the user agreement page (res/raw/splash) in the in-app web page.
 */
final class SplashClickListener implements View.OnClickListener {
    final Activity activity;

    SplashClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, WebActivity.class);
        intent.putExtra("url", "android.resource://" + activity.getPackageName() + "/raw/splash");
        activity.startActivity(intent);
    }
}
