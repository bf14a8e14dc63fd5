// Stand-in for the Baidu face SDK's FileUtil: the file the ID-card camera writes its picture to.
package com.baidu.aip.fp.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
