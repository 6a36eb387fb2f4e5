package com.valrizo.webappframe.frame.model;

/**
 * EventBus 消息：eventType 0 回到首页 1、2 网页截屏 3 分享；shareType 0 文字 1 图片 2 网页
 */
public class MsgEvent {
    public int eventType;
    public String content;
    public int shareType;
    public String title;
    public String thumbImgLink;
    public String description;

    public MsgEvent() {
    }

    public MsgEvent(int eventType, String content, int shareType) {
        this.eventType = eventType;
        this.content = content;
        this.shareType = shareType;
    }
}
