// Stands in for AndroidX LifecycleEventObserver: told each lifecycle event.
package androidx.lifecycle;

public interface LifecycleEventObserver {
    /**
     * AndroidX also passes the source LifecycleOwner.
     */
    void onStateChanged(LifecycleEvent event);
}
