// Stands in for AndroidX LifecycleRegistry: the state moved by lifecycle events, told to its observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class t_2 {
    // 0 destroyed, 1 initialized, 2 created, 3 started, 4 resumed
    public int state = 1;
    private final Set<a0_2> observers = new LinkedHashSet<>();

    public Set<a0_2> getObservers() {
        return observers;
    }

    // handleLifecycleEvent
    public void d(k_2 event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                state = 2;
                break;
            case ON_START:
            case ON_PAUSE:
                state = 3;
                break;
            case ON_RESUME:
                state = 4;
                break;
            case ON_DESTROY:
                state = 0;
                break;
            default:
                throw new IllegalArgumentException(event + " has no target state");
        }
        for (a0_2 observer : new ArrayList<>(observers)) {
            observer.onStateChanged(event);
        }
    }
}
