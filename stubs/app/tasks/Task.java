// Stands in for a CameraX camera-pipe task posted on a Handler.
package app.tasks;

public interface Task extends Runnable {
}
