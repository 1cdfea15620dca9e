// Plain stand-in for the Alipay SDK's PayTask (a billing service, not served): no payment is made; pay answers
// "user cancelled" (6001), and only a test's own call to setResultStatus may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that pay answers from now on. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Answers at once; the SDK's pay blocks until the payment ends and must run off the main
     * thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
