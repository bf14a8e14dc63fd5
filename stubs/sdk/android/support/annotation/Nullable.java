// Stand-in for the Android support library's @Nullable: a marker for readers and lint; nothing reads it.
package android.support.annotation;

public @interface Nullable {
}
