// Stand-in for the Android support library's @DimenRes: a marker for readers and lint; nothing reads it.
package android.support.annotation;

public @interface DimenRes {
}
