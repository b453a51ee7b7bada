// Stand-in for CameraX's Camera2CameraCaptureResult: image metadata carrying the 3A states.
package result;

import cameracore.CaptureState;

public final class Camera2Result implements core.ImageMetadata {
    public final CaptureState captureState;

    public Camera2Result(CaptureState captureState) {
        this.captureState = captureState;
    }
}
