// Stand-in for camera-pipe's built capture sequence.
package pipe;

import java.util.Map;

public final class CaptureOutcome {
    public CaptureOutcome(String cameraId, boolean repeating, Map<Object, Object> parameters) {
    }
}
