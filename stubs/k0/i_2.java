// Stands in for CameraX's ImmediateFuture: j is the already completed null future.
package k0;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class i_2 {
    public static final ListenableFuture<Object> j = Futures.immediateFuture(null);

    private i_2() {}
}
