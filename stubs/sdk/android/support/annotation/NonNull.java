// Stand-in for the Android support library's @NonNull: a marker for readers and lint; nothing reads it.
package android.support.annotation;

public @interface NonNull {
}
