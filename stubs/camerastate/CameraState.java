// Stands in for CameraX camera-pipe's CameraState: the state a camera device is in.
package camerastate;

public abstract class CameraState {
}
