// Stands in for Umeng's shared image (com.umeng.socialize.media.UMImage): keeps nothing, since the
// share stand-in never sends it.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: a drawable resource, or a URL or data string; with an optional thumbnail. */
public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String source) {
    }

    public void setThumb(UMImage thumb) {
    }
}
