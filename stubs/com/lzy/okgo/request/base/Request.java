// Stands in for OkGo's request base (com.lzy.okgo.request.base.Request), written from the
// project's callers: tag, params, headers and execute.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

/**
 * A request sent through the OkHttpClient given to OkGo. The callback's methods run on the main
 * thread; the body is converted (a file written) on OkHttp's thread.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** The method, URL and body of this request; the params go into the URL or the body. */
    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * Sends the request. onStart comes first, then downloadProgress (files), then onSuccess, or
     * onError when the server cannot be reached after the retries, answers with a non-2xx code,
     * or the body cannot be converted.
     */
    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request = generateRequest().headers(headers.build()).tag(tag).build();
        runOnMain(() -> callback.onStart(this));
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            int retriesLeft = OkGo.getInstance().getRetryCount();

            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft-- > 0) {
                    call.clone().enqueue(this);
                } else {
                    fail(callback, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    T body = callback.convertResponse(response);
                    runOnMain(() -> callback.onSuccess(new Response<>(body)));
                } catch (Exception e) {
                    fail(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(AbsCallback<T> callback, Exception e) {
        Log.w("OkGo", url + " failed", e);
        runOnMain(() -> callback.onError(new Response<>(null)));
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
