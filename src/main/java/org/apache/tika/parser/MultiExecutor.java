/*
 * An Executor whose behaviour depends on a fixed mode. A nonzero mode hands each task to an
 * ExecutorHolder's executor, wrapped in MultiRunnable mode 5, which sets the holder's thread flag
 * while the task runs. Mode 0 starts a fresh daemon thread for each task.
 */
package org.apache.tika.parser;

import java.util.concurrent.Executor;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.metadata.TikaCoreProperties;

import executors.ExecutorHolder;

public final class MultiExecutor implements Executor {
  /**
   * Set once in the constructor; every execute call takes the same branch.
   */
  public final int mode;
  /**
   * Its type depends on mode: Metadata for 0, ExecutorHolder for anything else.
   */
  public final Object delegate;

  public MultiExecutor(Object delegate, int mode) {
    this.mode = mode;
    this.delegate = delegate;
  }

  @Override
  public final void execute(Runnable task) {
    // Any nonzero mode treats delegate as an ExecutorHolder and wraps the task in MultiRunnable
    // mode 5; mode 0 runs it on a daemon thread named after the resource in the Metadata delegate.
    if (this.mode != 0) {
        ExecutorHolder holder = (ExecutorHolder)this.delegate;
        // The wrapped task is queued on the holder's own executor, so the flag is set on whichever
        // thread that executor uses.
        holder.executor.execute(new org.apache.tika.parser.external.MultiRunnable(holder, task, 5));
    } else {
        String name = ((Metadata) this.delegate).get(TikaCoreProperties.RESOURCE_NAME_KEY);
        // A missing resource name leaves the bare name; otherwise, for example, "Apache Tika:
        // a.pdf".
        Thread thread = new Thread(task, name != null ? "Apache Tika: " + name : "Apache Tika");
        // As a daemon, the thread does not keep the JVM alive after the other threads finish.
        thread.setDaemon(true);
        thread.start();
    }
  }
}
