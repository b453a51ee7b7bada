// Stands in for CameraX's HandlerScheduledFuture: a scheduled task's future, cancelled through the completer it holds.
package tools;

import futures.FutureCompleter;

import java.util.concurrent.atomic.AtomicReference;

public final class ScheduledFutureImpl {
    public final AtomicReference<FutureCompleter> completerRef = new AtomicReference<>();

    // The completer is taken first, so the cancellation it fires does not cancel again.
    public boolean cancel(boolean mayInterruptIfRunning) {
        FutureCompleter completer = completerRef.getAndSet(null);
        return completer != null && completer.future.cancel(mayInterruptIfRunning);
    }
}
