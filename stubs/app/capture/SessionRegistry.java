// Stands in for CameraX's shared session registry: owners of one session, under a lock.
package app.capture;

import java.util.HashSet;
import java.util.Set;

import kotlinx.coroutines.CompletableDeferred;

public class SessionRegistry {
    public final Object lock = new Object();
    public final Set<LifecycleHolder> owners = new HashSet<>();
    public CompletableDeferred<Object> session;
    public Object callback;
}
