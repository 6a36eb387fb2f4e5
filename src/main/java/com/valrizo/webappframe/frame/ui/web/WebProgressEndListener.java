/*
 * Forwards the end of a progress animation to WebProgress.onAnimationFinished so the progress view
 * can react when its animator stops.
 */
package com.valrizo.webappframe.frame.ui.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class WebProgressEndListener extends AnimatorListenerAdapter {
    final WebProgress progress;

    WebProgressEndListener(WebProgress web) {
        this.progress = web;
    }

    public void onAnimationEnd(Animator animator) {
        this.progress.onAnimationFinished();
    }
}
