package com.zenvira.tlib.rest.model;

import java.util.Map;

/**
 * The map returned by the Alipay client after an authorization. Its result holds key=value pairs
 * joined by '&', result_code among them; removeBrackets drops the quotes around the value.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // With no result string, resultCode stays null.
        if (result == null) return;
        // If result_code appears more than once, the last one wins; if it is absent, resultCode
        // stays null.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // Every double quote in the value is removed, not only the outer pair: "x" becomes
                // x.
                if (removeBrackets) resultCode = resultCode.replace("\"", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
