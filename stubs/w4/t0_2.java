// Stands in for CameraX's future resolvers; kind 24 shuts CameraX down: its scheduler looper quits, then the future completes.
package w4;

import android.os.Looper;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import z.w_2;

public class t0_2 implements CallbackToFutureAdapter.Resolver<Object> {
    public final Object target;

    public t0_2(Object target, int kind) {
        this.target = target;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        w_2 cameraX = (w_2) target;
        Looper looper = cameraX.e.getLooper();
        if (looper != Looper.getMainLooper()) {
            looper.quitSafely();
        }
        completer.set(null);
        return "CameraX shutdownInternal";
    }
}
