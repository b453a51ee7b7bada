// Stands in for CameraX's SurfaceOutput: hands out its Surface and keeps the close-event listener.
package preview;

import android.view.Surface;

import functional.EventCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class OutputSurface {
    public final Surface surface;
    public final AtomicReference<EventCallback> listener = new AtomicReference<>();
    public boolean closed;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface requestSurface(Executor executor, EventCallback listener) {
        this.listener.set(listener);
        return surface;
    }

    public void close() {
        closed = true;
    }
}
