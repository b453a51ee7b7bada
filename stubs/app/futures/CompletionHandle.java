// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer: the task it is wired to and completes, its tag and cancellation signal.
package app.futures;

public final class CompletionHandle {
    public Object tag;
    public TaskFuture task;
    public CancelFuture cancellation;

    public boolean set(Object value) {
        return task.set(value);
    }

    public boolean setException(Throwable error) {
        return task.fail(error);
    }
}
