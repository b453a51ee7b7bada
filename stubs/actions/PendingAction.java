// Stands in for a CameraX action posted to run later on an executor.
package actions;

public interface PendingAction {
    void perform();
}
