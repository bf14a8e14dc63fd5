package com.lnyp.pswkeyboard.widget;

import android.app.Activity;

/**
 * Stand-in for the pswkeyboard PasswordKeyboard: the digit pad popup (see PasswordPad) showing
 * the goods and price; the full password goes to PasswordListener.
 */
public class PasswordKeyboard extends PasswordPad {

    private final PasswordListener listener;

    public interface PasswordListener {
        void onPasswordComplete(String pwd, PasswordKeyboard keyboard);
    }

    public PasswordKeyboard(Activity activity, PasswordListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setGoodsInfo(String name, String price) {
        setInfo(name, price);
    }

    @Override
    void onComplete(String password) {
        listener.onPasswordComplete(password, this);
    }
}
