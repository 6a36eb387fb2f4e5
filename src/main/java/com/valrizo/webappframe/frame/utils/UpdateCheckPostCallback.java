package com.valrizo.webappframe.frame.utils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vector.update_app.HttpManager;

/**
 * Same adapter as UpdateCheckCallback; every error is reported as the same generic message.
 */
class UpdateCheckPostCallback extends StringCallback {
    final HttpManager.Callback callback;

    UpdateCheckPostCallback(OkGoHttpUtil okGoHttpUtil, HttpManager.Callback callback) {
        util = okGoHttpUtil;
        this.callback = callback;
    }

    final OkGoHttpUtil util;

    @Override
    public void onError(Response<String> response) {
        // The superclass handler runs first so that OkGo's default error handling still takes
        // place.
        super.onError(response);
        callback.onError("异常");
    }

    @Override
    public void onSuccess(Response<String> response) {
        callback.onResponse(response.body());
    }
}
