// Stand-in for the Alipay payment client: nothing is paid; pay() reports a cancelled payment unless a test sets another result status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Set only by tests (e.g. "9000"); by default the user cancels (6001). */
    public static String testResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once; Alipay's pay blocks and must run off the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if ("6001".equals(testResultStatus)) {
            return "resultStatus={6001};memo={用户取消};result={}";
        }
        return "resultStatus={" + testResultStatus + "};memo={};result={" + orderInfo + "}";
    }
}
