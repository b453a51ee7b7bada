// Stands in for CameraX's ImageCaptureException raised by post-processing.
package app.core;

public class ProcessingError extends Exception {
    public ProcessingError(String message, Throwable cause) {
        super(message, cause);
    }
}
