// Stands in for CameraX's SurfaceRequest: resolution, the surface provided for it and its result listener.
package core;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class CameraHolder {
    public final Size resolution;
    // true for the primary camera's input
    public final boolean primary;
    public Consumer<Object> listener;
    public Surface surface;
    public Executor resultExecutor;
    public Consumer<Object> resultListener;
    public boolean released;

    public CameraHolder(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    public void setListener(Executor executor, Consumer<Object> listener) {
        this.listener = listener;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Object> resultListener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = resultListener;
    }

    // The provided surface is no longer used: its result listener is told once.
    public void release() {
        if (released) {
            return;
        }
        released = true;
        if (resultListener != null) {
            resultExecutor.execute(() -> resultListener.accept(this));
        }
    }
}
