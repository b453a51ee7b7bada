// Stands in for AndroidX concurrent-futures' CallbackToFutureAdapter: a ListenableFuture completed through a Completer.
package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {}

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    // The resolver gets the completer; a resolver that throws fails the future.
    public static <T> ListenableFuture<T> getFuture(Resolver<T> resolver) {
        // Unlike AndroidX, a completer dropped without being set never fails this future, and
        // cancelling the future tells the completer nothing.
        Completer<T> completer = new Completer<>();
        try {
            completer.tag = resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    public static final class Completer<T> implements app.futures.Observer {
        final SettableFuture<T> future = SettableFuture.create();
        Object tag;

        public boolean set(T value) {
            return future.set(value);
        }

        public boolean setException(Throwable t) {
            return future.setException(t);
        }

        public boolean setCancelled() {
            return future.cancel(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onValue(Object value) {
            set((T) value);
        }

        @Override
        public void onError(Throwable error) {
            setException(error);
        }

        @Override
        public void onCancel() {
            setCancelled();
        }

        @Override
        public String toString() {
            return "Completer[" + tag + "]";
        }
    }
}
