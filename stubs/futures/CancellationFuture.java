// Stands in for AndroidX concurrent-futures' cancellation future of a Completer: done once the completer's future is cancelled.
package futures;

import com.google.common.util.concurrent.AbstractFuture;

public final class CancellationFuture extends AbstractFuture<Void> {
    void fire() {
        set(null);
    }
}
