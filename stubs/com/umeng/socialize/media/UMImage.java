// Stands in for Umeng's shared image (com.umeng.socialize.media.UMImage): holds what was given.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: a drawable resource, or a URL or data string; with an optional thumbnail. */
public class UMImage {
    final int resId;
    final String source;
    UMImage thumb;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.source = null;
    }

    public UMImage(Context context, String source) {
        this.resId = 0;
        this.source = source;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
