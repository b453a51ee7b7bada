// Stands in for a CameraX camera-pipe task whose job is awaited on close.
package tasks;

import kotlinx.coroutines.Job;

public class ScopedTask {
    public Job job;
}
