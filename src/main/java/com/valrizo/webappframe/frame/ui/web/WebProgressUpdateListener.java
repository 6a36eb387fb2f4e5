/*
 * Copies each animated value into WebProgress.currentProgress and invalidates the view so it
 * redraws every frame; the animator must produce Float values.
 */
package com.valrizo.webappframe.frame.ui.web;

import android.animation.ValueAnimator;

class WebProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WebProgress progress;

    WebProgressUpdateListener(WebProgress web) {
        this.progress = web;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        this.progress.currentProgress = (Float)animator.getAnimatedValue();
        this.progress.invalidate();
    }
}
