// Stands in for the Alipay SDK's PayTask (billing; the SDK is not served). No payment is made:
// payV2 answers "6001" (cancelled, unpaid) unless a test has set another answer with setAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String answer = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers the order at once with {"resultStatus": answer}.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        return result;
    }

    /**
     * For tests only: the resultStatus that later payV2 calls answer.
     */
    public static void setAnswer(String resultStatus) {
        answer = resultStatus;
    }
}
