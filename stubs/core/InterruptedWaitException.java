// Stands in for the unchecked wrapper CameraX throws for an interrupted wait.
package core;

public class InterruptedWaitException extends RuntimeException {
    public InterruptedWaitException(Throwable cause) {
        super(cause);
    }
}
