// Stand-in for camera-pipe's built capture sequence: the request and the parameters sent to the camera.
package pipe;

import java.util.Map;

public final class CaptureOutcome {
    public final String cameraId;
    public final boolean repeating;
    public final Map<Object, Object> parameters;
    public boolean submitted;

    public CaptureOutcome(String cameraId, boolean repeating, Map<Object, Object> parameters) {
        this.cameraId = cameraId;
        this.repeating = repeating;
        this.parameters = parameters;
    }
}
