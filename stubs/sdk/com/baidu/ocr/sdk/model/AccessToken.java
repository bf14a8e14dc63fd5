// Stand-in for the Baidu OCR SDK's AccessToken: what the OCR service grants after checking the
// app's licence.
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
