// Stand-in for the Android support library's @StringRes: a marker for readers and lint; nothing reads it.
package android.support.annotation;

public @interface StringRes {
}
