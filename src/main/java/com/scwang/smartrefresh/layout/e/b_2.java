package com.scwang.smartrefresh.layout.e;

/**
 * Wraps a runnable so it runs at most once, with an optional delay stored for whoever schedules
 * it.
 */
public class b_2 implements Runnable {

    //<editor-fold desc="Field">
    public b_2(Runnable r) {
        b = r;
    }

    public b_2(Runnable r, long delay) {
        b = r;
        a = delay;
    }

    public Runnable b = null;

    public long a;
    //</editor-fold>

    //<editor-fold desc="Method">
    @Override
    public void run() {
        try {
            if (b != null) {
                b.run();
                // Cleared after running so a second run() does nothing.
                b = null;
            }
        } catch (Throwable e) {
            // Any failure from the wrapped runnable is reported here instead of propagating to the
            // caller.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }
    //</editor-fold>
}
