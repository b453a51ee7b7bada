// Stands in for an AndroidX/CameraX callback lambda; kind 1 cancels a handler-scheduled future once its completer is cancelled.
package tools;

import app.util.MultiHolder;

public class ScheduledFutureCancelTask implements Runnable {
    public final Object target;

    public ScheduledFutureCancelTask(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        // kind 1: the future's completer was cancelled, so the scheduled task is cancelled too
        ScheduledFutureImpl future = (ScheduledFutureImpl) ((MultiHolder) target).tertiary;
        if (future.completerRef.get() != null) {
            future.cancel(false);
        }
    }
}
