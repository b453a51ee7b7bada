// Stands in for the CameraX exception that stops a start sequence.
package app.usecase;

public class StartException extends RuntimeException {
    public StartException(String message) {
        super(message);
    }
}
