// Stands in for OkGo (com.lzy.okgo), an HTTP library over OkHttp that no registry here serves.
// Written from the project's callers: only the members they call.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient every request goes through, and starts GET and POST requests.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application application) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /** Only NO_CACHE exists: responses are never cached. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    /** Nothing is cached, so the cache time is not kept. */
    public OkGo setCacheTime(long time) {
        return this;
    }

    /** How many more times a request is tried after it fails to reach the server. */
    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** The client handed to setOkHttpClient; a default one when init was never called. */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
