// Stands in for OkGo's StringCallback (com.lzy.okgo.callback.StringCallback).
package com.lzy.okgo.callback;

/** Hands the reply body to onSuccess as a String. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body().string();
    }
}
