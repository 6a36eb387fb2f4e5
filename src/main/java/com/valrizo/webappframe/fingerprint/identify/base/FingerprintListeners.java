package com.valrizo.webappframe.fingerprint.identify.base;

/**
 * Callbacks of FingerprintHelper.
 */
public class FingerprintListeners {

    /**
     * Outcome of one identification: a match, a miss with the tries left, or the end (too many
     * misses, or a sensor error).
     */
    public interface FingerprintAuthListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed();
    }

    /**
     * The fingerprint service could not be reached.
     */
    public interface FingerprintInitListener {
        void onException(Throwable exception);
    }
}
