package com.google.a.a.a.a.a;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * Stand-in for the shortened name of the desugar runtime's ThrowableExtension: a(Throwable) prints
 * the stack trace through ThrowableExtension.
 */
public class a_2 extends ThrowableExtension {
}
