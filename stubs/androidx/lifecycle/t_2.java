// Stands in for AndroidX LifecycleRegistry: tells each lifecycle event to its observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class t_2 {
    private final Set<a0_2> observers = new LinkedHashSet<>();

    public Set<a0_2> getObservers() {
        return observers;
    }

    // handleLifecycleEvent
    public void d(k_2 event) {
        for (a0_2 observer : new ArrayList<>(observers)) {
            observer.onStateChanged(event);
        }
    }
}
