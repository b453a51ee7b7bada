// Stands in for CameraX's CameraXExecutors: the main-thread executor.
package helpers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CameraXExecutors {
    private static volatile Executor main;

    private CameraXExecutors() {}

    public static Executor mainExecutor() {
        if (main == null) {
            main = new app.common.HandlerExecutor(new Handler(Looper.getMainLooper()));
        }
        return main;
    }
}
