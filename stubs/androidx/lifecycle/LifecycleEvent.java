// Stands in for AndroidX Lifecycle.Event.
package androidx.lifecycle;

/**
 * Only two of AndroidX's seven events.
 */
public enum LifecycleEvent {
    ON_PAUSE,
    ON_STOP
}
