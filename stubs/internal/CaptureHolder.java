// Stands in for a CameraX camera2 capture-session holder: the capture callback of the session.
package internal;

import android.hardware.camera2.CameraCaptureSession;

public class CaptureHolder {
    public CameraCaptureSession.CaptureCallback captureCallback;
}
