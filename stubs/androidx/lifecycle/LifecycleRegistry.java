// Stands in for AndroidX LifecycleRegistry: tells each lifecycle event to its observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class LifecycleRegistry {
    private final Set<LifecycleEventObserver> observers = new LinkedHashSet<>();

    public Set<LifecycleEventObserver> getObservers() {
        return observers;
    }

    /**
     * Passes events straight on, keeping no state, unlike AndroidX.
     */
    public void handleLifecycleEvent(LifecycleEvent event) {
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(event);
        }
    }
}
