// Stands in for CameraX's SurfaceEdge output step: the provided Surface becomes an output surface for the consumer.
package processing;

import android.view.Surface;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import preview.OutputSurface;

public class OutputSurfaceStep implements AsyncFunction<Surface, Object> {
    public final SurfaceEdge.SettableSurface settable;

    public OutputSurfaceStep(SurfaceEdge edge, SurfaceEdge.SettableSurface settable, int format, CameraInputInfo primary, CameraInputInfo secondary) {
        this.settable = settable;
    }

    @Override
    public ListenableFuture<Object> apply(Surface surface) {
        settable.useCount++;
        OutputSurface output = new OutputSurface(surface);
        return Futures.immediateFuture(output);
    }
}
