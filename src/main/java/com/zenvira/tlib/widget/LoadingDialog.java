package com.zenvira.tlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog: a spinning progress bar with an optional line of text below it. The views are
 * built here, so every setter works before show().
 */
public class LoadingDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView textView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 16 dp in pixels: at density 2 this is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        // Indeterminate, so it spins without any progress value.
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        textView = new TextView(context);
        // Half the padding above the text: 16 px at density 2.
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }

    public void setLoadingText(String text) {
        textView.setText(text);
    }

    /**
     * Same as setLoadingText.
     */
    public void setMessage(String message) {
        setLoadingText(message);
    }

    public void setTextVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the dialog shrinks to the bar alone.
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIndeterminateDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }

    /**
     * Lets the user close the dialog with the back key or a touch outside it.
     */
    public void setCancelEnabled(boolean enabled) {
        // Back-key cancel and touch-outside cancel always follow the same flag.
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }
}
