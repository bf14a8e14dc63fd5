/*
 * Installs MultiDex right after the base context attaches, before onCreate, so classes in
 * secondary dex files can load.
 */
package com.zenvira.tlib;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.lanrevel.openmap.App;

public class AppContextBase extends App {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
