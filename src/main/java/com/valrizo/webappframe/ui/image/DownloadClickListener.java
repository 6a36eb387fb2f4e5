/*
 * Downloads the image currently shown in the preview, but only when its link is an http: or https:
 * URL.
 */
package com.valrizo.webappframe.ui.image;

import android.view.View;

import com.valrizo.webappframe.frame.utils.FileUtils;

class DownloadClickListener implements View.OnClickListener {
    final PreviewImgActivity activity;

    DownloadClickListener(PreviewImgActivity previewImgActivity) {
        activity = previewImgActivity;
    }

    @Override
    public void onClick(View v) {
        String imgLink = activity.currentImage.imgLink;
        // Links with any other start, such as local paths, are ignored, so the tap does nothing.
        if ((imgLink.startsWith("http:") || imgLink.startsWith("https:"))) {
            FileUtils.downloadFile(activity, imgLink, true, true);
        }
    }
}
