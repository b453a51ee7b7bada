// Stands in for a CameraX state holder whose value is swapped atomically through the updater b.
package atomics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class AtomicState {
    public static final AtomicReferenceFieldUpdater<AtomicState, Object> b =
            AtomicReferenceFieldUpdater.newUpdater(AtomicState.class, Object.class, "a");

    public volatile Object a;

    public AtomicState(Object initial) {
        this.a = initial;
    }
}
