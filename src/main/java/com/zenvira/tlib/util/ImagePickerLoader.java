package com.zenvira.tlib.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.zenvira.tlib.R;

import java.io.File;

/**
 * 说明：图片加载器
 * <p/>
 */
public class ImagePickerLoader implements com.lzy.imagepicker.a.a_2 {

    /**
     * Loads a local file path, with the default image as both placeholder and error image; width
     * and height are ignored.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        g_2.a(activity)
                .a(Uri.fromFile(new File(path)))
                .c(R.drawable.ic_default_image)
                .a(R.drawable.ic_default_image)
                .a(com.bumptech.glide.load.b.b_2.ALL)
                .a(imageView);
    }

    /**
     * The preview has no placeholder or error image.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        g_2.a(activity)
                .a(Uri.fromFile(new File(path)))
                .a(com.bumptech.glide.load.b.b_2.ALL)
                .a(imageView);
    }

    /**
     * Left empty; this loader keeps no memory cache of its own to clear.
     */
    @Override
    public void clearMemoryCache() {
    }
}
