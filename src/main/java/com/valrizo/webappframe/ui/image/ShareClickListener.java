/*
 * Shares the current image link with a text: the image's own text when it has one, otherwise the
 * activity's share text, which initView defaults to "".
 */
package com.valrizo.webappframe.ui.image;

import android.text.TextUtils;
import android.view.View;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.ActionUtils;

class ShareClickListener implements View.OnClickListener {
    final PreviewImgActivity activity;

    ShareClickListener(PreviewImgActivity previewImgActivity) {
        activity = previewImgActivity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.activity.getString(R.string.action_share);
        // An entry parsed from JSON with no "text" gets "", and a single-path image has null text;
        // either falls back to the shared text.
        if (!TextUtils.isEmpty(activity.currentImage.imgText)) {
            ActionUtils.shareContent(activity, title, activity.currentImage.imgText, activity.currentImage.imgLink);
        } else {
            ActionUtils.shareContent(activity, title, activity.shareText, activity.currentImage.imgLink);
        }
    }
}
