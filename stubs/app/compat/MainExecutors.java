// Stands in for AndroidX ContextCompat.getMainExecutor (API 28+ path).
package app.compat;

import android.content.Context;

import java.util.concurrent.Executor;

public final class MainExecutors {
    private MainExecutors() {}

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
