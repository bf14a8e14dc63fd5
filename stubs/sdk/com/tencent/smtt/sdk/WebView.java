// Stand-in for the X5 (Tencent TBS) WebView: a FrameLayout holding an android.webkit.WebView and
// handing every call to it; the X5 clients hear the inner view's callbacks with this view.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.util.Map;

public class WebView extends FrameLayout {

    public static class HitTestResult {
        private final android.webkit.WebView.HitTestResult result;

        HitTestResult(android.webkit.WebView.HitTestResult result) {
            this.result = result;
        }

        public String getExtra() {
            return result != null ? result.getExtra() : null;
        }
    }

    final android.webkit.WebView inner;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inner = new android.webkit.WebView(context);
        addView(inner, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(inner.getSettings());
    }

    /**
     * Describes the kernel for crash reports: there is no X5 core here.
     */
    public static String getCrashExtraMessage(Context context) {
        return "x5 core: none, system WebView in use";
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        inner.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        inner.loadUrl(url, headers);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        inner.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public boolean canGoBack() {
        return inner.canGoBack();
    }

    public void goBack() {
        inner.goBack();
    }

    public void reload() {
        inner.reload();
    }

    public void stopLoading() {
        inner.stopLoading();
    }

    public void clearHistory() {
        inner.clearHistory();
    }

    public void destroy() {
        inner.destroy();
    }

    public String getTitle() {
        return inner.getTitle();
    }

    public HitTestResult getHitTestResult() {
        return new HitTestResult(inner.getHitTestResult());
    }

    public void addJavascriptInterface(Object object, String name) {
        inner.addJavascriptInterface(object, name);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        inner.setOnLongClickListener(listener);
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        inner.setOnKeyListener(listener);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        inner.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public void removeAllViews() {
        inner.removeAllViews();
    }

    public void setDownloadListener(final DownloadListener listener) {
        inner.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public void setWebViewClient(final WebViewClient client) {
        inner.setWebViewClient(client == null ? new android.webkit.WebViewClient() : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, final android.webkit.WebResourceRequest request,
                                        final android.webkit.WebResourceError error) {
                client.onReceivedError(WebView.this, new WebResourceRequest() {
                    @Override
                    public Uri getUrl() {
                        return request.getUrl();
                    }

                    @Override
                    public boolean isForMainFrame() {
                        return request.isForMainFrame();
                    }
                }, new WebResourceError() {
                    @Override
                    public int getErrorCode() {
                        return error.getErrorCode();
                    }
                });
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                           android.net.http.SslError error) {
                // The framework's SslError is not passed on: the client gets an empty SslError,
                // whereas X5 hands over the error's details.
                client.onReceivedSslError(WebView.this, handler::cancel, new SslError() {
                });
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        inner.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return client.onCreateWindow(WebView.this, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onCloseWindow(android.webkit.WebView window) {
                client.onCloseWindow(WebView.this);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void openFileChooser(android.webkit.ValueCallback<Uri> callback, String acceptType, String capture) {
                client.openFileChooser(callback::onReceiveValue, acceptType, capture);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                // The framework's FileChooserParams are dropped: the client always gets an empty
                // FileChooserParams, while X5 passes on what the page's file field asked for.
                return client.onShowFileChooser(WebView.this, callback::onReceiveValue, new WebChromeClient.FileChooserParams() {
                });
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                                 android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
                client.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater::updateQuota);
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
                                                long totalQuota, android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
                client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota,
                        quotaUpdater::updateQuota);
            }
        });
    }
}
