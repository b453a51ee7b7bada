// Stands in for CameraX's SurfaceRequest: resolution, the surface provided for it, its result listener, whether no surface will be provided and its surface recreation completer.
package core;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class SurfaceRequest {
    public static class Completion {
        public boolean done;

        public synchronized boolean set(Object value) {
            if (done) {
                return false;
            }
            done = true;
            return true;
        }
    }

    public final Size resolution;
    // true for the primary camera's input
    public final boolean primary;
    public Consumer<Object> listener;
    public Surface surface;
    public Executor resultExecutor;
    public Consumer<Object> resultListener;
    public boolean released;
    public boolean willNotProvide;
    public final Completion surfaceRecreationCompleter = new Completion();

    public SurfaceRequest(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    public void setListener(Executor executor, Consumer<Object> listener) {
        this.listener = listener;
    }

    /**
     * A repeat call here just overwrites the surface and listener, unlike CameraX, which reports
     * the request's earlier outcome to the new listener.
     */
    public void provideSurface(Surface surface, Executor executor, Consumer<Object> resultListener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = resultListener;
    }

    /**
     * This still returns true after provideSurface, unlike CameraX, which returns false once a
     * surface has been provided.
     */
    public synchronized boolean willNotProvideSurface() {
        if (willNotProvide) {
            return false;
        }
        willNotProvide = true;
        return true;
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
