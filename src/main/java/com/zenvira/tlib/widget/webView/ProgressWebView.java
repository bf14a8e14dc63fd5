package com.zenvira.tlib.widget.webView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView with a thin loading bar along its top edge. The page's WebChromeClient passes the
 * load progress to setProgress; the bar hides at 100.
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // This is 3dp in whole pixels, e.g. 9px at density 3.0. Fractions are truncated.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setProgress(WebView view, int progress) {
        // Any value of 100 or more hides the bar. A later lower value, as when a new page starts,
        // shows it again.
        if (progress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }
}
