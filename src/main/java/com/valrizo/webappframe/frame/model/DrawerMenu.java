package com.valrizo.webappframe.frame.model;

/**
 * 侧边栏自定义菜单，menuShowType 0 当前页打开 1 新页面打开 2 浏览器打开
 */
public class DrawerMenu {
    public String iconUrl;
    public String menuTitle;
    public String menuUrl;
    public int menuShowType;
}
