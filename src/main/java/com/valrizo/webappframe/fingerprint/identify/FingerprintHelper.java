package com.valrizo.webappframe.fingerprint.identify;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.valrizo.webappframe.fingerprint.identify.base.FingerprintListeners;

/**
 * 指纹识别，基于系统 FingerprintManager；回调在主线程
 */
public class FingerprintHelper {
    private final FingerprintListeners.FingerprintInitListener initListener;
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;

    public FingerprintHelper(Activity activity, FingerprintListeners.FingerprintInitListener initListener) {
        this.initListener = initListener;
        try {
            fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        } catch (Throwable t) {
            initListener.onException(t);
        }
    }

    public boolean isHardwareDetected() {
        try {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } catch (Throwable t) {
            initListener.onException(t);
            return false;
        }
    }

    public boolean hasEnrolledFingerprints() {
        try {
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        } catch (Throwable t) {
            initListener.onException(t);
            return false;
        }
    }

    /**
     * Whether identification can start now: the sensor is there and a fingerprint is enrolled.
     */
    public boolean isAvailable() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    /**
     * Listens for fingers until one matches, or maxTimes fingers have not matched, or the sensor
     * reports an error (for example a lockout). Cancelling ends it without a callback.
     */
    public void startIdentify(final int maxTimes, final FingerprintListeners.FingerprintAuthListener listener) {
        cancellationSignal = new CancellationSignal();
        final CancellationSignal signal = cancellationSignal;
        fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            int availableTimes = maxTimes;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                availableTimes--;
                if (availableTimes > 0) {
                    listener.onNotMatch(availableTimes);
                } else {
                    signal.cancel();
                    listener.onFailed();
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (!signal.isCanceled()) {
                    listener.onFailed();
                }
            }
        }, null);
    }

    public void cancelIdentify() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }
}
