package com.valrizo.webappframe.frame.model;

/**
 * 底部导航的一个标签
 */
public class BottomTab {
    public String name;
    public String url;
    public String img;
    public int status;
}
