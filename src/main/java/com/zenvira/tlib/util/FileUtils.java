/*
 * Groups file-system helpers: deleting a single file, creating directory trees, copying a file
 * through buffered streams, asking the media scanner to index a file, and mapping an image URL to
 * a cache file in StoragePaths.dcimDir. The cache name is the MD5 of the URL plus the extension
 * found by getImageSuffix, so cacheExists and getCacheFile point at the same path for the same
 * URL. getCacheFile makes sure the directory exists but does not create the file itself.
 */
package com.zenvira.tlib.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenvira.tlib.config.StoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Describe:文件操作相关
 */

public class FileUtils {
    /**
     * 删除文件
     */
    public static boolean deleteFile(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return false;
        }

        File file = new File(pathName);
        // Directories and missing paths return false, as does a failed delete().
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 创建文件夹 可批量创建
     */
    public static boolean createDirectory(String dirFolder) {
        File fileFolder = new File(dirFolder);
        boolean result = true;
        // An existing path counts as success even when it is a plain file rather than a directory;
        // only a fresh mkdirs result is logged.
        if (!fileFolder.exists()) {
            result = fileFolder.mkdirs();
            LogUtils.logError(FileUtils.class, "文件夹创建  ", result, dirFolder);
        }
        return result;
    }

    public static String getImageSuffix(String url) {
        // Matching is by substring in the lower-cased URL, in this order, so 'a.jpg.png' yields
        // '.jpg'. A null url throws.
        url = url.toLowerCase();
        if (url.contains(".jpg")) {
            return ".jpg";
        } else if (url.contains(".jpeg")) {
            return ".jpeg";
        } else if (url.contains(".png")) {
            return ".png";
        } else if (url.contains(".bmp")) {
            return ".bmp";
        } else if (url.contains(".gif")) {
            return ".gif";
        }

        // When no known extension is found the result is null, and string concatenation with the
        // MD5 then produces a name ending in the text 'null'.
        return null;
    }

    /**
     * 复制文件
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        // A null source returns silently without touching destFile.
        if (null == sourceFile) {
            return;
        }

        // Failures during the copy reach the caller, though a partial dest file may remain; a
        // null destFile throws too.
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(destFile));

            // 缓冲数组
            byte[] b = new byte[1024 * 5];
            // Copies in 5 KB chunks; read returns -1 only at end of stream, and the last chunk may
            // be shorter than the buffer.
            int len;
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } finally {
            // 关闭流
            if (inBuff != null)
                try {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output be closed; close errors are printed, not thrown.
                    inBuff.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            if (outBuff != null)
                try {
                    outBuff.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
        }
    }

    /**
     * 扫描图片并显示到相册
     *
     * @param contextWrapper 上下文包装类
     * @param sourceFile     源文件
     */
    public static void scanMediaFile(ContextWrapper contextWrapper, File sourceFile) {
        // Sends ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the media store indexes the
        // file; nothing here checks that the file exists.
        Uri localUri = Uri.fromFile(sourceFile);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        contextWrapper.sendBroadcast(localIntent);
    }

    /*以下为文件缓存相关*/

    public static boolean cacheExists(String imageUrl) {
        return isCachedFileExists(imageUrl, getImageSuffix(imageUrl));
    }

    public static boolean isCachedFileExists(String url, String suffix) {
        // For example, a URL containing '.png' maps to '<md5 of url>.png' directly inside dcimDir.
        String fileName = Md5Utils.md5(url) + suffix;
        File file = new File(StoragePaths.dcimDir + File.separator + fileName);
        return file.exists();
    }

    public static File getCacheFile(String url) {
        String suffix = getImageSuffix(url);

        return createImageCacheFile(url, suffix);
    }

    public static File createImageCacheFile(String url, String suffix) {
        String fileName = Md5Utils.md5(url) + suffix;

        try {
            // A File is returned only if createDirectory succeeds; a failure or any exception
            // gives null.
            if (createDirectory(StoragePaths.dcimDir)) {
                return new File(StoragePaths.dcimDir + File.separator + fileName);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }
}
