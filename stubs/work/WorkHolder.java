// Stands in for a CameraX queued work item: runs its delegate task.
package work;

public class WorkHolder {
    public interface Task {
        void execute();
    }

    public Task delegate;
}
