/*
 * Renders an HTML string from the arguments in a WebView. webView is assigned from the layout by
 * RichTextFragment_ before that class calls init().
 */
package com.meltavan.ui.comm;

import com.zenvira.tlib.base.BaseRxEventFragment;
import com.tencent.smtt.sdk.WebView;
import com.meltavan.helper.WebViewConfigurer;
import com.brivaro.zdcy.R;

public class RichTextFragment extends BaseRxEventFragment {
    WebView webView;

    private String content;

    @Override
    protected void initWidgets() {
        // Without a content argument, the host activity is closed and the WebView is left
        // unconfigured.
        if (getArguments() == null || !getArguments().containsKey("content")) {
            finishHostActivity();
            return;
        }
        WebViewConfigurer.configure(webView);
        webView.setHorizontalScrollBarEnabled(false);
        content = getArguments().getString("content");
        // The content is wrapped first and then loaded as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, WebViewConfigurer
                        .wrapHtml(content),

                "text/html", "UTF-8", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_richtext;
    }
}
