// Stands in for OkGo's cache modes (com.lzy.okgo.cache.CacheMode); the project only uses NO_CACHE.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
