// Stands in for AndroidX concurrent-futures' Completer: completes its future once, and fires its cancellation future if that future is cancelled.
package futures;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

public final class FutureCompleter {
    public final SettableFuture<Object> future = SettableFuture.create();
    public final CancellationFuture cancellation = new CancellationFuture();

    public FutureCompleter() {
        future.addListener(() -> {
            if (future.isCancelled()) {
                cancellation.fire();
            }
        }, MoreExecutors.directExecutor());
    }

    public boolean complete(Object value) {
        return future.set(value);
    }

    public boolean fail(Throwable error) {
        return future.setException(error);
    }
}
