/*
 * Drives the TakePhoto library for gallery picks and camera captures, both with cropping. Each
 * entry point creates a timestamped .jpg under a temp folder on external storage, then configures
 * compression, always along the Luban path when compression is enabled, using the 100 * 1024 size
 * limit. It also turns on the library's own gallery and image correction, and starts the crop flow
 * with the outputs read either as an aspect ratio or as exact pixels. The static fields fix the
 * crop tool and the compression limit for every call.
 */
package com.zenvira.tlib.util;

import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

/**
 * 说明：TakePhoto调用工具类
 * <p/>
 */
public class TakePhotoUtils {
    /**
     * Passed to setWithOwnCrop for every crop, so the library's own crop screen is used.
     */
    private static boolean ownCrop = true;
    private static int compressMaxSize = 100 * 1024;//默认压缩最大尺寸100 * 1024

    /**
     * 从相册中选择图片
     */
    public static void pickFromGallery(TakePhoto takePhoto, int outputX, int outputY, boolean aspect, boolean compress) {
        // The crop result goes to <external storage>/temp/<current millis>.jpg; the temp folder is
        // created first if it is absent.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        // useLuban is fixed to true here, so enabled compression goes through Luban with outputX
        // and outputY as limits.
        applyCompress(takePhoto, compress, true, outputX, outputY, compressMaxSize);

        applyTakePhotoOptions(takePhoto);
        takePhoto.onPickFromGalleryWithCrop(imageUri, buildCropOptions(outputX, outputY, aspect));
    }

    /**
     * 拍照选择图片
     */
    public static void pickFromCapture(TakePhoto takePhoto, int outputX, int outputY, boolean aspect, boolean compress) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        applyCompress(takePhoto, compress, true, outputX, outputY, compressMaxSize);

        applyTakePhotoOptions(takePhoto);
        takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions(outputX, outputY, aspect));
    }

    /**
     * 设置可选:
     * 1.自带校正
     * 2.自带相册
     */
    private static void applyTakePhotoOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 设置可选:
     * 压缩文件
     */
    private static void applyCompress(TakePhoto takePhoto, boolean useCompress, boolean useLuban, int outputX, int outputY, int maxSize) {
        // With compression off, the library is given a null config and the compression flag set to
        // false.
        if (!useCompress) {
            takePhoto.onEnableCompress(null, false);
            return;
        }

        CompressConfig config;
        if (!useLuban)//使用默认的压缩工具
        {
            // setMaxPixel takes the larger output side; for example, 800x600 gives 800.
            config = new CompressConfig.Builder()
                    .setMaxSize(maxSize)
                    .setMaxPixel(outputX >= outputY ? outputX : outputY)
                    .enableReserveRaw(false)
                    .create();
        } else {
            // Luban receives the output width and height as maximums and maxSize as its size
            // target, and keeping the raw file is then turned off.
            config = CompressConfig.ofLuban(
                    new LubanOptions.Builder()
                            .setMaxHeight(outputY)
                            .setMaxWidth(outputX)
                            .setMaxSize(maxSize)
                            .create()
            );

            config.enableReserveRaw(false);

        }

        takePhoto.onEnableCompress(config, false);
    }

    /**
     * 设置可选
     * 裁剪配置: 按比例或按像素定义输出图像
     */
    private static CropOptions buildCropOptions(int outputX, int outputY, boolean aspect) {
        CropOptions.Builder builder = new CropOptions.Builder();

        // With aspect true, outputX and outputY act as a ratio, for example 1 and 1 for a square
        // crop; with aspect false they are exact pixel sizes.
        if (aspect) {//按照比例裁剪
            builder.setAspectX(outputX).setAspectY(outputY);
        } else {//按照具体像素裁剪
            builder.setOutputX(outputX).setOutputY(outputY);
        }

        builder.setWithOwnCrop(ownCrop);
        return builder.create();
    }
}
