package com.valrizo.webappframe.frame.receiver;

/**
 * 网络状态事件
 */
public class NetEvent {
    public boolean netIsAvailable;
}
