package com.valrizo.webappframe.frame.model;

/**
 * 功能面板的一项
 */
public class FunctionPanel {
    public String functionName;
    public int iconResId;
    public int functionType;
}
