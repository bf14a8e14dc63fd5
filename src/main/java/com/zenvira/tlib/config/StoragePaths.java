package com.zenvira.tlib.config;

import android.os.Environment;

import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.R;
import com.zenvira.tlib.util.DeviceUtils;
import com.zenvira.tlib.util.Md5Utils;
import com.zenvira.tlib.util.ResourceUtils;

import java.io.File;

public class StoragePaths {

    public static String rootDir;

    /**
     * 根目录
     */
    public static final String appDir;

    /**
     * 视频列表目录
     */
    public static final String videoDir;

    public static final String recordDir;

    public static final String recordCacheDir;

    /**
     * 照片列表目录
     */
    public static final String dcimDir;

    /**
     * 广告图片路径
     */
    public static final String adverDir;


    static {
        // External storage is used only when the SD card reports mounted; otherwise paths fall
        // back to the app's private files dir, so every directory below moves with it.
        if (DeviceUtils.isSdcardMounted(true))
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        else
            rootDir = AppContext.getInstance().getFilesDir().getAbsolutePath();

        // All subdirectories hang off appDir, which is fixed once at class load; later changes to
        // rootDir do not move them.
        appDir = rootDir + File.separator + ResourceUtils.getString(R.string.app_name_en);
        videoDir = appDir + File.separator + "video";
        recordDir = appDir + File.separator + "record";
        recordCacheDir = appDir + File.separator + "recordCache";
        dcimDir = appDir + File.separator + "DCIM";
        adverDir = appDir + File.separator + "adver";

    }

    public static String getImageCachePath(String url) {
        // The file name is the MD5 of the URL, so the same URL always maps to the same cached
        // file. Without external storage the app's private cache dir is used, as rootDir does.
        File cacheDir = AppContext.getInstance().getExternalCacheDir();
        if (cacheDir == null)
            cacheDir = AppContext.getInstance().getCacheDir();
        return cacheDir + File.separator + Md5Utils.md5(url) + ".jpg";
    }

}
