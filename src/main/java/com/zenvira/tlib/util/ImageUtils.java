/*
 * Loads images into views through Glide and re-encodes local images as smaller files. Every load
 * method builds its request in buildGlideRequest, which turns an empty URL into null, and then
 * shows the image plainly, in a rounded view or with a circle crop; loadImageAdaptive chooses
 * among these by view type and URL. compressImageFile decodes a file through the content resolver,
 * scales it so that neither side exceeds a limit, and writes a JPEG at quality 80 to the
 * StoragePaths cache path; it returns null on any failure. bitmapToBytes separately lowers JPEG
 * quality step by step until the bytes fit a size target.
 */
package com.zenvira.tlib.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.config.StoragePaths;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 说明：图片工具类
 * <p/>
 */
public class ImageUtils {

    public static void showResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public static void loadImage(ImageView imageView, String imageUrl) {
        buildGlideRequest(imageUrl, R.drawable.icon_default).into(imageView);
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String imageUrl, int placeholderRes) {
        buildGlideRequest(imageUrl, placeholderRes).into(imageView);
    }

    /**
     * 设置自适应图片
     * 比如是圆角图片就选择圆角图片的方式
     * 否则使用图片变换的方式
     */
    public static void loadImageAdaptive(ImageView imageView, String imageUrl, int placeholderRes) {
        // The RoundedImageView check comes first, so such views never get the circle crop; other
        // views with an empty URL get the placeholder directly, with no Glide request.
        if (imageView instanceof RoundedImageView) {
            loadRoundedImage((RoundedImageView) imageView, imageUrl, placeholderRes);
        } else if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(placeholderRes);
        } else {
            loadImageWithTransform(imageView, imageUrl, placeholderRes);
        }
    }

    /**
     * 圆角图片
     *
     * @param imageView      RoundedImageView
     * @param imageUrl       图片地址
     * @param placeholderRes 默认占位资源文件
     */
    public static void loadRoundedImage(RoundedImageView imageView, String imageUrl, int placeholderRes) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(placeholderRes);
        } else {
            buildGlideRequest(imageUrl, placeholderRes).into(imageView);
        }
    }

    /**
     * 图片变换
     *
     * @param imageView      ImageView
     * @param imageUrl       图片地址
     * @param placeholderRes 默认占位资源文件
     */
    public static void loadImageWithTransform(ImageView imageView, String imageUrl, int placeholderRes) {
        // Adds a circle crop on top of the shared request; the transformation is built from the
        // view's context.
        buildGlideRequest(imageUrl, placeholderRes)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(imageView.getContext())})
                .into(imageView);
    }

    private static com.bumptech.glide.DrawableRequestBuilder buildGlideRequest(String imageUrl, int placeholderRes) {
        // Empty strings become null, so Glide is given no path at all rather than an empty one.
        imageUrl = TextUtils.isEmpty(imageUrl) ? null : imageUrl;
        com.bumptech.glide.DrawableRequestBuilder<String> requestBuilder = Glide.with(AppContext.getInstance()).load(imageUrl).placeholder(placeholderRes);
        // The error drawable is set only below API 23; on 23 and later this request carries no
        // explicit error image.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestBuilder.error(placeholderRes);
        }
        return requestBuilder;
    }

    public static String getMimeType(String url) {
        String mimeType = null;
        // A url with no '.' is taken whole; it has no extension, so the result is null.
        String name = url.substring(Math.max(url.lastIndexOf("."), 0));
        // Spaces are removed and case is lowered before the lookup. For example, 'photo.JPG '
        // becomes '.jpg', whose extension 'jpg' maps to image/jpeg.
        name = name.replace(" ", "").toLowerCase();
        String extension = MimeTypeMap.getFileExtensionFromUrl(name);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    /**
     * 按比例压缩图片获取byte[] <br>
     *
     * @param bm           Bitmap
     * @param needRecycler 是否回收 原来的Bitmap对象
     * @param kb           目标大小
     * @return 图片byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bm, boolean needRecycler, double kb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality starts at 100 and drops by 4 on each pass. The loop stops once the output is
        // under kb kilobytes, or once quality has stepped down to 4, so the lowest quality
        // actually written is 8. Sizes are floored to whole KB: a 1500-byte result counts as 1.
        int options = 100;
        int minMultiple = 4;
        while (baos.toByteArray().length / 1024 >= kb && options != minMultiple) { // 循环判断压缩后图片是否大于目标大小,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= minMultiple;// 每次都减少指定的值
        }

        // Recycling happens after the last compress, so when needRecycler is true the caller must
        // not use the bitmap afterwards.
        if (needRecycler) {
            bm.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * Returns null when decoding or saving fails.
     */
    public static File compressImageFile(String imageUrl, int selfMaxPixels) {
        Bitmap bitmap = null;
        File targetFile = null;
        try {
            Uri uri = Uri.fromFile(new File(imageUrl));
            bitmap = decodeUri(uri);

            // An unreadable or undecodable source returns null before any target file is created.
            if (bitmap == null) {
                return null;
            }

            LogUtils.logError(ImageUtils.class, "压缩前getByteCount：", bitmap.getByteCount());

            // 压缩到指定尺寸
            bitmap = scaleBitmap(bitmap, selfMaxPixels);

            LogUtils.logError(ImageUtils.class, "压缩后getByteCount：", bitmap.getByteCount());

            //将压缩后bitmap保存到本地文件
            targetFile = new File(StoragePaths.getImageCachePath(imageUrl));
            LogUtils.logError(ImageUtils.class, "file：" + targetFile);
            targetFile.createNewFile();

            // The stream is closed even if compress or flush throws.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            }
        } catch (FileNotFoundException e) {
            // Every failure, including those during decoding or scaling, ends with a null result
            // rather than a partly written file being returned.
            LogUtils.logError(ImageUtils.class, "FileNotFoundException：" + e.getMessage());
            targetFile = null;
        } catch (IOException e) {
            LogUtils.logError(ImageUtils.class, "图像保存失败：" + e.getMessage());
            targetFile = null;
        } catch (Exception e) {
            LogUtils.logError(ImageUtils.class, "处理图像失败：" + e.getMessage());
            targetFile = null;
        }

        return targetFile;
    }

    /*缩放图片, 最大边长为 sqrt(selfMaxPixels * 1000)*/
    private static Bitmap scaleBitmap(Bitmap bitmap, int selfMaxPixels) {
        // The limit is the square root of selfMaxPixels * 1000; for example, 2000 gives about
        // 1414. Taking the smaller ratio fits both sides, so a 4000x3000 image is scaled by
        // 1414/4000 to about 1414x1061, and the aspect ratio is kept.
        double sqrt = Math.sqrt(selfMaxPixels * 1000);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 如果超过最大宽高则缩放
        if (w > sqrt || h > sqrt) {
            // 缩放参数
            Matrix matrix = new Matrix();

            // 计算缩放系数
            float scale = (float) Math.min(sqrt / w, sqrt / h);

            //比例
            matrix.postScale(scale, scale);

            // 缩放图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }

        //直接返回
        return bitmap;
    }

    /*解码图片*/
    private static Bitmap decodeUri(Uri imageUri) {
        // The try-with-resources closes the stream in every case. An IOException gives null, and
        // decodeStream also returns null for data it cannot decode.
        try (InputStream in = AppContext.getInstance().getContentResolver().openInputStream(imageUri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
