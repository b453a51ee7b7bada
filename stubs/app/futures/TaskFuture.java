// Stand-in for androidx.concurrent's CallbackToFutureAdapter.SafeFuture: the future a completer completes.
package app.futures;

import com.google.common.util.concurrent.AbstractFuture;

public final class TaskFuture extends AbstractFuture<Object> {
    public final CompletionHandle completer;

    public TaskFuture(CompletionHandle completer) {
        this.completer = completer;
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    public boolean fail(Throwable error) {
        return setException(error);
    }

    // Cancelling the task resolves the completer's cancellation future.
    @Override
    protected void afterDone() {
        if (isCancelled() && completer.cancellation != null) {
            completer.cancellation.set(null);
        }
    }

    @Override
    protected String pendingToString() {
        return "tag=[" + completer.tag + "]";
    }
}
