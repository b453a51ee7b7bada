// Stands in for CameraX's CameraX instance: init state (1 uninitialized .. 5 shut down), scheduler handler, shutdown future.
package core;

import android.os.Handler;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class CameraX {
    public static class Registrations {
        public final List<Object> list = new ArrayList<>();
    }

    public final Registrations registrations = new Registrations();
    public final Object initializeLock = new Object();
    public final Handler schedulerHandler;
    public int initState = 1;
    // the initialization future, cancelled on shutdown
    public Future<?> initFuture;
    public ListenableFuture<?> shutdownFuture;

    public CameraX(Handler schedulerHandler) {
        this.schedulerHandler = schedulerHandler;
    }

    public static void cancel(Future<?> initFuture) {
        if (initFuture != null) {
            initFuture.cancel(false);
        }
    }
}
