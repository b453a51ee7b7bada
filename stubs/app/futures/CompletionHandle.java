// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer: completes the task it is wired to.
package app.futures;

public final class CompletionHandle {
    public Object tag;
    public TaskFuture task;
    public CancelFuture cancellation;

    public boolean set(Object value) {
        return task.complete(value);
    }

    public boolean setException(Throwable error) {
        return task.fail(error);
    }
}
