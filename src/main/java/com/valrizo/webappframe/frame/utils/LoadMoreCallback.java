package com.valrizo.webappframe.frame.utils;

/**
 * 列表滑动到末尾附近时加载更多，由 AppUtils.checkLoadMore 调用
 */
public interface LoadMoreCallback {
    void onLoadMore();
}
