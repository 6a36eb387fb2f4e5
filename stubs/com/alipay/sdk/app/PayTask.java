// Stands in for the Alipay SDK's PayTask (billing; the SDK is not served). No payment is made:
// payV2 always answers "6001" (cancelled, unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers the order at once with {"resultStatus": "6001"}.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
