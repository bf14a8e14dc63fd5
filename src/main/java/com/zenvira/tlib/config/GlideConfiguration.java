/*
 * Makes Glide decode images preferring 4-byte ARGB_8888 pixels over 2-byte RGB_565, trading memory
 * for image quality, and registers no extra components.
 */
package com.zenvira.tlib.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //加入ARGB8888,增加图片解析质量
        //高质量(4字节)：PREFER_ARGB_8888,低质量(2字节) ：RGB_565
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
