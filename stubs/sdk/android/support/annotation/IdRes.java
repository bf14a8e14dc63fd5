// Stand-in for the Android support library's @IdRes: a marker for readers and lint; nothing reads it.
package android.support.annotation;

public @interface IdRes {
}
