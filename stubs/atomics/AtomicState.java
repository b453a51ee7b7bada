// Stands in for a CameraX state holder whose value is swapped atomically through UPDATER.
package atomics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class AtomicState {
    public static final AtomicReferenceFieldUpdater<AtomicState, Object> UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(AtomicState.class, Object.class, "value");

    public volatile Object value;

    public AtomicState(Object initial) {
        this.value = initial;
    }
}
