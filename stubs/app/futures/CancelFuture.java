// Stand-in for androidx.concurrent's ResolvableFuture used as the completer's cancellation signal.
package app.futures;

import com.google.common.util.concurrent.AbstractFuture;

public final class CancelFuture extends AbstractFuture<Object> {

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }
}
