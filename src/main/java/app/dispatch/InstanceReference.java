/*
 * Passing the queue to the super constructor makes the collector enqueue this reference, which
 * lets the manager find the ids of collected instances.
 */
package app.dispatch;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

// A weak reference to an instance of the instance manager, queued once the instance is collected.
public final class InstanceReference extends WeakReference<Object> {

    public InstanceReference(Object instance, ReferenceQueue<Object> queue) {
        super(instance, queue);
    }
}
