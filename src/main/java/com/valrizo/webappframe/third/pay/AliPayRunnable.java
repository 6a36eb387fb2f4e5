package com.valrizo.webappframe.third.pay;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.valrizo.webappframe.frame.utils.AppUtils;

import java.util.Map;

/**
 * Runs the Alipay order off the main thread and shows its result: resultStatus "9000" paid,
 * "6001" cancelled, anything else failed.
 */
class AliPayRunnable implements Runnable {
    final FragmentActivity activity;
    final String orderInfo;

    AliPayRunnable(FragmentActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
        String status = result.get("resultStatus");
        if ("9000".equals(status)) {
            AppUtils.showToast(" 支付成功！ ");
        } else if ("6001".equals(status)) {
            AppUtils.showToast(" 你已取消了本次订单的支付！ ");
        } else {
            AppUtils.showToast(" 支付失败！ ");
        }
    }
}
