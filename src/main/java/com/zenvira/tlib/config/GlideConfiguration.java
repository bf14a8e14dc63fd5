package com.zenvira.tlib.config;

import android.content.Context;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, h_2 builder) {
        //加入ARGB8888,增加图片解析质量
        //高质量(4字节)：PREFER_ARGB_8888,低质量(2字节) ：RGB_565
        builder.a(com.bumptech.glide.load.a_2.PREFER_ARGB_8888);
    }

    /**
     * Second callback receives the built instance; nothing is registered here, so only the builder
     * setting above applies.
     */
    @Override
    public void a(Context context, g_2 glide) {

    }
}
