// Stands in for CameraX's SurfaceOutput: hands out its Surface and keeps the close-event listener.
package preview;

import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public class OutputSurface {
    public final Surface surface;
    public final AtomicReference<Consumer<Object>> listener = new AtomicReference<>();
    public boolean closed;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface requestSurface(Executor executor, Consumer<Object> listener) {
        this.listener.set(listener);
        return surface;
    }

    public void close() {
        closed = true;
    }
}
