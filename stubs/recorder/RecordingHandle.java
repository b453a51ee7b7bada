// Stands in for a CameraX recording that is finished once its output is finalized.
package recorder;

public class RecordingHandle {
    public void finish() {
    }
}
