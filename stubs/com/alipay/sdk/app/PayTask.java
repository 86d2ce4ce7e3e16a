package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask. Payment is a billing service this project cannot have:
 * every payment answers unpaid.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments and opens no payment, unlike Alipay's.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
