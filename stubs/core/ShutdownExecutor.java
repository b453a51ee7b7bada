// Stands in for CameraX's camera executor: an executor service shut down under a lock.
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ShutdownExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService executorService;

    public ShutdownExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }
}
