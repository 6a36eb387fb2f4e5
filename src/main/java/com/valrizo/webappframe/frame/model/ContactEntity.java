package com.valrizo.webappframe.frame.model;

/**
 * 通讯录联系人
 */
public class ContactEntity {
    public String name;
    public String phone;
    public boolean select;
}
