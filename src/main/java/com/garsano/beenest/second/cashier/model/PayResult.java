/*
 * Parses the semicolon-separated result string into its resultStatus and result values. Other
 * keys, such as memo, are skipped, and an empty input leaves both values null.
 */
package com.garsano.beenest.second.cashier.model;

import android.text.TextUtils;

/**
 * 支付宝支付结果，如 "resultStatus={9000};memo={};result={...}"
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Keys are matched by prefix, and a later part with the same key overwrites an earlier
        // one.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam);
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam);
            }
        }
    }

    private String getValue(String param) {
        // Returns the text between the first "={" and the last "}", so "resultStatus={9000}" gives
        // "9000".
        return param.substring(param.indexOf("={") + 2, param.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
