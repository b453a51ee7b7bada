// Stands in for CameraX's Recorder.RecordingRecord: the recording that encoded data is written for.
package video;

public class RecordingRecord {
    // A persistent recording outlives encoder failures.
    public boolean persistent;
    public int videoChunks;
}
