/*
 * Resolves strings, formatted strings, colors, drawables, dimensions, integers and layouts through
 * the application context from AppContext.getInstance, so callers need no Context of their own. An
 * id that does not exist makes the underlying Resources call throw.
 */
package com.zenvira.tlib.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvira.tlib.AppContext;

public class ResourceUtils {

    private static Resources getResources() {
        return AppContext.getInstance().getResources();
    }

    public static String getString(int resId) {
        final Resources res = getResources();
        return res.getString(resId);
    }

    public static String getStringFormat(int resId, Object... formatArgs) {
        final Resources res = getResources();
        return res.getString(resId, formatArgs);
    }

    public static int getColor(final int id) {
        return ContextCompat.getColor(AppContext.getInstance(), id);
    }

    public static Drawable getDrawable(final int id) {
        return ContextCompat.getDrawable(AppContext.getInstance(), id);
    }

    public static int getDimenPixelSize(@DimenRes int dimen) {
        // Converts the dimension to whole pixels, as getDimensionPixelSize does.
        return AppContext.getInstance().getResources().getDimensionPixelSize(dimen);
    }

    public static View inflateView(int layoutId, ViewGroup container) {
        // With attachToRoot false, container only supplies layout params. The returned view is not
        // added to it.
        return LayoutInflater.from(AppContext.getInstance()).inflate(layoutId, container, false);
    }

    public static int getInteger(int dimensionInteger) {
        return getResources().getInteger(dimensionInteger);
    }
}
