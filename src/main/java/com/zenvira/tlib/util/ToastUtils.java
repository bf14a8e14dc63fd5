/*
 * Shows a custom toast with an optional icon and colored text, using one static Toast that is
 * reused across calls. A fresh view is inflated on every call, but it replaces the toast's view
 * only when the message differs from the remembered lastMessage. A repeated message re-shows the
 * existing toast as it is. Gravity is set to center after show, and the show time is recorded on
 * every call.
 */
package com.zenvira.tlib.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvira.tlib.R;

public class ToastUtils {


    private static Toast toast;
    private static long lastShowTime;
    private static String lastMessage;

    public static Toast showToast(
            final Context context,
            @NonNull String message,
            Integer icon,
            @ColorInt int textColor,
            int duration) {

        // The shared static toast and its view take the application context, so no Activity is
        // kept alive by them.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.ttoast_view, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.toast_icon);
        TextView textView = (TextView) view.findViewById(R.id.toast_text);

        // A null icon hides the image view so the text stands alone.
        if (icon == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(icon);
        }
        textView.setTextColor(textColor);
        textView.setText(message);
        textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));


        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
            lastShowTime = System.currentTimeMillis();

        } else {
            // 在显示相同信息的时候，添加最小间隔
            if (message.equals(lastMessage)) {

                long gap = System.currentTimeMillis() - lastShowTime;
                if (gap > 0) {
                    toast.show();
                }
                // 在显示不同信息的时候，替换原信息
            } else {
                lastMessage = message;
                toast.setView(view);
                toast.setDuration(duration);
                toast.show();
            }
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        // Recorded on every branch, repeats included, so the next call's gap is measured from this
        // call.
        lastShowTime = System.currentTimeMillis();
        return toast;
    }
}
