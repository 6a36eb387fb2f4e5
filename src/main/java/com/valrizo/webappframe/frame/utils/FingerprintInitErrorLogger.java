/*
 * Logs the message of any exception raised while fingerprint identification is set up, under the
 * finger tag, and does nothing else.
 */
package com.valrizo.webappframe.frame.utils;

import android.util.Log;

import com.valrizo.webappframe.fingerprint.identify.base.FingerprintListeners;

final class FingerprintInitErrorLogger implements FingerprintListeners.FingerprintInitListener {
    @Override
    public void onException(Throwable t) {
        Log.e("finger", "指纹验证初始化失败: " + t.getMessage());
    }
}
