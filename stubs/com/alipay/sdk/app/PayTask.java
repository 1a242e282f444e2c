/*
 * Stand-in for the Alipay SDK's PayTask (billing, not served): no order is paid here. An empty
 * order fails (4000), any other is cancelled (6001); only a test's own call to setTestResultStatus
 * gives another status, such as 9000 for paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {

    private static String testResultStatus;

    public PayTask(Activity activity) {
    }

    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String resultStatus = testResultStatus != null ? testResultStatus
                : TextUtils.isEmpty(orderInfo) ? "4000" : "6001";
        return "resultStatus={" + resultStatus + "};memo={};result={" + orderInfo + "}";
    }
}
