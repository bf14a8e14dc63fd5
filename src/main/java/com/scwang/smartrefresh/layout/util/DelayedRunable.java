/*
 * Wraps a Runnable so that it runs at most once when it completes normally, and carries a
 * delayMillis value for whoever schedules it.
 */
package com.scwang.smartrefresh.layout.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class DelayedRunable implements Runnable {

    //<editor-fold desc="Field">
    public DelayedRunable(Runnable r) {
        runnable = r;
    }

    public DelayedRunable(Runnable r, long delay) {
        runnable = r;
        delayMillis = delay;
    }

    public Runnable runnable = null;

    public long delayMillis;
    //</editor-fold>

    //<editor-fold desc="Method">
    @Override
    public void run() {
        try {
            if (runnable != null) {
                runnable.run();
                // Clearing the reference makes later run() calls do nothing. If the wrapped task
                // throws, this line is skipped and the task stays set.
                runnable = null;
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    //</editor-fold>
}
