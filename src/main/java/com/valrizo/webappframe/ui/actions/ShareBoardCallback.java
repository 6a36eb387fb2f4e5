/*
 * Handles the platform picked on the share board for one MsgEvent. The copy-link entry copies the
 * event's content instead of sharing it. Otherwise shareType decides how content is packed: 0 as
 * text, 1 as an image source, and 2 as a web link with a title, an optional description and a
 * thumbnail. Each share reports back through owner.shareListener.
 */
package com.valrizo.webappframe.ui.actions;

import android.text.TextUtils;

import com.valrizo.webappframe.frame.model.MsgEvent;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

class ShareBoardCallback implements ShareBoardlistener {

    final MainUiController owner;
    final MsgEvent shareEvent;

    ShareBoardCallback(MainUiController owner, MsgEvent shareEvent) {
        this.owner = owner;
        this.shareEvent = shareEvent;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // The copy entry is matched by its displayed label, so this text must equal the label the
        // board was built with.
        if (snsPlatform.mShowWord.equals("复制链接")) {
            AppUtils.copyToClipboard(owner.activity, shareEvent.content, "复制成功");
        } else {
            // A shareType other than 0, 1 or 2 shares nothing.
            if (shareEvent.shareType == 0) {
                // A text share still attaches the app's default thumbnail from
                // ContentValue.shareThumbResId.
                new ShareAction(owner.activity).withText(shareEvent.content).setPlatform(share_media)
                        .withMedia(new UMImage(owner.activity, ContentValue.shareThumbResId))
                        .setCallback(owner.shareListener).share();
            } else if (shareEvent.shareType == 1) {
                // Here content is the image source given to UMImage, with the bundled thumbnail as
                // its preview.
                UMImage image = new UMImage(owner.activity, shareEvent.content);
                UMImage thumb = new UMImage(owner.activity, ContentValue.shareThumbResId);
                image.setThumb(thumb);
                new ShareAction(owner.activity).withMedia(image)
                        .setPlatform(share_media)
                        .setCallback(owner.shareListener).share();
            } else if (shareEvent.shareType == 2) {
                UMImage thumb;
                // A null or empty thumbImgLink falls back to the bundled thumbnail resource.
                if (TextUtils.isEmpty(shareEvent.thumbImgLink)) {
                    thumb = new UMImage(owner.activity, ContentValue.shareThumbResId);
                } else {
                    thumb = new UMImage(owner.activity, shareEvent.thumbImgLink);
                }
                UMWeb web = new UMWeb(shareEvent.content);
                web.setTitle(shareEvent.title);
                // The description is set only when it is present, while the title is set even if
                // it is empty.
                if (!TextUtils.isEmpty(shareEvent.description)) {
                    web.setDescription(shareEvent.description);
                }
                web.setThumb(thumb);
                new ShareAction(owner.activity).withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(owner.shareListener).share();
            }
        }
    }
}
