/*
 * Sums and empties the app's internal and external cache directories by walking each tree
 * recursively. getCacheSize adds up both trees with sizeOf and formats the byte count. clearCache
 * empties both with deleteContents, deepest entries first. A directory that is missing or null
 * counts as zero bytes and is skipped.
 */
package com.zenvira.tlib.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Describe:缓存大小与清除，按应用的内部与外部缓存目录计算
 */
public class CacheUtils {

    /**
     * 缓存大小，如 "0B"、"12.5KB"、"3.2MB"
     */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Example: 1536 bytes is below 1048576, so it reads "1.5KB". Locale.US keeps the decimal
        // separator a dot.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
    }

    /**
     * 清除缓存：删除两个缓存目录下的内容，目录本身保留
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // getExternalCacheDir returns null when external storage is unavailable, so that case
        // counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, so that subtree adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory. A
                // failed delete is ignored, and the file is left in place.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
