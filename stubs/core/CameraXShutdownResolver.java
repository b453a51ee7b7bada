// Stands in for CameraX's future resolvers; kind 24 shuts CameraX down: its scheduler looper quits, then the future completes.
package core;

import android.os.Looper;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class CameraXShutdownResolver implements CallbackToFutureAdapter.Resolver<Object> {
    public final Object target;

    public CameraXShutdownResolver(Object target, int kind) {
        this.target = target;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        CameraX cameraX = (CameraX) target;
        Looper looper = cameraX.schedulerHandler.getLooper();
        if (looper != Looper.getMainLooper()) {
            looper.quitSafely();
        }
        // The future completes at once here; CameraX first waits for its camera repository to
        // deinitialize.
        completer.set(null);
        return "CameraX shutdownInternal";
    }
}
