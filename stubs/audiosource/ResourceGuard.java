// Stands in for CameraX's audio stream release guard: the device audio record is released once, on its executor.
package audiosource;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResourceGuard {
    public final AtomicBoolean released = new AtomicBoolean();
    public final Executor executor;
    public boolean recordReleased;

    public ResourceGuard(Executor executor) {
        this.executor = executor;
    }
}
