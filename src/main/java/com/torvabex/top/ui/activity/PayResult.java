/*
 * Keeps the "resultStatus" and "result" entries of an Alipay result map. A key that is missing
 * from the map gives null from its getter.
 */
package com.torvabex.top.ui.activity;

import java.util.Map;

/**
 * The result map of an Alipay payment: its status ("9000" when paid) and its result text.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
