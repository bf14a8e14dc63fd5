/*
 * Message dialog with an optional title and up to three buttons, built from layoutRes in the
 * constructor so chained setters work before show. initViews hides the title, divider and buttons,
 * and each setter reveals the view it fills. A click on any button calls that button's listener if
 * one is set, then dismiss, which also runs the DismissCallback. Views found by id may be missing
 * from the layout, and most setters skip a missing view.
 */
package com.zenvira.tlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvira.tlib.R;
import com.zenvira.tlib.util.LogUtils;
import com.zenvira.tlib.util.ViewUtils;

public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Read inside the constructor through initViews. Subclass field initializers run after the
     * superclass constructor, so assigning this field in a subclass does not change the inflated
     * layout.
     */
    protected int layoutRes = R.layout.t_dialog;

    protected View rootView;
    protected View titleDivider;
    protected TextView titleView;
    protected TextView messageView;
    protected TextView positiveButton;
    protected TextView neutralButton;
    protected TextView negativeButton;

    protected DialogInterface.OnClickListener positiveListener;
    protected DialogInterface.OnClickListener neutralListener;
    protected DialogInterface.OnClickListener negativeListener;

    /**
     * Called from dismiss, so it runs for button clicks and for direct dismiss() calls on this
     * class.
     */
    private DismissCallback dismissCallback;

    public CommonDialog(@NonNull Context context) {
        // The t_dialog_custom style is applied here, so every CommonDialog uses it.
        super(context, R.style.t_dialog_custom);
        initViews();
    }

    private void initViews() {
        rootView = ViewUtils.inflateView(getContext(), layoutRes);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleDivider = rootView.findViewById(R.id.titleLine);
        messageView = (TextView) rootView.findViewById(R.id.message);
        negativeButton = (TextView) rootView.findViewById(R.id.cancle);
        neutralButton = (TextView) rootView.findViewById(R.id.middle);
        positiveButton = (TextView) rootView.findViewById(R.id.ok);

        // Everything starts hidden, so only the parts a setter touches are shown; the message view
        // is left as the layout has it.
        if (titleView != null)
            titleView.setVisibility(View.GONE);
        if (titleDivider != null)
            titleDivider.setVisibility(View.GONE);
        if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
            negativeButton.setOnClickListener(this);
        }
        if (neutralButton != null) {
            neutralButton.setVisibility(View.GONE);
            neutralButton.setOnClickListener(this);
        }
        if (positiveButton != null) {
            positiveButton.setVisibility(View.GONE);
            positiveButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.logError(CommonDialog.class, "onCreate");
        // The views exist since the constructor; here they are attached screen-wide with their
        // height wrapping the content.
        super.onCreate(savedInstanceState);

        // The content is screen wide with WRAP_CONTENT height.
        setContentView(rootView, new ViewGroup.LayoutParams(ViewUtils.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // The listener gets this dialog and a fixed which value: 0, 1 or 2 depending on the
        // button.
        if (v == negativeButton) {
            if (negativeListener != null)
                negativeListener.onClick(this, 0);
        } else if (v == neutralButton) {
            if (neutralListener != null)
                neutralListener.onClick(this, 1);
        } else if (v == positiveButton) {
            if (positiveListener != null)
                positiveListener.onClick(this, 2);
        }

        // Any click dismisses, even when that button has no listener.
        dismiss();
    }

    /**
     * Makes both the title and its divider visible.
     */
    public CommonDialog setTitleText(String text) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
        return this;
    }

    public CommonDialog setMessage(String text) {
        if (messageView != null) messageView.setText(text);
        return this;
    }

    public TextView getMessageView() {
        return messageView;
    }

    /**
     * The listener is stored even when the button view is missing; a null listener makes the
     * button only close the dialog.
     */
    public CommonDialog setNegativeButton(String title, DialogInterface.OnClickListener listener) {
        if (negativeButton != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(title);
        }
        this.negativeListener = listener;
        return this;
    }

    public CommonDialog setPositiveButton(String title, DialogInterface.OnClickListener listener) {
        if (positiveButton != null) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(title);
        }
        this.positiveListener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        // The callback runs after super.dismiss has been called.
        super.dismiss();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    public CommonDialog setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
