/*
 * Prepares a WebView built on the X5 web core for the app's web pages. It enables JavaScript, DOM
 * storage and multiple windows, appends an app tag to the user agent, blocks long-press, and turns
 * the back key into page-history navigation. It then writes the login token as a cookie for the
 * web domain. applyUserAgent and syncCookies are public, so they can also run on their own.
 * wrapHtml wraps a bare fragment so that it renders at device width.
 */
package com.meltavan.helper;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.PackageUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.meltavan.AppPrefs;
import com.meltavan.ui.Navigator;
import com.brivaro.zdcy.R;

public class WebViewConfigurer {
    /**
     * Configure WebView and inject Cookies
     */
    public static void configure(final WebView webView) {
        // Gives the view focus so that it receives key events, which the back-key listener below
        // depends on.
        webView.requestFocusFromTouch();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setJavaScriptEnabled(true);    //打开JS
        settings.setSupportMultipleWindows(true);

        // Runs on every configure call and appends to the current string, so configuring the same
        // WebView twice adds the suffix twice.
        applyUserAgent(settings);

        // Returning true consumes every long press, so the default text-selection and context menu
        // never appear.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // consume long clicks
                return true;
            }
        });

        // 设置编码
        settings.setDefaultTextEncodingName("utf-8");

        // WebStorage
        // Enable and setup web content localStorage API (window.localStorage)
        settings.setDomStorageEnabled(true);
        try {
            // The setter exists only from API 17, hence the strict greater-than check against API
            // 16. Any failure is swallowed so that setup continues.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
        } catch (Exception e) {
        }

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back-key press is handled, and only when the page has history;
                // otherwise false lets the activity handle back, for example by closing the
                // screen.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // Cookies are written last, once all settings are in place.
        syncCookies(webView);
    }

    /**
     * Appends a formatted suffix built from the app's agent name, version name and version code to
     * the core's default user agent. The value is logged before and after the change.
     */
    public static void applyUserAgent(WebSettings settings) {
        LogUtils.logError(WebViewConfigurer.class, "setUserAgent", settings.getUserAgentString());
        String userAgentString = settings.getUserAgentString();
        // A null default string is left as it is rather than replaced by the suffix alone.
        if (userAgentString != null) {
            userAgentString += ResourceUtils.getStringFormat(R.string.app_user_agent,
                    ResourceUtils.getString(R.string.app_useragent),
                    PackageUtils.getVersionName(AppContext.getInstance()), PackageUtils.getVersionCode(AppContext.getInstance()));
            settings.setUserAgentString(userAgentString);
        }
        LogUtils.logError(WebViewConfigurer.class, "setUserAgent", settings.getUserAgentString());
    }

    /**
     * Allows cookies and stores the token cookie for the configured web domain, then persists it.
     * A null webView only skips the third-party cookie setting.
     */
    public static void syncCookies(WebView webView) {
        // The sync manager must exist before the sync call at the end, which older platforms use.
        CookieSyncManager.createInstance(AppContext.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        // 5.0 +
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        cookieManager.setAcceptCookie(true);

        LogUtils.logError(WebViewConfigurer.class, "before token is : " + (cookieManager.getCookie(ResourceUtils.getString(R.string.web_domain)) != null));
        // The main token is the default. When the user is not logged in, a temporary token takes
        // priority if it is present; for example, logged out with a temp token "abc" sends cookie
        // token=abc.
        String token = AppPrefs.getInstance2().getString("SP_user_token", null);
        if (!Navigator.checkLogin(AppContext.getInstance(), false)) {
            token = AppPrefs.getInstance2().getString("SP_user_token_temp", token);
        }
        LogUtils.logError(WebViewConfigurer.class, "token", !TextUtils.isEmpty(token));
        // With no token at all, no cookie is written and any token cookie already stored for the
        // domain is left as it is.
        if (!TextUtils.isEmpty(token)) {
            cookieManager.setCookie(ResourceUtils.getString(R.string.web_domain), "token=" + token);
        }
        LogUtils.logError(WebViewConfigurer.class, "after token is : " + (cookieManager.getCookie(ResourceUtils.getString(R.string.web_domain)) != null));
        // Pre-5.0 platforms persist cookies through the sync manager; newer ones use flush, so the
        // cookie is saved before pages load.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    /**
     * Wraps an HTML fragment in a page with a device-width viewport and images scaled to fit.
     */
    public static String wrapHtml(String html) {
        // The fragment is inserted verbatim, so its markup renders as HTML; a null argument
        // becomes the body text "null" through string concatenation.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + html + "</body></html>";
    }
}
