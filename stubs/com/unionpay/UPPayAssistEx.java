// Stands in for the UnionPay SDK's UPPayAssistEx (billing; the SDK is not served). No payment is
// made: startPay opens the stand-in PayActivity for result, which always answers "pay_result"
// "cancel" (unpaid).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    /** Request code of the pay screen's result. */
    private static final int REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
