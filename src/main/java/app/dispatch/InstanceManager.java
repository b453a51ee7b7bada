/*
 * Tracks web view instances in both directions. identifiers maps each instance to its id without
 * keeping it alive, weakInstances maps ids back through weak references tied to referenceQueue,
 * and strongInstances pins instances by id. referenceIds maps a queued reference back to its id so
 * that collected instances can be reported.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import app.camera.FinalizationListener;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.WeakHashMap;

// The web view instance manager: instances by id, weakly and strongly held. Ids of collected
// instances are reported to Dart by the release runnable (DispatchRunnable tag 0) every
// releaseInterval milliseconds.
public final class InstanceManager {

    public final WeakHashMap<Object, Long> identifiers = new WeakHashMap<>();
    public final HashMap<Long, InstanceReference> weakInstances = new HashMap<>();
    public final HashMap<Long, Object> strongInstances = new HashMap<>();
    public final HashMap<InstanceReference, Long> referenceIds = new HashMap<>();
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    /**
     * Everything posted here runs on the main looper's thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable releaseRunnable = new DispatchRunnable(this, 0);
    /**
     * This value is read when the constructor posts its first runnable, so changing it afterwards
     * does not move that first delay.
     */
    public long releaseInterval = 3000;
    public boolean finalizationStopped;
    public final FinalizationListener finalizationListener;

    public InstanceManager(FinalizationListener finalizationListener) {
        this.finalizationListener = finalizationListener;
        // Posts a DispatchRunnable tagged 23 to run once, releaseInterval milliseconds later,
        // which is 3000 by default.
        handler.postDelayed(new DispatchRunnable(this, 23), releaseInterval);
    }

    public boolean contains(Object instance) {
        return identifiers.containsKey(instance);
    }

    // Null when the id is unknown or its instance has been collected.
    public Object getInstance(long identifier) {
        InstanceReference reference = weakInstances.get(identifier);
        // An id that was never added gives no reference, and a known id whose instance was
        // collected has a reference whose get returns null.
        return reference == null ? null : reference.get();
    }

    // The first pass after construction; the release runnable then reposts itself.
    public void onScheduled() {
        releaseRunnable.run();
    }
}
