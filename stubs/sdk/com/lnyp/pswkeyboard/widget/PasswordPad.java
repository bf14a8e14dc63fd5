/*
 * Each key press edits one shared buffer and redraws one dot per digit, and a digit typed after
 * six does nothing. The buffer is not cleared after onComplete, so deleting a digit and typing the
 * sixth again calls onComplete again.
 */
package com.lnyp.pswkeyboard.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in part of the pswkeyboard library shared by PasswordKeyboard and PasswordPopupWindow: a
 * popup with a payment line, one dot per digit typed and a digit pad with a delete key. The sixth
 * digit completes the password.
 */
abstract class PasswordPad extends PopupWindow {

    private static final int LENGTH = 6;
    private static final String DELETE = "删除";

    private final StringBuilder password = new StringBuilder();
    private final TextView info;
    private final TextView dots;

    PasswordPad(Activity activity) {
        super(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        info = new TextView(activity);
        info.setGravity(Gravity.CENTER);
        dots = new TextView(activity);
        dots.setGravity(Gravity.CENTER);
        root.addView(info);
        root.addView(dots);
        GridLayout keys = new GridLayout(activity);
        keys.setColumnCount(3);
        for (final String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE}) {
            Button button = new Button(activity);
            button.setText(key);
            button.setVisibility(key.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            keys.addView(button);
        }
        root.addView(keys);
        setContentView(root);
        setFocusable(true);
    }

    void setInfo(String title, String amount) {
        info.setText(title + "  " + amount);
    }

    private void press(String key) {
        if (key.equals(DELETE)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(key);
        } else {
            return;
        }
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < password.length(); i++) {
            shown.append('●');
        }
        dots.setText(shown);
        if (!key.equals(DELETE) && password.length() == LENGTH) {
            onComplete(password.toString());
        }
    }

    abstract void onComplete(String password);
}
