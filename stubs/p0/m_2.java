// Stands in for CameraX's SurfaceEdge output step: the provided Surface becomes an output surface for the consumer.
package p0;

import android.view.Surface;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import preview.OutputSurface;

public class m_2 implements AsyncFunction<Surface, Object> {
    public final o_2.Settable settable;

    public m_2(o_2 edge, o_2.Settable settable, int format, z.i_2 primary, z.i_2 secondary) {
        this.settable = settable;
    }

    @Override
    public ListenableFuture<Object> apply(Surface surface) {
        settable.useCount++;
        OutputSurface output = new OutputSurface(surface);
        return Futures.immediateFuture(output);
    }
}
