/*
 * Each holder has its own raw ThreadLocal, created empty, so every thread sees a separate flag
 * value.
 */
package executors;

import java.util.concurrent.Executor;

// An executor whose tasks set runningFlag on their thread while they run.
public final class ExecutorHolder {
    public final Executor executor;
    public final ThreadLocal runningFlag = new ThreadLocal();

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
