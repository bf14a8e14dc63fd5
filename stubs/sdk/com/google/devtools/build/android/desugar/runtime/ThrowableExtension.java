package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the desugar runtime's ThrowableExtension: prints the stack trace. a(Throwable) is
 * the shortened name some callers use for printStackTrace.
 */
public class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void a(Throwable throwable) {
        printStackTrace(throwable);
    }
}
