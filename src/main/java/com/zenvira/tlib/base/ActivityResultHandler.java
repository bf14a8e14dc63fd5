/*
 * Default handler for activity results: logs the request code, result code, intent and RESULT_OK
 * through LogUtils, then returns without acting on them.
 */
package com.zenvira.tlib.base;

import android.app.Activity;
import android.content.Intent;

import com.zenvira.tlib.util.LogUtils;

public class ActivityResultHandler {
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logError(ActivityResultHandler.class, "process", requestCode, resultCode, data, Activity.RESULT_OK);
        if (resultCode == Activity.RESULT_OK && data == null) {
            return;
        }
    }
}
