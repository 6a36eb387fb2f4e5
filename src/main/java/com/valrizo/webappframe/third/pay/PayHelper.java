package com.valrizo.webappframe.third.pay;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.frame.utils.AppUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

/**
 * 网页发起的支付：支付宝、银联、微信
 */
public class PayHelper {

    /**
     * 支付宝：PayTask 须在子线程调用，结果以 toast 提示
     */
    public static void aliPay(FragmentActivity activity, String orderInfo) {
        new Thread(new AliPayRunnable(activity, orderInfo)).start();
    }

    /**
     * 银联：tn 为交易流水号，mode "00" 正式环境；结果带 "pay_result" 回到 onActivityResult
     */
    public static void unionPay(FragmentActivity activity, String tn, String mode) {
        UPPayAssistEx.startPay(activity, null, null, tn, mode);
    }

    /**
     * 微信：按服务端下发的订单 JSON 组装 PayReq 发给微信
     */
    public static void wxPay(FragmentActivity activity, String orderInfo) {
        try {
            JSONObject json = new JSONObject(orderInfo);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            if (!api.sendReq(req)) {
                AppUtils.showToast(" 支付失败！ ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
