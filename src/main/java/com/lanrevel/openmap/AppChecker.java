package com.lanrevel.openmap;

import android.content.pm.PackageManager;

/**
 * Tells whether another app is installed on the device.
 */
public class AppChecker {

    public static boolean isInstalled(String packageName) {
        try {
            App.instance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
