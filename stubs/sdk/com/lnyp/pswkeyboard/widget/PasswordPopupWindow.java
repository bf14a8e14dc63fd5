package com.lnyp.pswkeyboard.widget;

import android.app.Activity;

/**
 * Stand-in for the pswkeyboard PasswordPopupWindow: the digit pad popup (see PasswordPad) showing
 * what is paid and how much; the full password goes to OnPasswordInputListener.
 */
public class PasswordPopupWindow extends PasswordPad {

    private final OnPasswordInputListener listener;

    public interface OnPasswordInputListener {
        void onPasswordInput(String pswStr, PasswordPopupWindow popupWindow);
    }

    public PasswordPopupWindow(Activity activity, OnPasswordInputListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setPayInfo(String title, String amount) {
        setInfo(title, amount);
    }

    @Override
    void onComplete(String password) {
        listener.onPasswordInput(password, this);
    }
}
