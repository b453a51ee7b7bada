package flow;

import kotlinx.coroutines.Job;

// A suspend function and the job that runs it.
public final class SuspendFunction2 {
    public final Job job;

    public SuspendFunction2(Job job) {
        this.job = job;
    }
}
