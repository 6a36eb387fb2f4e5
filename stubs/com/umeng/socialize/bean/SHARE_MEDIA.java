// Stands in for Umeng share's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the
// project names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, MORE, SMS, EMAIL, FLICKR, FOURSQUARE, TUMBLR, POCKET, PINTEREST,
    INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
