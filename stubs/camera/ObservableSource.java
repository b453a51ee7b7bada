// Stands in for CameraX's Observable: listeners with their executors, and a one-shot fetch.
package camera;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface ObservableSource {
    void addListener(Executor executor, StateObserver listener);

    void removeListener(StateObserver listener);

    ListenableFuture fetchData();
}
