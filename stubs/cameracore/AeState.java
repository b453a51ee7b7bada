// Stand-in for CameraX's CameraCaptureMetaData.AeState: the AE state of a capture result.
package cameracore;

public enum AeState {
    CONVERGED, SEARCHING
}
