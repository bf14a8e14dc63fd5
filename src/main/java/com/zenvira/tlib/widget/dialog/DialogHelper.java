/*
 * Static shortcuts for common dialogs. The message helpers build a CommonDialog with a fixed
 * positive label, and the confirm helper adds a negative button. showListDialog uses the support
 * AlertDialog to show a title over tappable items.
 */
package com.zenvira.tlib.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogHelper {

    /**
     * A null listener makes the single button only close the dialog.
     */
    public static void showMessage(Context context, String message) {
        showMessageWithOk(context, message, null);
    }

    public static void showMessageWithOk(Context context, String message, DialogInterface.OnClickListener listener) {
        new CommonDialog(context)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .show();
    }

    /**
     * The negative button has no listener, so it only closes the dialog; the listener passed in
     * goes to the positive button alone.
     */
    public static void showConfirm(Context context, String message, DialogInterface.OnClickListener listener) {
        new CommonDialog(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", listener)
                .show();
    }

    /**
     * AlertDialog passes the tapped item's index as which and closes after the tap.
     */
    public static void showListDialog(Context context, String title,
                                      CharSequence[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .show();
    }
}
