// Stands in for Umeng's shared web link (com.umeng.socialize.media.UMWeb): keeps nothing, since the
// share stand-in never sends it.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
