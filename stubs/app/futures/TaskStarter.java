// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Resolver: starts the work and returns a debug tag.
package app.futures;

public interface TaskStarter {
    Object start(CompletionHandle completer) throws Exception;
}
