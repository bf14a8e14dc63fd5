// Stand-in for the Android support library's MultiDex: nothing needs installing on this host (the JVM loads every class itself).
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
