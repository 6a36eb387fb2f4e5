package com.valrizo.webappframe.frame.model;

/**
 * 预览的图片和它的说明文字
 */
public class ImageEntity {
    public String imgLink;
    public String imgText;
}
