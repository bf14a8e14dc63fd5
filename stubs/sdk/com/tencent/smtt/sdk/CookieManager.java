// Stand-in for the X5 (Tencent TBS) CookieManager: hands every call to android.webkit's.
package com.tencent.smtt.sdk;

public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private android.webkit.CookieManager cookies() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        cookies().setAcceptThirdPartyCookies(webView.inner, accept);
    }

    public void setAcceptCookie(boolean accept) {
        cookies().setAcceptCookie(accept);
    }

    public String getCookie(String url) {
        return cookies().getCookie(url);
    }

    public void setCookie(String url, String value) {
        cookies().setCookie(url, value);
    }

    public void flush() {
        cookies().flush();
    }
}
