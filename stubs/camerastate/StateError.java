// Stands in for CameraX camera-pipe's camera error state.
package camerastate;

public final class StateError extends CameraState {
}
