// Stand-in for the Android support library's @ColorInt: a marker for readers and lint; nothing reads it.
package android.support.annotation;

public @interface ColorInt {
}
