// Stands in for the CameraX camera-pipe camera backend: its release guard, handler thread and executor.
package core;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

import lifecycle.ReleaseGuard;

public class CameraImpl {
    public final ReleaseGuard releaseGuard;
    public final HandlerThread handlerThread;
    public final Executor executor;

    public CameraImpl(ReleaseGuard releaseGuard, HandlerThread handlerThread, Executor executor) {
        this.releaseGuard = releaseGuard;
        this.handlerThread = handlerThread;
        this.executor = executor;
    }
}
