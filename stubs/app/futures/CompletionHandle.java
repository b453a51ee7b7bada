// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer: the task it is wired to, its tag and cancellation signal.
package app.futures;

public final class CompletionHandle {
    public Object tag;
    public TaskFuture task;
    public CancelFuture cancellation;
}
