// Stands in for CameraX's AudioSourceAccessException: the audio source failed while running.
package audiosource;

public class RecorderException extends Exception {
    public RecorderException(String message) {
        super(message);
    }
}
