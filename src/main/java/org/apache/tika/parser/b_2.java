package org.apache.tika.parser;

import java.util.concurrent.Executor;

import org.apache.tika.metadata.Metadata;

import executors.ExecutorHolder;

public final class b_2 implements Executor {
  public final int mode;
  public final Object delegate;

  public b_2(Object delegate, int mode) {
    this.mode = mode;
    this.delegate = delegate;
  }

  @Override
  public final void execute(Runnable r) {
    // Any nonzero mode treats delegate as an ExecutorHolder and wraps the task in a_2 mode 5; mode
    // 0 passes it to ParsingReader.a.
    if (this.mode != 0) {
        ExecutorHolder holder = (ExecutorHolder)this.delegate;
        holder.executor.execute(new org.apache.tika.parser.external.a_2(holder, r, 5));
    } else {
        ParsingReader.a((Metadata) this.delegate, r);
    }
  }
}
