// Stand-in for camera-pipe's built capture sequence: marked once submitted.
package pipe;

import java.util.Map;

public final class CaptureOutcome {
    public boolean submitted;

    public CaptureOutcome(String cameraId, boolean repeating, Map<Object, Object> parameters) {
    }
}
