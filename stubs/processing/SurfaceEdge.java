// Stands in for CameraX's SurfaceEdge: stream spec, camera transform flag, one linked consumer, its settable surface.
package processing;

import android.util.Size;
import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public class SurfaceEdge extends SurfaceEntry {
    public static class StreamSpec {
        public Size resolution;
    }

    // getSurface() is the future of the Surface once provided
    public static class SettableSurface {
        public final SettableFuture<Surface> surface = SettableFuture.create();
        public int useCount;

        public ListenableFuture<Surface> getSurface() {
            return surface;
        }
    }

    public StreamSpec streamSpec;
    public boolean hasCameraTransform;
    // a consumer was linked
    public boolean hasConsumer;
    public final SettableSurface settableSurface = new SettableSurface();

    public void checkNotClosed() {
        if (released) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }
}
