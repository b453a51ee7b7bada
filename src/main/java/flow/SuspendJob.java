/*
 * Holds only the Job, in a final field set once.
 */
package flow;

import kotlinx.coroutines.Job;

// A suspend function and the job that runs it.
public final class SuspendJob {
    public final Job job;

    public SuspendJob(Job job) {
        this.job = job;
    }
}
