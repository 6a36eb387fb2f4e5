// Stands in for the common base of OkGo's callbacks (com.lzy.okgo.callback); StringCallback and
// FileCallback extend it.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Receives the events of one request on the main thread; convertResponse runs on OkHttp's thread.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Turns a successful reply into the body handed to onSuccess. */
    public abstract T convertResponse(okhttp3.Response response) throws Exception;
}
