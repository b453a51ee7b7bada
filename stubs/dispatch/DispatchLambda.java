// Stands in for CameraX's future resolvers; kind 9 fetches a live-data observable's value on the main thread.
package dispatch;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.dispatch.DispatchRunnable2;

public class DispatchLambda implements CallbackToFutureAdapter.Resolver<Object> {
    public final Object target;

    public DispatchLambda(Object target, int kind) {
        this.target = target;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        helpers.CameraXExecutors.mainExecutor().execute(new DispatchRunnable2(target, completer, 26));
        return target + " [fetch@" + android.os.SystemClock.uptimeMillis() + "]";
    }
}
