// Stands in for AndroidX concurrent-futures' cancellation future of a Completer.
package futures;

import com.google.common.util.concurrent.AbstractFuture;

public final class CancellationFuture extends AbstractFuture<Void> {
}
