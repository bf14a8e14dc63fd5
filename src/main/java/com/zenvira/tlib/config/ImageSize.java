/*
 * Default image width and height, both 900, as mutable statics.
 */
package com.zenvira.tlib.config;

/**
 * Description:默认图片分辨率
 */
public class ImageSize {

    public static int width = 900;
    public static int height = 900;
}
