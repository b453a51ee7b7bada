// Stands in for an AndroidX/CameraX callback lambda; kind 1 cancels a handler-scheduled future once its completer is cancelled.
package androidx.lifecycle;

import app.util.MultiHolder;

public class v_2 implements Runnable {
    public final Object target;

    public v_2(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        // kind 1: the future's completer was cancelled, so the scheduled task is cancelled too
        tools.ScheduledFutureImpl future = (tools.ScheduledFutureImpl) ((MultiHolder) target).tertiary;
        if (future.completerRef.get() != null) {
            future.cancel(false);
        }
    }
}
