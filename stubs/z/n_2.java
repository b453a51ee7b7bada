// Stands in for CameraX's CameraControl.OperationCanceledException.
package z;

public class n_2 extends Exception {
    public n_2(String message) {
        super(message);
    }
}
