// Stands in for the CameraX camera-pipe release state: released flag, executor state, presence monitor, shared state.
package lifecycle;

import java.util.concurrent.atomic.AtomicBoolean;

public class ReleaseGuard {
    public final Object released = new AtomicBoolean();
    // internal.ExecutorState
    public Object executorState;
    // internal.PresenceMonitor
    public Object presenceMonitor;
    // kotlin.Lazy of the shared session.StateHolder
    public Object sharedState;
}
