// Stand-in for CameraX's CameraCaptureMetaData.AfState: the AF state of a capture result.
package cameracore;

public enum AfState {
    LOCKED_FOCUSED, PASSIVE_FOCUSED, INACTIVE
}
