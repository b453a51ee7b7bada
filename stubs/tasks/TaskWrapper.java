// Stands in for CameraX's dispatcher-backed future resolver: the future completes once the dispatcher
// has run the task.
package tasks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import work.Dispatcher;

public class TaskWrapper implements CallbackToFutureAdapter.Resolver<Object> {
    public final Dispatcher dispatcher;
    public final int kind;

    public TaskWrapper(Dispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        dispatcher.execute(() -> completer.set(null));
        return "TaskWrapper " + kind;
    }
}
