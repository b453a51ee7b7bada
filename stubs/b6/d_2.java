// Stands in for a CameraX state holder whose value is swapped atomically through the updater b.
package b6;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class d_2 {
    public static final AtomicReferenceFieldUpdater<d_2, Object> b =
            AtomicReferenceFieldUpdater.newUpdater(d_2.class, Object.class, "a");

    public volatile Object a;

    public d_2(Object initial) {
        this.a = initial;
    }
}
