// Stands in for an AndroidX LifecycleObserver.
package androidx.lifecycle;

public interface a0_2 {
    void onStateChanged(k_2 event);
}
