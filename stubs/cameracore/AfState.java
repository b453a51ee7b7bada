// Stand-in for CameraX's CameraCaptureMetaData.AfState: the AF state of a capture result.
package cameracore;

public enum AfState {
    LOCKED_FOCUSED, PASSIVE_FOCUSED, LOCKED_NOT_FOCUSED, PASSIVE_NOT_FOCUSED, SCANNING, INACTIVE, UNKNOWN
}
