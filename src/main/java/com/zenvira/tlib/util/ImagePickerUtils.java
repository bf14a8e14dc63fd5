/*
 * Configures the shared image picker instance and turns its activity results into compressed
 * copies for the caller. Call initImagePicker before opening the picker, then forward
 * onActivityResult here. That method matches the result and request codes, reads the selected
 * items from the intent, re-encodes each one through ImageUtils.compressImageFile and hands the
 * rewritten list to the callback. The compressed copies are separate files, which deleteTempImages
 * removes once the caller is done with them.
 */
package com.zenvira.tlib.util;

import android.content.Intent;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.zenvira.tlib.config.ImageSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：ImagePicker工具类
 * <p/>
 */
public class ImagePickerUtils {

    public interface ImagePickCallback {
        void onImagesPicked(ArrayList<ImageItem> list);
    }

    /**
     * Passed to compressImageFile as selfMaxPixels; scaleBitmap turns 2000 into a longest-side
     * limit of sqrt(2000 * 1000), about 1414 pixels.
     */
    private static int maxImageSize = 2000;//图片压缩尺寸参数

    /**
     * 图片选择器配置
     */
    public static void initImagePicker() {
        com.lzy.imagepicker.ImagePicker imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        // At most nine images per pick; the crop output size comes from ImageSize.width and
        // ImageSize.height.
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(ImageSize.width);
        imagePicker.setOutPutY(ImageSize.height);
    }

    /**
     * 在Activity的onActivityResult()方法中调用该方法即可
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, ImagePickCallback imagePickCallback) {
        // Result code 1004 pairs with request codes 10005 and 10006, and 1005 pairs with 10007;
        // any other combination returns without calling the callback.
        if (resultCode == 1004) {
            if (data == null) {
                return;
            }
            if (requestCode == 10005 || requestCode == 10006) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                //压缩图片大小
                handleResultItems(images, imagePickCallback);
            }
        } else if (resultCode == 1005) {
            if (data == null) {
                return;
            }
            if (requestCode == 10007) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                //压缩图片大小
                handleResultItems(images, imagePickCallback);
            }
        }
    }

    /*压缩图片大小*/
    private static void handleResultItems(ArrayList<ImageItem> images, ImagePickCallback imagePickCallback) {
        ArrayList<ImageItem> imgs = new ArrayList<>();
        // Nothing is reported for a null callback or for a null or empty list; otherwise the
        // callback receives only the items that compressed successfully, possibly an empty list.
        if (null != imagePickCallback && images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                ImageItem imageItem = images.get(i);
                // compressImageFile returns null for an image it cannot decode or save; that image
                // is skipped, so the original is never handed on as a temporary copy.
                File imageFile = ImageUtils.compressImageFile(imageItem.path, maxImageSize);
                if (imageFile == null) {
                    continue;
                }
                // The item's path is overwritten in place, so the caller's list now refers to the
                // compressed copy, not the original image.
                imageItem.path = imageFile.getAbsolutePath();
                imgs.add(imageItem);
            }

            imagePickCallback.onImagesPicked(imgs);
        }
    }

    /*删除临时图片*/
    public static void deleteTempImages(List<ImageItem> images) {
        if (null == images) {
            return;
        }

        // Each item's path is deleted as a file; a missing path or a directory only logs false.
        for (ImageItem imageItem : images) {
            boolean isDeleted = FileUtils.deleteFile(imageItem.path);
            LogUtils.logError(
                    ImagePickerUtils.class,
                    "deleteTempImages",
                    isDeleted,
                    imageItem.path);
        }
    }

}
