/*
 * Progress listener that setProgressView installs when showAnim is on: starting the bar shows and
 * starts the spinner, and finishing it hides and stops the spinner.
 */
package com.valrizo.webappframe.frame.ui.web.android;

import android.view.View;

import com.valrizo.webappframe.frame.ui.web.WebProgress;

class LoadAnimListener implements WebProgress.ProgressListener {
    final AndroidWebHelper controller;

    LoadAnimListener(AndroidWebHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
        controller.animImage.setVisibility(View.VISIBLE);
        controller.loadingAnim.start();
    }

    @Override
    public void onStop() {
        controller.animImage.setVisibility(View.GONE);
        controller.loadingAnim.stop();
    }
}
