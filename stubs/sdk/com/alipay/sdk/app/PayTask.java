// Stand-in for the Alipay SDK's PayTask: no payment is made here. payV2 answers resultStatus
// 6001 (not paid, the user left) unless a test's own call has set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String answer = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus the next payments answer.
     */
    public static void setAnswer(String resultStatus) {
        answer = resultStatus;
    }

    /**
     * Returns at once; Alipay's payV2 blocks until the payment ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "9000".equals(answer) ? "" : "not paid");
        return result;
    }
}
