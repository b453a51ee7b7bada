// Stands in for CameraX's CameraControl.OperationCanceledException.
package core;

public class OperationCanceledException extends Exception {
    public OperationCanceledException(String message) {
        super(message);
    }
}
