/*
 * Drives the page-loading indicator: onStart shows host.loadingImageView and starts loadingSprite,
 * and onStop hides the image and stops the sprite.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import android.view.View;

import com.valrizo.webappframe.frame.ui.web.WebProgress;

class LoadAnimListener implements WebProgress.ProgressListener {
    final BrowserController host;
    LoadAnimListener(BrowserController host) {
        this.host = host;
    }
    @Override
    public void onStart() {
        host.loadingImageView.setVisibility(View.VISIBLE);
        host.loadingSprite.start();
    }

    @Override
    public void onStop() {
        host.loadingImageView.setVisibility(View.GONE);
        host.loadingSprite.stop();
    }
}
