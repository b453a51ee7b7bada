// Stands in for CameraX's CameraX instance: init state (1 uninitialized .. 5 shut down), scheduler handler, shutdown future.
package core;

import android.os.Handler;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class CameraX {
    public static class Registrations {
        public final List<Object> n = new ArrayList<>();
    }

    public final Registrations n = new Registrations();
    public final Object b = new Object();
    public final Handler e;
    public int p = 1;
    // the initialization future, cancelled on shutdown
    public Future<?> r;
    public ListenableFuture<?> q;

    public CameraX(Handler schedulerHandler) {
        this.e = schedulerHandler;
    }

    public static void a(Future<?> initFuture) {
        if (initFuture != null) {
            initFuture.cancel(false);
        }
    }
}
