// Stands in for a CameraX surface processor: primary, secondary and extra outputs, and its inputs.
package processing;

import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.List;

public class SurfaceProcessor {
    // An output whose closeFuture completes once closed.
    public static class Output {
        public final SettableFuture<Void> closeFuture = SettableFuture.create();

        public void close() {
            closeFuture.set(null);
        }
    }

    public Output primaryOutput;
    public Output secondaryOutput;
    public Output extraOutput;
    public final List<Object> inputs = new ArrayList<>();
}
