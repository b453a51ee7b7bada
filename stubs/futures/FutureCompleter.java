// Stands in for AndroidX concurrent-futures' Completer: completes its future once; carries its cancellation future.
package futures;

import com.google.common.util.concurrent.SettableFuture;

public final class FutureCompleter {
    public final SettableFuture<Object> future = SettableFuture.create();
    public final CancellationFuture cancellation = new CancellationFuture();

    public boolean complete(Object value) {
        return future.set(value);
    }

    public boolean fail(Throwable error) {
        return future.setException(error);
    }
}
