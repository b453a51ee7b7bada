// Stands in for a CameraX surface processor: primary (c), secondary (d) and extra (e) outputs, and its inputs (h).
package processing;

import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.List;

public class SurfaceProcessor {
    // An output closed by a(); its future e completes once closed.
    public static class Output {
        public final SettableFuture<Void> e = SettableFuture.create();

        public void a() {
            e.set(null);
        }
    }

    public Output c;
    public Output d;
    public Output e;
    public final List<Object> h = new ArrayList<>();
}
