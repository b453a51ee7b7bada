// Stand-in for camera-pipe's Camera2CaptureSequenceProcessor: builds the capture sequence of a request on one camera.
package pipe;

import app.metadata.CameraMetadataImpl;
import app.pipe.CameraMetadata;

import camera.CaptureRequestConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CaptureSequence {
    public final CameraMetadata metadata;

    public CaptureSequence(CompletionTracker tracker, PreviewState previewState, labels.IdLabel label, Object characteristics,
            helpers.ControlState zoomState, control.ControlSession session, CameraMetadata metadata, Object extra1, Object extra2) {
        this.metadata = metadata;
    }

    // A request without target surfaces builds no sequence. Required parameters win over the request's own.
    public CaptureOutcome build(int template, CaptureRequestConfig request, boolean repeating, Map defaults, Map required,
            utility.Token tag, utility.Token sequenceTag) {
        if (request.targets.isEmpty()) {
            return null;
        }
        Map<Object, Object> parameters = new LinkedHashMap<>();
        if (defaults != null) {
            parameters.putAll(defaults);
        }
        parameters.putAll(request.parameters);
        if (required != null) {
            parameters.putAll(required);
        }
        return new CaptureOutcome(((CameraMetadataImpl) metadata).cameraId, repeating, parameters);
    }
}
