// Stand-in for CameraX's CameraCaptureMetaData.AwbState: the AWB state of a capture result.
package cameracore;

public enum AwbState {
    CONVERGED, METERING
}
