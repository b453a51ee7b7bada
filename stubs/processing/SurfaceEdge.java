// Stands in for CameraX's SurfaceEdge: stream spec, camera transform flag, one linked consumer, its settable surface.
package processing;

import android.util.Size;
import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public class SurfaceEdge extends SurfaceEntry {
    // StreamSpec: resolution (a)
    public static class Spec {
        public Size a;
    }

    // SettableSurface: c() is the future of the Surface once provided
    public static class Settable {
        public final SettableFuture<Surface> surface = SettableFuture.create();
        public int useCount;

        public ListenableFuture<Surface> c() {
            return surface;
        }
    }

    public Spec g;
    // has camera transform
    public boolean c;
    // a consumer was linked
    public boolean j;
    public final Settable l = new Settable();

    // checkNotClosed
    public void b() {
        if (released) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }
}
