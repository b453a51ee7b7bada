// Stand-in for CameraX's ImageCaptureException: a capture error with its error code.
package app.capture;

public class CameraException extends Exception {
    /**
     * The code is dropped; ImageCaptureException keeps it for getImageCaptureError.
     */
    public CameraException(int code, String message, Throwable cause) {
        super(message, cause);
    }
}
